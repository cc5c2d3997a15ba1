package com.lenovo.gamecenter.phone.activity;

import android.content.DialogInterface;

/**
 * "Close" on the offline prompt: ends the prompt screen.
 */
class NetworkNegativeClickListener implements DialogInterface.OnClickListener {

	final DialogNetworkActivity activity;

	NetworkNegativeClickListener(DialogNetworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
