package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getGiftArea: the body as it came, for the caller to read (api 43).
 */
class GiftAreaParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	GiftAreaParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
