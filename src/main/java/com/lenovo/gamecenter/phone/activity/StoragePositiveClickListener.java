package com.lenovo.gamecenter.phone.activity;

import android.content.DialogInterface;

/**
 * "OK" on the storage prompt: ends the prompt screen.
 */
class StoragePositiveClickListener implements DialogInterface.OnClickListener {

	final DialogStorageActivity activity;

	StoragePositiveClickListener(DialogStorageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
