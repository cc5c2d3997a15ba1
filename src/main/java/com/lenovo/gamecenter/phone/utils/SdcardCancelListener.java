package com.lenovo.gamecenter.phone.utils;

import android.content.DialogInterface;

/**
 * "Cancel" in the redownload dialog of UiUtils.updateDownloadView: closes it, the task stays.
 */
class SdcardCancelListener implements DialogInterface.OnClickListener {

	final UiUtils owner;

	SdcardCancelListener(UiUtils owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
