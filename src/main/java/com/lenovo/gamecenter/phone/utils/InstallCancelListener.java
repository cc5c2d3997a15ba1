package com.lenovo.gamecenter.phone.utils;

import android.content.DialogInterface;

/**
 * "Cancel" in the redownload dialog of UiUtils.startDownload(Context,DownloadViewState,
 * DownloadStatInfo): closes it, the task stays.
 */
class InstallCancelListener implements DialogInterface.OnClickListener {

	final UiUtils owner;

	InstallCancelListener(UiUtils owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
