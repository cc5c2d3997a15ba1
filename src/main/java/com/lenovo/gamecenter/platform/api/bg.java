package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getCategoryApps: the body as it came, for the caller to read (api 68).
 */
class bg implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	bg(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
