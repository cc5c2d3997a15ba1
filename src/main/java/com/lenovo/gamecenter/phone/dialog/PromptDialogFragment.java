/*
 * Dialog fragment showing a fixed title and a message that depends on push mode. newInstance
 * stores the flag in a static field, and onCreateDialog reads it to choose between the push-on and
 * push-off texts before showing a CustomDialog.
 */
package com.lenovo.gamecenter.phone.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.CustomDialog;

public class PromptDialogFragment extends BaseDialogFragment {
    /**
     * Because this field is static, it is shared by all instances, and the last newInstance call
     * decides the text of any dialog built afterwards.
     */
    static boolean isPushMode = false;

    public static PromptDialogFragment newInstance(boolean push) {
        isPushMode = push;
        return new PromptDialogFragment();
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        CustomDialog dialog = new CustomDialog(context, false, false);
        dialog.setTitleText(R.string.prompt_title);
        dialog.setContentLayout(R.layout.prompt_dialog_content);
        TextView tv = (TextView) dialog.findViewById(R.id.prompt_text);
        if (isPushMode) {
            tv.setText(R.string.prompt_push_on);
        } else {
            tv.setText(R.string.prompt_push_off);
        }
        dialog.show();

        return dialog;
    }

}
