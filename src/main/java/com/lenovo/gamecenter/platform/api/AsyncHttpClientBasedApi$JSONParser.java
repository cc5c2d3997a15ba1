package com.lenovo.gamecenter.platform.api;

/**
 * Turns the body of one api's answer into what the handler receives. requestAPI is the address
 * the request went to, without its query.
 */
public interface AsyncHttpClientBasedApi$JSONParser<T> {

	T parse(String response, String requestAPI);
}
