package com.lenovo.gamecenter.platform.service.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Outcome of one api call as IApiCallback receives it: on success the parsed answer (a model, or
 * the body as a String for the apis without a model); on failure the HTTP status as error code
 * (0 when no answer came).
 */
public class Result implements Parcelable {

	private final Object result;

	private final int errorCode;

	public Result(Object result, int errorCode) {
		this.result = result;
		this.errorCode = errorCode;
	}

	public Object getResult() {
		return result;
	}

	public Serializable getSerializableResult() {
		return (Serializable) result;
	}

	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(result);
		dest.writeInt(errorCode);
	}

	public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
		@Override
		public Result createFromParcel(Parcel source) {
			Object result = source.readValue(Result.class.getClassLoader());
			return new Result(result, source.readInt());
		}

		@Override
		public Result[] newArray(int size) {
			return new Result[size];
		}
	};
}
