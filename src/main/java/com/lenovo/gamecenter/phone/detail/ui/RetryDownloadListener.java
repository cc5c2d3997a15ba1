/*
 * Positive-button handler of the missing-APK dialog that restarts the download from scratch,
 * deleting the task for the game's package and version and then adding a fresh task for the same
 * game.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.DialogInterface;

class RetryDownloadListener implements DialogInterface.OnClickListener {
	
	final DownloadButtonClickListener owner;
	
	RetryDownloadListener(DownloadButtonClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.downloadManager.deleteTask(owner.activity.game.mPackageName, owner.activity.game.mVersionCode);
		owner.activity.downloadManager.addTask(owner.activity.game.mPackageName, owner.activity.game.mGameName, owner.activity.game.mVersionCode,
				0, null, null, 1);
	}
}
