/*
 * Forwards each touch on a banner view to the adapter's touch callback, when one is set.
 */
package com.lenovo.gamecenter.phone.home;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
	final BannerAdapter adapter;

	BannerTouchListener(BannerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.d(adapter.tag, "onTouch >> .......111111.......");
		if (adapter.touchListener != null) {
			adapter.touchListener.onTouch();
		}
		// Returning false leaves the event unconsumed, so the view and gallery still handle it
		// normally.
		return false;
	}
}
