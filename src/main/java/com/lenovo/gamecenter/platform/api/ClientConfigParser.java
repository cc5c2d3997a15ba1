package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getClientConfig: the body as it came, for the caller to read (api 69).
 */
class ClientConfigParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	ClientConfigParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
