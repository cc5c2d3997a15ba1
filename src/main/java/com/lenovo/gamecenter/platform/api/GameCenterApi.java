package com.lenovo.gamecenter.platform.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.lenovo.gamecenter.platform.Settings;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The game center api that GCApiService calls: requests go to the api table's addresses under
 * Settings.GW_SERVER with the caller's parameters, and answers go to the parsers as they came.
 */
public class GameCenterApi extends AsyncHttpClientBasedApi {

	public GameCenterApi(Context context) {
		super(context);
	}

	@Override
	protected Pair<RequestParams, String> processParams(Map<String, Object> outParams, String requestAPI,
			boolean needProcessHeader, String method) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (outParams != null) {
			for (Map.Entry<String, Object> entry : outParams.entrySet()) {
				if (entry.getValue() != null) {
					pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
				}
			}
		}
		return processParams(pairs, requestAPI, needProcessHeader, method);
	}

	/**
	 * first: the parameters to send (pairs with an empty name or value left out); second: the
	 * request address with them as a query, for the logs.
	 */
	@Override
	protected Pair<RequestParams, String> processParams(List<NameValuePair> outParamsObj, String requestAPI,
			boolean needProcessHeader, String method) {
		RequestParams params = new RequestParams();
		if (outParamsObj != null) {
			for (NameValuePair pair : outParamsObj) {
				if (!TextUtils.isEmpty(pair.getName()) && !TextUtils.isEmpty(pair.getValue())) {
					params.put(pair.getName(), pair.getValue());
				}
			}
		}
		return new Pair<RequestParams, String>(params, AsyncHttpClient.getUrlWithQueryString(true, requestAPI, params));
	}

	@Override
	protected String buildUrl(String apiPath, boolean needProcessHeader) {
		return Settings.GW_SERVER + apiPath;
	}

	@Override
	protected void interceptFailure(int statusCode) {
		if (statusCode == RESPONSE_ERROR_CODE_AUTH_FAIL) {
			Log.w(getLogTag(), "authentication failed");
		}
	}

	@Override
	protected Object processResponse(String response, String requestAPI) {
		return response;
	}
}
