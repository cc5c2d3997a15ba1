package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getRecommendByAdaption: the body as it came, for the caller to read (api 55).
 */
class RecommendByAdaptionParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	RecommendByAdaptionParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
