/*
 * Click handler that reloads the related-games section by calling loadRelativeGames(true) on the
 * owning detail activity, logging the tap first.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;
import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
	
	final OldGameDetailActivity activity;
	
	RefreshClickListener2(OldGameDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Log.i("test_empty", "onclick");
		activity.loadRelativeGames(true);
	}
	
}
