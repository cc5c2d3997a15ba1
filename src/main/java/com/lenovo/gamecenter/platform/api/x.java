package com.lenovo.gamecenter.platform.api;

/**
 * Parser of saveMsgRecord: the body as it came, for the caller to read (api 5).
 */
class x implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	x(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
