package com.lenovo.gamecenter.phone.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Settings" on the storage prompt: opens the system storage settings and ends the prompt screen.
 */
class StorageNegativeClickListener implements DialogInterface.OnClickListener {

	final DialogStorageActivity activity;

	StorageNegativeClickListener(DialogStorageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
