package com.lenovo.gamecenter.phone.menu.appmove;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back does not close the progress dialog while apps are being moved.
 */
class ProgressKeyListener implements DialogInterface.OnKeyListener {
	final GWAppsMoveActivity activity;

	ProgressKeyListener(GWAppsMoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK && activity.isMoving;
	}
}
