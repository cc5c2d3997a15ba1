/*
 * Receives the assistant-info answer as a JSON string and parses it on the callback's thread. It
 * then posts to the fragment's handler, which updates the row at selectedIndex and refreshes the
 * adapter. The row is looked up by index when the post runs, not when the request was made.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.util.Log;

import com.lenovo.gamecenter.phone.mygame.GameActionState;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The assistant info (api 64) of the selected installed game: whether it has gifts and
 * strategies, and its forum address, kept on that row.
 */
class GameAssistantCallback extends IApiCallback.Stub {
	final InstalledCenterFragment fragment;

	GameAssistantCallback(InstalledCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Result result) {
		Log.i("InstalledCenterFragment", "assistant info failed: " + result.getResult());
	}

	@Override
	public void onSuccess(Result result) {
		try {
			// A string that is not JSON throws JSONException before anything is posted, so no row
			// changes.
			final JSONObject info = new JSONObject((String) result.getResult());
			fragment.handler.post(new Runnable() {
				@Override
				public void run() {
					int index = fragment.selectedIndex;
					// The index may be -1 or out of range if the list changed after the request;
					// then nothing is written.
					if (index < 0 || index >= fragment.installedItems.size()) {
						return;
					}
					GameActionState item = fragment.installedItems.get(index);
					// A missing giftBagInfo object counts as no gift, and a missing strategyInfo
					// object counts as no strategy.
					item.setHasGift(info.optJSONObject("giftBagInfo") != null
							&& info.optJSONObject("giftBagInfo").optBoolean("isHasGift"));
					item.setHasStrategy(info.optJSONObject("strategyInfo") != null
							&& info.optJSONObject("strategyInfo").optBoolean("isHasStrategy"));
					// bbsUrl is set only when appInfo exists; an absent key inside it gives null
					// through optString's default.
					if (info.optJSONObject("appInfo") != null) {
						item.setBbsUrl(info.optJSONObject("appInfo").optString("bbsUrl", null));
					}
					fragment.notifyAdapterChanged();
				}
			});
		} catch (JSONException e) {
			Log.w("InstalledCenterFragment", "assistant info: " + e);
		}
	}
}
