/*
 * Turns a JSON string from the API into preference entries and writes them in one commit: booleans
 * as booleans, every number as a long, and any other non-null value as its string. Anything but a
 * String result, a parse error or a null parse returns before anything is written.
 */
package com.lenovo.gamecenter.phone.home.ui;

import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import java.util.Locale;
import java.util.Map;

/**
 * Keeps the client configuration the server sends in the preferences
 * "key_gameworld_client_config", each entry under "key_gamecenter_" and its name in lower case
 * with underscores, where the readers look (assistantSwitch becomes
 * key_gamecenter_assistant_switch, which GameWorld reads).
 */
class ClientConfigCallback extends IApiCallback.Stub {

	final HomeFiveFragment fragment;

	ClientConfigCallback(HomeFiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Result result) {
		Object body = result.getResult();
		if (!(body instanceof String)) {
			return;
		}
		JSONObject config;
		try {
			config = JSON.parseObject((String) body);
		} catch (Exception e) {
			Log.d(fragment.tag, "client config error.", e);
			return;
		}
		if (config == null) {
			return;
		}
		SharedPreferences.Editor editor = AppUtil.getSharedPreferences("key_gameworld_client_config",
				GameWorld.getApplication().getApplicationContext()).edit();
		for (Map.Entry<String, Object> entry : config.entrySet()) {
			// An underscore goes before each capital letter, then the whole name is lowered, so
			// maxCount becomes key_gamecenter_max_count and MaxCount becomes
			// key_gamecenter__max_count. Locale.ROOT keeps the lowering the same on every device
			// locale.
			String key = "key_gamecenter_" + entry.getKey().replaceAll("([A-Z])", "_$1").toLowerCase(Locale.ROOT);
			Object value = entry.getValue();
			if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
			} else if (value instanceof Number) {
				// Decimals are cut to a long, so 1.5 is stored as 1, and any number must be read
				// back with getLong.
				editor.putLong(key, ((Number) value).longValue());
			} else if (value != null) {
				editor.putString(key, value.toString());
			}
		}
		// Entries whose value is null are skipped and keep whatever was stored before.
		editor.commit();
	}

	@Override
	public void onFailure(Result result) {
		Log.d(fragment.tag, "client config onFailure : " + result);
	}
}
