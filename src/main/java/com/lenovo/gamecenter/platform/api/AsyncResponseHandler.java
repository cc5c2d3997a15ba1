package com.lenovo.gamecenter.platform.api;

import com.lenovo.gamecenter.platform.ResultError;

/**
 * Receives the outcome of one api call: the parsed answer, or the error with the HTTP status.
 */
public interface AsyncResponseHandler<T> {

	void onSuccess(T result);

	void onFailure(ResultError error);
}
