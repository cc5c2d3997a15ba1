package com.lenovo.gamecenter.platform;

/**
 * A failed request: the HTTP status, or another error code, that the caller reads back.
 */
public class ResultError {

    private final int mErrorCode;

    public ResultError(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
