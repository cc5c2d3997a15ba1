package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getAllActivities: the body as it came, for the caller to read (api 80).
 */
class AllActivitiesParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	AllActivitiesParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
