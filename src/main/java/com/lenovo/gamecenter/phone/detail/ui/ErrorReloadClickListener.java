/*
 * Click handler that reloads the comments through loadComments(true, false, false) on the owning
 * detail activity, logging the tap first.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;
import android.view.View;

class ErrorReloadClickListener implements View.OnClickListener {
	
	final OldGameDetailActivity activity;
	
	ErrorReloadClickListener(OldGameDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Log.e("test_empty", "onclick");
		activity.loadComments(true, false, false);
	}
	
}
