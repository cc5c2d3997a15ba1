/*
 * Receives the fetch broadcasts registered by MagicDownloadFragment and moves the fragment into
 * and out of its loading state.
 */
package com.lenovo.gamecenter.phone.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MagicDownloadReceiver extends BroadcastReceiver {

	final MagicDownloadFragment fragment;

	MagicDownloadReceiver(MagicDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// ignore if no action
		if (action == null) {
			return;
		}
		// The start action shows loading and sets fetchingNewGames, so chooseViewToShow will not
		// switch views meanwhile.
		if (action.equals("com.lenovo.magicdownload.get_new_games_start")) {
			// show loading view
			fragment.showFetchingState();
			fragment.fetchingNewGames = true;
		}

		if (action.equals("com.lenovo.magicdownload.get_new_games_completed")) {
			// A missing count reads as 0, which gives the empty view when all checks pass; the
			// flag is cleared before the view is chosen.
			int count = intent.getIntExtra("count", 0);
			fragment.hideLoadingView();
			fragment.fetchingNewGames = false;
			fragment.showViewByCount(count);
		}
	}
}
