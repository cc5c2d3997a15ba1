/*
 * Click handler that opens the BBS activity in this app's own package from the application
 * context, marks it as started from the home page, and then records a BbsEnter event.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

class BbsEnterClickListener implements View.OnClickListener {
	final HomeMagicWidget owner;

	BbsEnterClickListener(HomeMagicWidget owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Context context = GameWorld.getApplication()
				.getApplicationContext();
		Intent intent = new Intent("com.lenovo.gamecenter.phone.action.GAMEWORLDBBSACTIVITY");
		intent.addCategory("android.intent.category.DEFAULT");
		// NEW_TASK is required because the activity is started from the application context rather
		// than from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("key_start_activity", "home");
		intent.setPackage(context.getPackageName());
		context.startActivity(intent);
		// The millisecond timestamp is cast to int, so only its low 32 bits are sent.
		AnalyticsTracker.getInstance().trackEvent("FirstPage", "BbsEnter", null,
				(int) AppUtil.getCurrentMills());
	}
}
