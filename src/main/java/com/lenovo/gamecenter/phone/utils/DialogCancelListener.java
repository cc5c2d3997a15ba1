package com.lenovo.gamecenter.phone.utils;

import android.content.DialogInterface;

/**
 * Negative button of UiUtils.showApkFoundDialog: closes the dialog.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
