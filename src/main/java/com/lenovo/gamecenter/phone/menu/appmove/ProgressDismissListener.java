package com.lenovo.gamecenter.phone.menu.appmove;

import android.content.DialogInterface;

/**
 * Once the progress dialog is gone, no move is shown as running.
 */
class ProgressDismissListener implements DialogInterface.OnDismissListener {
	final GWAppsMoveActivity activity;

	ProgressDismissListener(GWAppsMoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.isMoving = false;
	}
}
