package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getmyGames: the body as it came, for the caller to read (api 58).
 */
class MyGamesParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	MyGamesParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
