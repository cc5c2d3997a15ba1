package com.lenovo.gamecenter.phone.activity;

import android.content.DialogInterface;

/**
 * However the offline dialog closes, the screen that hosts it ends with it.
 */
class NetworkDialogDismissListener implements DialogInterface.OnDismissListener {

	final DialogNetworkActivity activity;

	NetworkDialogDismissListener(DialogNetworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
