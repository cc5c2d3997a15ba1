package com.lenovo.gamecenter.platform.api;

import com.lenovo.gamecenter.platform.parsejson.BaseUtils;

/**
 * Parser of getAppArticleGetStrategyList5: the body as the model BaseUtils gives for api 76.
 */
class AppArticleGetStrategyList5Parser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	AppArticleGetStrategyList5Parser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return BaseUtils.parajsondata(api.applicationContext, 76, response);
	}
}
