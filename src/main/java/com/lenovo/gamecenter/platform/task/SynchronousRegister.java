package com.lenovo.gamecenter.platform.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers this client with the server on the calling thread (a network call, so never on the main
 * thread). The answer's client id and pa are saved under key_clientid and key_pa, where the
 * requests that need them look first.
 */
public final class SynchronousRegister {

	private static final SynchronousRegister sInstance = new SynchronousRegister();

	private SynchronousRegister() {
	}

	public static SynchronousRegister getInstance() {
		return sInstance;
	}

	/**
	 * Registers and returns {client id, pa}; null when the server gave no usable answer.
	 */
	public String[] getRegisterInfo() {
		return register(GameWorld.getApplication());
	}

	synchronized String[] register(Context context) {
		String[] answer = AppUtil.register(context, 30000);
		if (!"200".equals(answer[0]) || !AppUtil.ensureJson(answer[1])) {
			return null;
		}
		try {
			JSONObject client = new JSONObject(answer[1]);
			String clientId = client.getString("clientid");
			String pa = client.getString("pa");
			SharedPreferences.Editor edit = AppUtil.getDefaultSharedPreferences(context).edit();
			edit.putString("key_clientid", clientId);
			edit.putString("key_pa", pa);
			edit.putLong("key_clientid_check_time", AppUtil.getCurrentMills());
			edit.commit();
			return new String[] { clientId, pa };
		} catch (JSONException e) {
			return null;
		}
	}
}
