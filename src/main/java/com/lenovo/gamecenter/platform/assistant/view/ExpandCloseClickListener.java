/*
 * On a click in the expanded view, asks the window manager to create the exit window, then reports
 * a GameAssist/CloseMenu event, with the current game's package name and version code set first on
 * the shared tracker as parameters 1 and 2.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.view.View;

import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

class ExpandCloseClickListener implements View.OnClickListener {

	final AssistantExpandView expandView;

	ExpandCloseClickListener(AssistantExpandView expandView) {
		this.expandView = expandView;
	}

	@Override
	public void onClick(View v) {

		expandView.mAssistantWindowManager.createExitWindow();
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		tracker.setParameter(1, "packagename",
				expandView.getCurrentGameInfo().getPackageName());
		tracker.setParameter(2, "versioncode",
				String.valueOf(expandView.getCurrentGameInfo().getVersionCode()));
		tracker.trackEvent("GameAssist", "CloseMenu", null,
				(int) AppUtil.getCurrentMills());
	}
}
