/*
 * A tap reloads HomeFunActivity's data through loadData(true), after the network is checked first.
 */
package com.lenovo.gamecenter.phone.home.ui;

import android.view.View;

import com.lenovo.gamecenter.platform.utils.NetworkUtil;

class RetryClickListener2 implements View.OnClickListener {

	final HomeFunActivity activity;

	RetryClickListener2(HomeFunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without a network connection a tap does nothing.
		if (NetworkUtil.checkNetwork(activity)) {
			activity.loadData(true);
		}
	}
}
