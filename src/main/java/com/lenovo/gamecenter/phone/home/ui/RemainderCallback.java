package com.lenovo.gamecenter.phone.home.ui;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

/**
 * The feedback remainder: the count of replies to the user's feedback since the last check goes
 * to the side menu's feedback badge. The model keeps the answer in a field without a getter, so it
 * is read field by field.
 */
class RemainderCallback extends IApiCallback.Stub {

	final HomeFiveFragment fragment;

	RemainderCallback(HomeFiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Result result) {
		Object model = result.getResult();
		if (model == null) {
			return;
		}
		JSONObject fields = (JSONObject) JSON.toJSON(model, new SerializeConfig(true));
		JSONObject answer = fields.getJSONObject("resultList");
		if (answer == null) {
			return;
		}
		final int count = answer.getIntValue("count");
		final HomeActivity activity = (HomeActivity) fragment.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.setFeedbackCount(count);
				}
			});
		}
	}

	@Override
	public void onFailure(Result result) {
		Log.d(fragment.tag, "remainder onFailure : " + result);
	}
}
