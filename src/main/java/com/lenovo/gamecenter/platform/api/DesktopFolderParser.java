package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getDesktopFolder: the body as it came, for the caller to read (api 56).
 */
class DesktopFolderParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	DesktopFolderParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
