package com.lenovo.gamecenter.platform.api;

import android.util.Pair;

import com.loopj.android.http.RequestParams;

/**
 * Answer callback of a POST request; it handles the answer as the GET callback does.
 */
class PostResponseHandler<T> extends GetResponseHandler<T> {

	PostResponseHandler(AsyncHttpClientBasedApi api, Pair<RequestParams, String> pairValue, AsyncResponseHandler<T> handler,
			String requestAPI, AsyncHttpClientBasedApi$JSONParser<T> parser) {
		super(api, pairValue, handler, requestAPI, parser);
	}
}
