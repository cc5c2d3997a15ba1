/*
 * This click listener starts a prepared intent and then logs an analytics event in the Mine
 * category under the name it was given. MyGameFragment uses it for the favourites entry, with the
 * event MyFavoriteMoreClick.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

/**
 * Opens the given screen and records the click under the given event name.
 */
class FavoriteMoreClickListener implements View.OnClickListener {
	private final Context context;
	private final Intent intent;
	private final String event;

	FavoriteMoreClickListener(Context context, Intent intent, String event) {
		this.context = context;
		this.intent = intent;
		this.event = event;
	}

	@Override
	public void onClick(View v) {
		// The screen is started before the event is recorded.
		context.startActivity(intent);
		AnalyticsTracker.getInstance().trackEvent("Mine", event, null, (int) AppUtil.getCurrentMills());
	}
}
