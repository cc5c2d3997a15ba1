package com.lenovo.gamecenter.platform.api;

/**
 * Parser of pushPTtoServer: the body as it came, for the caller to read (api 86).
 */
class PushPTtoServerParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	PushPTtoServerParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
