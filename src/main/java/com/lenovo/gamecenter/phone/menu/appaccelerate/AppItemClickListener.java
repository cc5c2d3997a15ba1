package com.lenovo.gamecenter.phone.menu.appaccelerate;

import android.view.View;
import android.widget.AdapterView;

import com.lenovo.gamecenter.platform.utils.AppUtil;

/**
 * Starts the tapped game. With "key_release_memory" on, other apps' memory is freed first behind
 * the loading dialog, and the handler starts the game (message 2) once that is done. Taps within
 * a second of the last one are ignored.
 */
class AppItemClickListener implements AdapterView.OnItemClickListener {
	final AppAccelerateActivity activity;

	AppItemClickListener(AppAccelerateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		long now = System.currentTimeMillis();
		if (now - AppAccelerateActivity.lastActionTime < 1000L) {
			return;
		}
		AppAccelerateActivity.lastActionTime = now;
		final String packageName = activity.acceleratedApps.get(position).mPackageName;
		if (!activity.prefs.getBoolean("key_release_memory", true)) {
			activity.launchGame(packageName);
			return;
		}
		activity.showLoadingDialog();
		new Thread() {
			@Override
			public void run() {
				AppUtil.releaseMemory(activity.context, packageName);
				activity.handler.sendMessage(activity.handler.obtainMessage(2, packageName));
			}
		}.start();
	}
}
