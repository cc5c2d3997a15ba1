package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getInfoByEndpage: the body as it came, for the caller to read (api 52).
 */
class InfoByEndpageParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	InfoByEndpageParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
