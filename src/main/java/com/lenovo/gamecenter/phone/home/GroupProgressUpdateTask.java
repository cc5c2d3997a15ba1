/*
 * Sets a group row's progress bar to the game's download percentage, or 0 without a download
 * record. GroupRefreshTask posts it to the adapter's group thread.
 */
package com.lenovo.gamecenter.phone.home;

import com.lenovo.gamecenter.platform.model.Game;

class GroupProgressUpdateTask implements Runnable{
	final GroupRefreshTask task;
	final GameListHolder holder;
	final Game game;
	
	GroupProgressUpdateTask(GroupRefreshTask taskRef, GameListHolder holderRef, Game gameRef) {
		task = taskRef;
		holder = holderRef;
		game = gameRef;
	}

	@Override
	public void run() {
		holder.progressBar.setProgress(game.mDownload != null ? game.mDownload.mPercentage : 0);
	}
}
