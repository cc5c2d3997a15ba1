/*
 * Restarts a game's download from the redownload dialog. It deletes the stored task by package
 * name and version code, then builds a DownloadRequest that keeps the original page and list
 * position, and passes it to UiUtils.startDownload. The row's button is updated only when that
 * start succeeds, so a refused start leaves the button unchanged.
 */
package com.lenovo.gamecenter.phone.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.service.DownloadManager;

/**
 * "Redownload" in the dialog that UiUtils.startDownload(Context,DownloadViewState,DownloadStatInfo)
 * shows when a finished APK is gone: drops the old task and downloads the game again under the
 * same source and position.
 */
class InstallConfirmListener implements DialogInterface.OnClickListener {

	final UiUtils owner;
	final DownloadManager downloadManager;
	final Game game;
	final String from;
	final int position;
	final Context context;
	final Button button;
	final TextView statusView;

	InstallConfirmListener(UiUtils owner, DownloadManager downloadManager, Game game, String from,
			int position, Context context, Button button, TextView statusView) {
		this.owner = owner;
		this.downloadManager = downloadManager;
		this.game = game;
		this.from = from;
		this.position = position;
		this.context = context;
		this.button = button;
		this.statusView = statusView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		downloadManager.deleteTask(game.getPackageName(), game.getVersioncode());
		DownloadRequest request = new DownloadRequest();
		DownloadSource source = new DownloadSource();
		source.from = from;
		source.position = position;
		request.game = game;
		request.source = source;
		// Unlike SdcardConfirmListener, this passes the application context to startDownload, not
		// the context it was given.
		if (UiUtils.startDownload(context.getApplicationContext(), request)) {
			owner.updateDownloadButton(1, button, statusView, null, null);
		}
	}
}
