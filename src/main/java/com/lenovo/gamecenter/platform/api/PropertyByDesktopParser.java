package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getPropertyByDesktop: the body as it came, for the caller to read (api 51).
 */
class PropertyByDesktopParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	PropertyByDesktopParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
