package com.lenovo.gamecenter.phone.activity;

import com.lenovo.gamecenter.platform.monitor.NetworkMonitor;
import com.lenovo.gamecenter.platform.monitor.StorageMonitor;

/**
 * What a sliding-menu screen does on connectivity and storage events: it passes the network state
 * to the screen, and shows the storage prompt when a storage goes away.
 */
class MonitorListener implements NetworkMonitor.Listener, StorageMonitor.Listener {

	final BaseMenuFragmentActivity activity;

	MonitorListener(BaseMenuFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNetworkChanged(boolean connected) {
		activity.onNetworkStateChanged(connected);
	}

	@Override
	public void onStorageChanged(boolean mounted) {
		if (!mounted) {
			activity.showStorageDialog();
		}
	}
}
