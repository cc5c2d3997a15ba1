package com.lenovo.gamecenter.platform.api;

/**
 * Parser of isUpdate: the body as it came, for the caller to read (api 50).
 */
class IsUpdateParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	IsUpdateParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
