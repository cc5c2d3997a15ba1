/*
 * Reloads data when the refresh button is clicked: with a network it requests data, updates the
 * empty-view state and shows the loading indicator; without one, the click does nothing.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;
import android.view.View;

import com.lenovo.gamecenter.platform.utils.NetworkUtil;

class RefreshClickListener3 implements View.OnClickListener {

	
	final GameActivitysActivity mActivity;
	
	RefreshClickListener3(GameActivitysActivity activity) {
		this.mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		Log.d(mActivity.TAG, "mReFreshButton >> onClick.....");
		if (NetworkUtil.checkNetwork(mActivity)) {
			mActivity.requestData();
			mActivity.setEmptyViewState(false, true);
			mActivity.setLoadingVisible(true);
		}

	}

}
