package com.lenovo.gamecenter.phone.menu.appaccelerate;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back does not close the dialog while memory is being freed before a game starts.
 */
class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {
	final AppAccelerateActivity activity;

	LoadingDialogKeyListener(AppAccelerateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
