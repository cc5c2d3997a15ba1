/*
 * Turns one system or app broadcast into the matching TrafficManager call. The intent's action
 * selects the handler: boot, a package restart, a connectivity change, package removal or
 * addition, or a request to build traffic data from installed apps. An unmatched action does
 * nothing.
 */
package com.lenovo.gamecenter.platform.service.logic;

import android.content.Intent;
import android.net.ConnectivityManager;

class TrafficActionTask implements Runnable {
	final TrafficLogic logic;
	final Intent intent;

	TrafficActionTask(TrafficLogic logic, Intent intent) {
		this.logic = logic;
		this.intent = intent;
	}

	@Override
	public void run() {
		// The constant is on the left of each equals, so a null action falls through every branch
		// without throwing.
		String action = intent.getAction();
		if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
			logic.mTrafficManager.doForDeviceBoot(logic.mContext);
		} else if (Intent.ACTION_PACKAGE_RESTARTED.equals(action)) {
			logic.mTrafficManager.doForServiceKilled(logic.mContext,intent);
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			logic.mTrafficManager.doForConnChanged(logic.mContext,intent);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			logic.mTrafficManager.doForPackageRemoved(logic.mContext,intent);
		} else if ("com.lenovo.gameworld.action.PACKAGE_ADDED".equals(action)) {
			logic.mTrafficManager.doForPackageAddedOthers(logic.mContext,intent);
		} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			logic.mTrafficManager.doForPackageOwnReplaced(logic.mContext,intent);
		} else if ("com.lenovo.gameworld.action.INITTRAFFICDATA".equals(action)) {
			logic.mTrafficManager.initDataFromInstalled(logic.mContext);
		}
	}
}
