package com.lenovo.gamecenter.phone.mygame.ui;

import android.content.DialogInterface;

/**
 * Cancel of the missing-apk dialog: nothing is downloaded again.
 */
class CancelButtonListener implements DialogInterface.OnClickListener {
	final GameListAdapter adapter;

	CancelButtonListener(GameListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
