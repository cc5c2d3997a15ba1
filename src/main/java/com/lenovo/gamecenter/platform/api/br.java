package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getAllAppActivities: the body as it came, for the caller to read (api 81).
 */
class br implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	br(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
