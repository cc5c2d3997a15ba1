/*
 * Click handler that shows the owning activity's strategy list by calling showStrategyList(true)
 * after logging the tap.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;
import android.view.View;

class ExpandClickListener implements View.OnClickListener {
	
	final OldGameDetailActivity activity;
	
	ExpandClickListener(OldGameDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Log.i("test_empty", "onclick");
		activity.showStrategyList(true);
	}
}
