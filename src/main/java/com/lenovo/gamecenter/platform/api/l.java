package com.lenovo.gamecenter.platform.api;

import android.util.Pair;

import com.loopj.android.http.RequestParams;

/**
 * Answer callback of a POST request; it handles the answer as the GET callback does.
 */
class l<T> extends a<T> {

	l(AsyncHttpClientBasedApi api, Pair<RequestParams, String> pairValue, AsyncResponseHandler<T> handler,
			String requestAPI, AsyncHttpClientBasedApi$JSONParser<T> parser) {
		super(api, pairValue, handler, requestAPI, parser);
	}
}
