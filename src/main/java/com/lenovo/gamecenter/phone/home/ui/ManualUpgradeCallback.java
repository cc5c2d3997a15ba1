package com.lenovo.gamecenter.phone.home.ui;

import android.view.View;

import com.lenovo.gamecenter.platform.service.aidl.IUpgradeCallback$Stub;
import com.lenovo.gamecenter.platform.service.aidl.Result;

/** The side menu's version check is over: the progress gives way to the version button again. */
class ManualUpgradeCallback extends IUpgradeCallback$Stub {

	final HomeActivity activity;

	ManualUpgradeCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result result) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.versionProgress.setVisibility(View.GONE);
				activity.versionButton.setVisibility(View.VISIBLE);
			}
		});
	}
}
