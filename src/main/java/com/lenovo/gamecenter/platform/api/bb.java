package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getGiftInfo: the body as it came, for the caller to read (api 66).
 */
class bb implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	bb(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
