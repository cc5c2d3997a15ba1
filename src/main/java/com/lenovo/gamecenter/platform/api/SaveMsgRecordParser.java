package com.lenovo.gamecenter.platform.api;

/**
 * Parser of saveMsgRecord: the body as it came, for the caller to read (api 5).
 */
class SaveMsgRecordParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	SaveMsgRecordParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
