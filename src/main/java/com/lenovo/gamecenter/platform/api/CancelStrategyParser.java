package com.lenovo.gamecenter.platform.api;

/**
 * Parser of cancelStrategy: the body as it came, for the caller to read (api 53).
 */
class CancelStrategyParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	CancelStrategyParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
