/*
 * Handles taps on the loading view: if the network check passes it reloads home data from the
 * server; otherwise the tap does nothing.
 */
package com.lenovo.gamecenter.phone.home.ui;

import android.view.View;

import com.lenovo.gamecenter.platform.utils.NetworkUtil;

class RetryClickListener implements View.OnClickListener {

	final HomeFiveFragment fragment;

	RetryClickListener(HomeFiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtil.checkNetwork(fragment.getActivity())) {
			fragment.loadHomeDataFromServer();
		}
	}

}
