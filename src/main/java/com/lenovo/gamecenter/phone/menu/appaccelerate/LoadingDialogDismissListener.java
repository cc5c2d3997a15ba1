package com.lenovo.gamecenter.phone.menu.appaccelerate;

import android.content.DialogInterface;

/**
 * Once the loading dialog is gone another game may be started at once.
 */
class LoadingDialogDismissListener implements DialogInterface.OnDismissListener {
	final AppAccelerateActivity activity;

	LoadingDialogDismissListener(AppAccelerateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		AppAccelerateActivity.lastActionTime = 0L;
	}
}
