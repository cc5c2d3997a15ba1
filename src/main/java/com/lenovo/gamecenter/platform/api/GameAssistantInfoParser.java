package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getGameAssistantInfo: the body as it came, for the caller to read (api 64).
 */
class GameAssistantInfoParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	GameAssistantInfoParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
