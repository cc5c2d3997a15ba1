package com.lenovo.gamecenter.phone.mygame.ui;

import android.content.DialogInterface;

/**
 * Back on the missing-apk dialog: the row is drawn again as it was.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
	final GameListAdapter adapter;

	DialogCancelListener(GameListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		adapter.notifyDataSetChanged();
	}
}
