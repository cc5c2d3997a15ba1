package com.lenovo.gamecenter.phone.activity;

import com.lenovo.gamecenter.platform.monitor.NetworkMonitor;

/**
 * The offline prompt watches connectivity: once the device is online again, the prompt closes.
 */
class NetworkListener implements NetworkMonitor.Listener {

	final DialogNetworkActivity activity;

	NetworkListener(DialogNetworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNetworkChanged(boolean connected) {
		if (connected) {
			activity.finish();
		}
	}
}
