package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getVersionCodes: the body as it came, for the caller to read (api 57).
 */
class VersionCodesParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	VersionCodesParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
