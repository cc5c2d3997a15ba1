/*
 * Handles the refresh button: with a network it reloads the gifts, hides the empty view and shows
 * loading; without one the click does nothing.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;
import android.view.View;

import com.lenovo.gamecenter.platform.utils.NetworkUtil;

class RefreshClickListener implements View.OnClickListener {
	final GameGiftsActivity activity;
	
	RefreshClickListener(GameGiftsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Log.d(activity.logTag, "mReFreshButton >> onClick.....");
		if (NetworkUtil.checkNetwork(activity)) {
			activity.loadGifts();
			activity.showEmptyView(false, true);
			activity.setLoadingVisible(true);
		}
	}
}
