/*
 * Click handler that reloads the comments with loadComments(true, false, true), differing from the
 * error reload only in the last argument.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;
import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {
	
	final OldGameDetailActivity activity;
	
	ReloadClickListener2(OldGameDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Log.i("test_empty", "onclick");
		activity.loadComments(true, false, true);
	}
	
}
