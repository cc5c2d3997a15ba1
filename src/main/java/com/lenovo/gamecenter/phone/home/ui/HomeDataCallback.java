/*
 * Receives the result of a home-data request and decides what the fragment shows next. A non-null
 * IndexHome is written as JSON to the default shared preferences, together with its splash text,
 * its display time and the time of this check. It is then passed to a HomeDataUpdater on the UI
 * thread. A failure or a null result posts LocalDataFallback to the fragment's handler instead.
 */
package com.lenovo.gamecenter.phone.home.ui;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lenovo.gamecenter.platform.parsejson.model.index5.IndexHome;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

class HomeDataCallback extends IApiCallback.Stub {

	final HomeFiveFragment fragment;

	HomeDataCallback(HomeFiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Result result) {
		Log.d(fragment.tag, "ApiCallback >> onFailure : " + result + " ; hasLocalHomeData : " + fragment.hasLocalHomeData);
		// refresh complete
		fragment.homeHandler.sendEmptyMessage(1006);

		fragment.homeHandler.post(new LocalDataFallback(this));
	}

	@Override
	public void onSuccess(Result result) {
		final IndexHome mhomepage = (IndexHome) result.getSerializableResult();
		// A null result stores nothing and falls back to the local data.
		if (mhomepage != null) {
			Log.d(fragment.tag, " onSuccess >> showTime : " + mhomepage.showTime);
			String splash = mhomepage.splash;
			final String home = JSON.toJSONString(mhomepage);
			Log.d(fragment.tag, " onSuccess >> homeData : " + home);
			// Once the fragment is detached, getActivity returns null; then nothing is stored,
			// 1006 is not sent and no update runs.
			final HomeActivity activity = (HomeActivity) fragment.getActivity();
			if (activity != null) {
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
				Editor editor = sp.edit();
				editor.putString("key_home", home);
				editor.putString("key_splash", splash);
				editor.putLong("key_home_check_time", System.currentTimeMillis());
				editor.putLong("key_splash_display_time", mhomepage.showTime);
				editor.commit();
				// refresh complete
				fragment.homeHandler.sendEmptyMessage(1006);

				// AIDL callbacks can run on a binder thread, so widget work is moved to the UI
				// thread after the cache has been committed.
				activity.runOnUiThread(new HomeDataUpdater(this, mhomepage));
			}
		} else {
			// refresh complete
			fragment.homeHandler.sendEmptyMessage(1006);

			fragment.homeHandler.post(new LocalDataFallback(this));
		}
	}
}
