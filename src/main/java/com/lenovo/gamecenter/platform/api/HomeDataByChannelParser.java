package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getHomeData: the body as it came, for the caller to read (api 70).
 */
class HomeDataByChannelParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	HomeDataByChannelParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
