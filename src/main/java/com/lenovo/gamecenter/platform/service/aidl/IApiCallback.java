package com.lenovo.gamecenter.platform.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback of one IApiService call (AIDL-style interface; the api service runs in the app's own
 * process, so the Stub is called directly).
 */
public interface IApiCallback extends IInterface {

	void onSuccess(Result result) throws RemoteException;

	void onFailure(Result result) throws RemoteException;

	abstract class Stub extends Binder implements IApiCallback {
		private static final String DESCRIPTOR = "com.lenovo.gamecenter.platform.service.aidl.IApiCallback";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
