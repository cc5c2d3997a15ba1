/*
 * Binder base for message-service implementations.
 */
package com.lenovo.gamecenter.platform.service.aidl;

import android.os.Binder;
import android.os.IBinder;

/** Binder base of an in-process IGCMessageService. */
public abstract class IGCMessageService$Stub extends Binder implements IGCMessageService {

    public IGCMessageService$Stub() {
        // The name is spelled out because IGCMessageService declares no DESCRIPTOR constant.
        attachInterface(this, "com.lenovo.gamecenter.platform.service.aidl.IGCMessageService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
