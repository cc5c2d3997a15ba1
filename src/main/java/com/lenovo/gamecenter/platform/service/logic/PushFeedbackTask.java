/*
 * Reports the receipt of a push message to the game server. The task reads the message id and
 * account name from the intent and adds channel, locale, app version, device and network details
 * to a form body. It posts that body to the server's save-record action and logs the JSON "status"
 * flag when the reply is HTTP 200 with valid JSON.
 */
package com.lenovo.gamecenter.platform.service.logic;

import android.content.Intent;
import android.util.Log;

import com.lenovo.gamecenter.platform.Constants.Server;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.Device;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PushFeedbackTask implements Runnable {
	final PushLogic logic;
	final Intent intent;

	PushFeedbackTask(PushLogic logic, Intent intent) {
		this.logic = logic;
		this.intent = intent;
	}

	@Override
	public void run() {

		String mMsgId = intent.getStringExtra("msgid");
		long mLonMsgId = 1L;
		try {
			// A missing or non-numeric msgid makes Long.valueOf throw; the exception is swallowed
			// and the id stays 1, so "abc" is sent as msgId=1.
			mLonMsgId = Long.valueOf(mMsgId);
		} catch (Exception e) {
			// keep the default message id
		}
		String mLenovoID = intent.getStringExtra("lenovoid");

		String host = Settings.GW_SERVER;
		Log.d("gw",
				"PREF_PUSH_FEED_BACK >> doInBackground : "
						+ host);
		String url = host + "/message!saveMsgRecord.action";
		
		// Each %s takes the string form of its argument, so an absent lenovoid extra is sent as
		// the text "null".
		String postStr = String.format("msgId=%s&lenovoIdName=%s&channelId=%s&local=%s&perf=%s&dev=%s&pn=%s&vc=%s&vn=%s&os=%s&dm=%s&nw=%s", Long.valueOf(mLonMsgId),
				mLenovoID, GameWorld
						.getApplication().getChannel(), GameWorld
						.getApplication().getLocale(), GameWorld
						.getApplication().getPerformance(),
				Server.DEV, AppUtil
						.getOwnPkgname(logic.mContext), AppUtil
						.getVersionCode(logic.mContext), AppUtil
						.getVersionName(logic.mContext),
				Device.getAndroidVersionCode(), Device
						.getDeviceInfo(), NetworkUtil
						.getNetworkStatus(logic.mContext));
		
		String[] res = AppUtil.getPostJson(url, postStr);

		// res[0] holds the HTTP status as text and res[1] the reply body; any status other than
		// "200" ends the task silently.
		if (res[0].equals("200")) {
	
			// The reply is checked with ensureJson before parsing, so a non-JSON body is skipped
			// without reaching the JSONException path.
			boolean status = AppUtil.ensureJson(res[1]);
			if (status) {
				JSONObject msg = null;
				try {
					msg = new JSONObject(res[1]);
					Log.i("push",
							"=====status===" + msg.optBoolean("status"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
