package com.lenovo.gamecenter.platform.api;

/**
 * Parser of getStrategyAndBbsInfo: the body as it came, for the caller to read (api 65).
 */
class StrategyAndBbsInfoParser implements AsyncHttpClientBasedApi$JSONParser<Object> {
	final AsyncHttpClientBasedApi api;

	StrategyAndBbsInfoParser(AsyncHttpClientBasedApi api) {
		this.api = api;
	}

	@Override
	public Object parse(String response, String requestAPI) {
		return response;
	}
}
