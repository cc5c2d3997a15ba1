package com.lenovo.gamecenter.platform.api;

import com.lenovo.gamecenter.platform.parsejson.BaseUtils;

/**
 * Parser of addAppComment: the body as the model BaseUtils gives for api 63.
 */
class AddAppCommentParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	AddAppCommentParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return BaseUtils.parajsondata(api.applicationContext, 63, response);
	}
}
