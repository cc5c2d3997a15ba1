/*
 * Confirms a redownload from a missing-apk dialog for a game in GuessLikeAdapter's list. It
 * removes the old download task, asks UiUtils to start a new download tagged with the
 * Mine_Recommand source, and on success marks the game as downloading and redraws the list.
 */
package com.lenovo.gamecenter.phone.mygame;

import android.content.DialogInterface;

import com.lenovo.gamecenter.phone.utils.DownloadRequest;
import com.lenovo.gamecenter.phone.utils.DownloadSource;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.service.DownloadManager;

/**
 * The downloaded apk is gone: drop the old task and download the game again.
 */
class RedownloadListener implements DialogInterface.OnClickListener {
	final GuessLikeAdapter adapter;
	private final DownloadManager downloadManager;
	private final Game game;

	RedownloadListener(GuessLikeAdapter adapter, DownloadManager downloadManager, Game game) {
		this.adapter = adapter;
		this.downloadManager = downloadManager;
		this.game = game;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The stale task is removed by package name and version code before the new request for
		// the same game is made.
		downloadManager.deleteTask(game.mPackageName, game.mVersionCode);
		DownloadRequest request = new DownloadRequest();
		DownloadSource source = new DownloadSource();
		source.from = "Mine_Recommand";
		request.game = game;
		request.source = source;
		// The game's flags change only when startDownload returns true, so a refused request
		// leaves the row as it was.
		if (UiUtils.startDownload(((android.app.Dialog) dialog).getContext(), request)) {
			game.mIsDownload = true;
			// The in-memory status is set before notifyDataSetChanged, so the redrawn row shows
			// the new task without waiting for a state reload.
			game.mDownload.mStatus = 1;
			adapter.notifyDataSetChanged();
		}
		// The dialog is dismissed on both outcomes.
		dialog.dismiss();
	}
}
