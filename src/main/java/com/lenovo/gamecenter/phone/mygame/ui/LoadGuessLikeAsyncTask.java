/*
 * Refreshes the download state of each cached guess game off the main thread. Then, back on the
 * main thread, it asks the fragment to show those games.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.app.Activity;
import android.os.AsyncTask;

import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.model.Game;

/**
 * Reads each guessed game's install and download state in the background, then shows the
 * guess-you-like games.
 */
class LoadGuessLikeAsyncTask extends AsyncTask<Void, Void, Void> {
	final InstalledCenterFragment fragment;
	final Activity activity;

	LoadGuessLikeAsyncTask(InstalledCenterFragment fragment, Activity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Each cached Game is updated through its own method, and the fragment later reads the
		// same cache.
		for (Game game : DataCache.getInstance(activity).getGuessData()) {
			game.updateDownloadState(activity);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// If the fragment has been detached by the time the task ends, nothing is shown.
		if (fragment.getActivity() != null) {
			fragment.setGuessLikeData();
		}
	}
}
