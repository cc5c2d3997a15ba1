package com.lenovo.gamecenter.phone.activity;

import com.lenovo.gamecenter.platform.monitor.StorageMonitor;

/**
 * The storage prompt watches for mounted storage: once a storage is mounted, the prompt closes.
 */
class StorageListener implements StorageMonitor.Listener {

	final DialogStorageActivity activity;

	StorageListener(DialogStorageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStorageChanged(boolean mounted) {
		if (mounted) {
			activity.finish();
		}
	}
}
