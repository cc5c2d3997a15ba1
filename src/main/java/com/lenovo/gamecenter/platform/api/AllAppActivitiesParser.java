package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getAllAppActivities: the body as it came, for the caller to read (api 81).
 */
class AllAppActivitiesParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	AllAppActivitiesParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
