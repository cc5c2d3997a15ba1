package com.lenovo.gamecenter.phone.mygame.ui;

import android.content.Context;

import com.lenovo.gamecenter.phone.utils.DownloadRequest;
import com.lenovo.gamecenter.phone.utils.DownloadSource;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.service.DownloadManager;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

/**
 * The download actions of the favourites list. The two access$ names are the ones its callers
 * use for starting a download and recording it.
 */
final class GameActionHelper {

	private GameActionHelper() {
	}

	/**
	 * Goes on with a paused download; false when there is no network to do it with.
	 */
	static boolean resumeDownload(Game game, Context context) {
		if (!NetworkUtil.checkNetwork(context)) {
			return false;
		}
		DownloadManager.getInstance(context).resumeTask(game.mPackageName, game.mVersionCode, 0);
		return true;
	}

	/**
	 * Records a download or upgrade started from the favourites list at the given position.
	 */
	static void access$6000(Game game, int position, String action) {
		AnalyticsTracker.getInstance().trackEvent("Mine", "Favorite_" + action, game.mPackageName,
				(int) AppUtil.getCurrentMills());
	}

	/**
	 * Starts the download (or upgrade) of the game from the favourites list.
	 */
	static boolean access$6100(Game game, int position, Context context) {
		DownloadRequest request = new DownloadRequest();
		DownloadSource source = new DownloadSource();
		source.from = "favorite";
		source.position = position;
		request.game = game;
		request.source = source;
		return UiUtils.startDownload(context, request);
	}
}
