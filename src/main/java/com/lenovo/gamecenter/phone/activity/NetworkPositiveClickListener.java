package com.lenovo.gamecenter.phone.activity;

import android.content.DialogInterface;

import com.lenovo.gamecenter.platform.utils.AppUtil;

/**
 * "Settings" on the offline prompt: opens the system network settings. The dialog closes, and its
 * dismiss listener ends the prompt screen.
 */
class NetworkPositiveClickListener implements DialogInterface.OnClickListener {

	final DialogNetworkActivity activity;

	NetworkPositiveClickListener(DialogNetworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUtil.setNetwork(activity);
	}
}
