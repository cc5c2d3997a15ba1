package com.lenovo.gamecenter.phone.home;

import android.content.Context;

import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.model.Game;

/**
 * Runs on the UI thread through uiHandler. It updates the button for the current status, then
 * calls checkInstalledAsync with the page label "home", which runs last and so has the final say on
 * the button.
 */
class GroupDownloadStateTask implements Runnable {

	final GroupRefreshTask task;
	final UiUtils  downloadHelper;
	final Game game;
	final GameListHolder holder;
	final Context context;
	GroupDownloadStateTask(GroupRefreshTask groupRefreshTask,UiUtils downloadHelperRef,
			Game gameRef, GameListHolder holderRef, Context ctx) {
		task = groupRefreshTask;
		downloadHelper = downloadHelperRef;
		game = gameRef;
		holder = holderRef;
		context = ctx;
	}

	@Override
	public void run() {
		downloadHelper.updateDownloadButton(game.getStatus(), null, holder.downloadButton, holder.progressBar, holder.ratingBar);

		downloadHelper.checkInstalledAsync(context, "home", game.getStatus(), holder.downloadButton);
	}
	
}
