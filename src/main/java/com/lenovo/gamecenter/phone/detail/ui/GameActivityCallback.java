/*
 * Receives the activity-list response on a binder thread and copies it into GameActivitysActivity.
 * It then posts message 1 or 0 to messageHandler so the list is redrawn on that handler's thread.
 * Fields already set on the activity are kept, and only unset ones are filled from the response.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;

import com.lenovo.gamecenter.platform.parsejson.model.details.GameActivityList;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameListBasicInfo;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

import java.util.ArrayList;

/**
 * We receive the callback from async service call and pass the strategies into
 * the activity.
 */
class GameActivityCallback extends IApiCallback.Stub {

	final GameActivitysActivity mActivity;

	GameActivityCallback(GameActivitysActivity activity) {
		this.mActivity = activity;
	}

	@Override
	public void onFailure(Result response) {
		Log.i("test_guide", "GuildApiCallback onFailure");
		// Message 0 redraws the list without new data.
		mActivity.messageHandler
				.obtainMessage(0)
				.sendToTarget();
	}

	@Override
	public void onSuccess(Result response) {
		Log.i("test_guide", "GuildApiCallback onSuccess");
		// Cleared first, so a parse failure leaves an empty list. A list extra that gave no list
		// leaves none to clear.
		if (mActivity.strategies != null)
			mActivity.strategies.clear();
		try {
			// A null result or a null gameGiftBasicInfo throws here or just below and ends in the
			// catch, which also sends 0.
			GameActivityList content = (GameActivityList) response
					.getResult();
			GameListBasicInfo info = content.gameGiftBasicInfo;
			mActivity.strategies = (ArrayList) content.datalist;
			mActivity.secondaryText = info.gameCategory;
			if (mActivity.iconAddress == null) {
				mActivity.iconAddress = info.gameIcon;
			}
			if (mActivity.gameName == null) {
				mActivity.gameName = info.gameName;
			}

			// Zero and null act as not-yet-known markers: timestamp takes gameSize, versionCode
			// takes gameVersionCode, and gameTitle takes gameVersionName.
			if (mActivity.timestamp == 0)
				mActivity.timestamp = info.gameSize;
			if (mActivity.versionCode == 0)
				mActivity.versionCode = info.gameVersionCode;
			if (mActivity.gameTitle == null)
				mActivity.gameTitle = info.gameVersionName;

			// -1 means the favorite state has not been loaded, so it is read from
			// getFavoriteState.
			if (mActivity.detailVersionCode == -1)
				mActivity.detailVersionCode = mActivity.getFavoriteState();
			
			// A null datalist makes size() throw, and the catch sends 0; an empty list also sends
			// 0. Message 1 carries no obj, so the handler keeps the list set here.
			if (mActivity.strategies.size() > 0) {
				mActivity.messageHandler.obtainMessage(1)
						.sendToTarget();
			} else {
				mActivity.messageHandler.obtainMessage(0)
						.sendToTarget();
			}

		} catch (Exception e) {
			Log.i("test_guide","222222222");
			Log.e("gw", "can not parse category: " + e.getMessage());
			mActivity.messageHandler.obtainMessage(0)
					.sendToTarget();
		}
	}
}
