package com.lenovo.gamecenter.platform.api;

import com.lenovo.gamecenter.platform.parsejson.BaseUtils;

/**
 * Parser of getAppComment: the body as the model BaseUtils gives for api 42.
 */
class AppCommentParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	AppCommentParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return BaseUtils.parajsondata(api.applicationContext, 42, response);
	}
}
