package com.lenovo.gamecenter.platform.api;

import com.lenovo.gamecenter.platform.parsejson.BaseUtils;

/**
 * Parser of getAppArticleGetVideoList5: the body as the model BaseUtils gives for api 75.
 */
class AppArticleGetVideoList5Parser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	AppArticleGetVideoList5Parser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return BaseUtils.parajsondata(api.applicationContext, 75, response);
	}
}
