package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getFromLestore: the body as it came, for the caller to read (api 49).
 */
class FromLestoreParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	FromLestoreParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
