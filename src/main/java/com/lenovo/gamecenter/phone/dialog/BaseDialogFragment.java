package com.lenovo.gamecenter.phone.dialog;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialog fragments; each builds its CustomDialog in onCreateDialog.
 */
public class BaseDialogFragment extends DialogFragment {
}
