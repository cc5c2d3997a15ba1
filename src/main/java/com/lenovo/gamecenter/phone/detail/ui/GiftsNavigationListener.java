/*
 * Navigation callback for the gift page: back finishes the activity, and refresh does nothing.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import com.lenovo.gamecenter.phone.detail.basicinfo.ActivityCallback;

class GiftsNavigationListener implements ActivityCallback {
	final GameGiftsActivity activity;
	
	GiftsNavigationListener(GameGiftsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
	}

	@Override
	public void onBack() {
		activity.finish();
	}
}
