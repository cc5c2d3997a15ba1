/*
 * Logs an analytics event each time the pager moves to page 0 (Mine/MineEnter) or page 1
 * (DownMngr/DownMngrEnter); other pages log nothing.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.support.v4.view.ViewPager;

import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

/**
 * Records entering the installed or the download page, as onCreate does for the first page.
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final MyGameInstalledActivity activity;

	TabPageChangeListener(MyGameInstalledActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// This runs only when the selected page changes, so the page shown first is not recorded
		// here.
		if (position == 0) {
			AnalyticsTracker.getInstance().trackEvent("Mine", "MineEnter", null, (int) AppUtil.getCurrentMills());
		} else if (position == 1) {
			AnalyticsTracker.getInstance().trackEvent("DownMngr", "DownMngrEnter", null,
					(int) AppUtil.getCurrentMills());
		}
	}
}
