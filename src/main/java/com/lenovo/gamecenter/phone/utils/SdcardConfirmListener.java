/*
 * Handles the redownload choice in the dialog that UiUtils.updateDownloadView shows. It deletes
 * the old task by package name and version code, then starts a fresh download of the same game. It
 * passes 1 to updateDownloadButton only if that start succeeds.
 */
package com.lenovo.gamecenter.phone.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.service.DownloadManager;

/**
 * "Redownload" in the dialog that UiUtils.updateDownloadView shows when a finished APK is gone:
 * drops the old task and downloads the game again.
 */
class SdcardConfirmListener implements DialogInterface.OnClickListener {

	final UiUtils owner;
	final DownloadManager downloadManager;
	final Game game;
	final Button button;
	final TextView statusView;
	final Context context;

	SdcardConfirmListener(UiUtils owner, DownloadManager downloadManager, Game game, Button button,
			TextView statusView, Context context) {
		this.owner = owner;
		this.downloadManager = downloadManager;
		this.game = game;
		this.button = button;
		this.statusView = statusView;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		downloadManager.deleteTask(game.getPackageName(), game.getVersioncode());
		DownloadRequest request = new DownloadRequest();
		request.game = game;
		// The source is left empty (from null, position 0), so this redownload reports no page or
		// list position, unlike InstallConfirmListener.
		request.source = new DownloadSource();
		if (UiUtils.startDownload(context, request)) {
			owner.updateDownloadButton(1, button, statusView, null, null);
		}
	}
}
