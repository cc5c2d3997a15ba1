package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getNewCategory: the body as it came, for the caller to read (api 67).
 */
class NewCategoryParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	NewCategoryParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
