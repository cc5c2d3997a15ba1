package com.lenovo.gamecenter.platform.api;

import com.lenovo.gamecenter.platform.parsejson.BaseUtils;

/**
 * Parser of getAppArticleGetStrategyList: the body as the model BaseUtils gives for api 35.
 */
class AppArticleGetStrategyListParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	AppArticleGetStrategyListParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return BaseUtils.parajsondata(api.applicationContext, 35, response);
	}
}
