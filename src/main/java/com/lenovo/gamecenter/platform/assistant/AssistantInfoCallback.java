/*
 * Receives the asynchronous assistant-info reply for one package. On success it parses the result
 * string as JSON, builds a GameInfo through the owner's window manager, caches it and runs the
 * assistant window with it. A failure is only logged, and malformed JSON is printed and dropped.
 */
package com.lenovo.gamecenter.platform.assistant;

import android.util.Log;

import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.assistant.view.GameInfo;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

import org.json.JSONException;
import org.json.JSONObject;

class AssistantInfoCallback extends IApiCallback.Stub {
	final WindowAssistantTask owner;
	String packageName;

	public AssistantInfoCallback(WindowAssistantTask owner, String packageName) {
		this.owner = owner;
		this.packageName = packageName;
	}

	@Override
	public void onFailure(Result result) {
		if (Constants.LOG_DEBUG) {
			Log.d("LCZ",
					"loadAssistantInfo--onFailure-result :"
							+ result.getResult());
		}
	}

	@Override
	public void onSuccess(Result result) {
		JSONObject obj;
		try {
			obj = new JSONObject((String) result.getResult());
			GameInfo info = owner.windowManager.retreiveGameInfoFromJSONObject(
					packageName, obj);

			// Replaces the bare GameInfo that runAssistant cached before the request.
			owner.putGameInfo(packageName, info);
			owner.windowManager.doAssistantRun(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
