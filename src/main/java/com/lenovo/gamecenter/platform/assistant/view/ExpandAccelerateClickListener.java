/*
 * On a click in the expanded view, asks the window manager to accelerate, then reports a
 * GameAssist/ClickSpeed event, with the current game's package name and version code set first on
 * the shared tracker as parameters 1 and 2.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.view.View;

import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

class ExpandAccelerateClickListener implements View.OnClickListener {

	final AssistantExpandView expandView;

	ExpandAccelerateClickListener(AssistantExpandView expandView) {
		this.expandView = expandView;
	}

	@Override
	public void onClick(View v) {

		expandView.mAssistantWindowManager.accelerate();

		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		tracker.setParameter(1, "packagename",
				expandView.getCurrentGameInfo().getPackageName());
		tracker.setParameter(2, "versioncode",
				String.valueOf(expandView.getCurrentGameInfo().getVersionCode()));
		tracker.trackEvent("GameAssist", "ClickSpeed", null,
				(int) AppUtil.getCurrentMills());
	}
}
