package com.lenovo.gamecenter.phone.activity;

import android.app.Activity;

/**
 * Base of the screens that only host a CustomDialog (the offline and storage prompts). The
 * manifest gives them a translucent, title-less theme, so only the dialog shows.
 */
public class BaseDialogActivity extends Activity {
}
