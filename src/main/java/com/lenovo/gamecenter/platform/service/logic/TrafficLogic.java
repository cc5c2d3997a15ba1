/*
 * Gates traffic work on a user setting and turns each intent into a TrafficActionTask. The task
 * reads the context and the TrafficManager singleton set up here.
 */
package com.lenovo.gamecenter.platform.service.logic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lenovo.gamecenter.platform.service.push.TrafficManager;
import com.lenovo.gamecenter.platform.utils.AppUtil;

public class TrafficLogic extends LogicBussiness {
	Context mContext;

	TrafficManager mTrafficManager;
	private SharedPreferences mPrefs;

	public TrafficLogic(ServiceHandler handler, Context context) {
		super(handler, context);
		mContext = context;
		mTrafficManager = TrafficManager.getInstance(mContext);
		mPrefs = AppUtil.getDefaultSharedPreferences(mContext);
	}

	@Override
	public Runnable dispatchMessage(Intent intent) {
		// The setting defaults to false, so if it was never saved the logic returns no task and
		// the intent is dropped.
		boolean trafficEnabled = mPrefs.getBoolean(
				"key_service_allowed", false);
		if (!trafficEnabled) {
			return null;
		}
		return new TrafficActionTask(this, intent);
	}
}
