package com.lenovo.gamecenter.platform.assistant.view;

import android.view.View;

import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.a_2;

class ExpandGiftClickListener implements View.OnClickListener {

	final AssistantExpandView expandView;

	ExpandGiftClickListener(AssistantExpandView expandView) {
		this.expandView = expandView;
	}

	@Override
	public void onClick(View v) {

		// The gift window opens before getCurrentGameInfo() is read, so it still opens if that
		// lookup fails. Only the event name differs between these listeners.
		expandView.mAssistantWindowManager.showGameGift();
		a_2 tracker = a_2.a();
		tracker.a(1, "packagename",
				expandView.getCurrentGameInfo().getPackageName());
		tracker.a(2, "versioncode",
				String.valueOf(expandView.getCurrentGameInfo().getVersionCode()));
		tracker.a("GameAssist", "ClickGift", null,
				(int) AppUtil.getCurrentMills());
	}
}
