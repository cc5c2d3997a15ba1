package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getSuperScripts: the body as it came, for the caller to read (api 59).
 */
class SuperScriptsParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	SuperScriptsParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
