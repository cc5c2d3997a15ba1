package com.lenovo.gamecenter.phone.menu.appmove;

/**
 * Scans the apps on the phone (location 1) and on the SD card (location 2), then tells the
 * handler that each list is ready (messages 1 and 2).
 */
class LoadPackagesThread extends Thread {
	final GWAppsMoveActivity activity;

	LoadPackagesThread(GWAppsMoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.internalApps = AppScanner.loadInstalledApps(activity, activity.packageManager, 1);
		activity.handler.sendEmptyMessage(1);
		activity.externalApps = AppScanner.loadInstalledApps(activity, activity.packageManager, 2);
		activity.handler.sendEmptyMessage(2);
	}
}
