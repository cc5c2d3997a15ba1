package com.lenovo.gamecenter.phone.menu.appmove;

import android.view.View;

import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

/**
 * Moves the apps selected on the SD card page back to the phone (flag 1), the mirror of
 * ShiftToSdClickListener.
 */
class ShiftToPhoneClickListener implements View.OnClickListener {
	final GWAppsMoveActivity activity;

	ShiftToPhoneClickListener(GWAppsMoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsTracker.getInstance().trackEvent("GameMngr", "GameShift2Phone",
				String.valueOf(activity.selectedExternal.size()), (int) AppUtil.getCurrentMills());
		activity.movePackages(activity.selectedExternal, 1, activity.galdevioPackageManager);
	}
}
