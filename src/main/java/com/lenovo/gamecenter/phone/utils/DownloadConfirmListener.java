package com.lenovo.gamecenter.phone.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Positive button of UiUtils.showApkFoundDialog (a download stopped for lack of space). When
 * downloaded packages were found it opens the package manager screen, where they can be deleted;
 * otherwise it only closes the dialog.
 */
class DownloadConfirmListener implements DialogInterface.OnClickListener {

	final boolean hasApkFile;
	final Context context;

	DownloadConfirmListener(boolean hasApkFile, Context context) {
		this.hasApkFile = hasApkFile;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (hasApkFile) {
			Intent intent = new Intent();
			intent.setClassName(context,
					"com.lenovo.gamecenter.phone.menu.packagemanager.PackageManagerActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
