/*
 * Click handler that makes the owning detail activity show its videos by calling showVideos(true)
 * after logging the tap.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;
import android.view.View;

class CollapseClickListener implements View.OnClickListener {
	
	final OldGameDetailActivity activity;

	CollapseClickListener(OldGameDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Log.i("test_empty", "onclick");
		activity.showVideos(true);
	}
}
