package com.lenovo.gamecenter.platform.api;

/**
 * Parser of recByApp: the body as it came, for the caller to read (api 54).
 */
class RecByAppParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	RecByAppParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
