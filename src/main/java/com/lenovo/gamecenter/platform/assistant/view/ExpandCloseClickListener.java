package com.lenovo.gamecenter.platform.assistant.view;

import android.view.View;

import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.a_2;

class ExpandCloseClickListener implements View.OnClickListener {

	final AssistantExpandView expandView;

	ExpandCloseClickListener(AssistantExpandView expandView) {
		this.expandView = expandView;
	}

	@Override
	public void onClick(View v) {

		// The exit window is created before getCurrentGameInfo() is read, so it still appears if
		// that lookup fails. Only the event name differs.
		expandView.mAssistantWindowManager.createExitWindow();
		a_2 tracker = a_2.a();
		tracker.a(1, "packagename",
				expandView.getCurrentGameInfo().getPackageName());
		tracker.a(2, "versioncode",
				String.valueOf(expandView.getCurrentGameInfo().getVersionCode()));
		tracker.a("GameAssist", "CloseMenu", null,
				(int) AppUtil.getCurrentMills());
	}
}
