/*
 * Cancel button handler that only dismisses its dialog; DetailUtils attaches it to the missing-APK
 * prompt.
 */
package com.lenovo.gamecenter.phone.detail;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final DetailUtils owner;

    DismissClickListener(DetailUtils base) {
        owner = base;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
