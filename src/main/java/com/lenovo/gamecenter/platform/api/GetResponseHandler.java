package com.lenovo.gamecenter.platform.api;

import android.util.Pair;

import com.lenovo.gamecenter.platform.ResultError;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Answer callback of a GET request: the body goes through the api's processResponse and the
 * parser to the handler; a failed request hands its HTTP status (0 when no answer came) to the
 * handler as a ResultError.
 */
class GetResponseHandler<T> extends TextHttpResponseHandler {
	final AsyncHttpClientBasedApi api;
	final Pair<RequestParams, String> pairValue;
	final AsyncResponseHandler<T> handler;
	final String requestAPI;
	final AsyncHttpClientBasedApi$JSONParser<T> parser;

	GetResponseHandler(AsyncHttpClientBasedApi api, Pair<RequestParams, String> pairValue, AsyncResponseHandler<T> handler,
			String requestAPI, AsyncHttpClientBasedApi$JSONParser<T> parser) {
		this.api = api;
		this.pairValue = pairValue;
		this.handler = handler;
		this.requestAPI = requestAPI;
		this.parser = parser;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		api.logSuccessResponse(responseString, pairValue.second);
		Object response = api.processResponse(responseString, requestAPI);
		if (api.sanityCheck(response, handler, requestAPI)) {
			api.handleSuccess(handler, parser.parse(response == null ? null : response.toString(), requestAPI));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		api.logFailureResponse(responseString, pairValue.second, throwable);
		api.interceptFailure(statusCode);
		if (handler != null) {
			handler.onFailure(new ResultError(statusCode));
		}
	}
}
