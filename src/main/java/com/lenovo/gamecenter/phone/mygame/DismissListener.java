/*
 * Only dismisses the dialog its cancel button belongs to, and does nothing else.
 */
package com.lenovo.gamecenter.phone.mygame;

import android.content.DialogInterface;

/**
 * Cancel of the download-again dialog.
 */
class DismissListener implements DialogInterface.OnClickListener {
	final GuessLikeAdapter adapter;

	DismissListener(GuessLikeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
