package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getCategoryApps: the body as it came, for the caller to read (api 68).
 */
class CategoryAppsParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	CategoryAppsParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
