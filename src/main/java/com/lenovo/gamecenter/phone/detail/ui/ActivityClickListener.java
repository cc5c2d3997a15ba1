/*
 * Click handler that asks the owning detail activity to reload the game detail with
 * loadGameDetail(true), logging the tap first.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;
import android.view.View;

class ActivityClickListener implements View.OnClickListener {
	
	final OldGameDetailActivity activity;
	
	ActivityClickListener(OldGameDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Log.i("test_empty", "onclick");
		activity.loadGameDetail(true);
	}
	
}
