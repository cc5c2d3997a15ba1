package com.lenovo.gamecenter.phone.home.ui;

import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

/**
 * A page of fun apps for HomeFunActivity, handed to onDataLoaded on the UI thread; a failure
 * hands on null, which shows the network error.
 */
class FunAppsCallback extends IApiCallback.Stub {

	final HomeFunActivity activity;

	FunAppsCallback(HomeFunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final Result result) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.onDataLoaded(result);
			}
		});
	}

	@Override
	public void onFailure(Result result) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.onDataLoaded(null);
			}
		});
	}
}
