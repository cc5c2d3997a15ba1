package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getGiftInfo: the body as it came, for the caller to read (api 66).
 */
class GiftInfoParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	GiftInfoParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
