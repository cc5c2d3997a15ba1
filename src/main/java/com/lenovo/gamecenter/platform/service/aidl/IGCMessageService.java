package com.lenovo.gamecenter.platform.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import com.lenovo.gamecenter.platform.MessageCallback;

/**
 * The service's message channel: the registered callback gets each message for the app.
 */
public interface IGCMessageService extends IInterface {

    void registerCallback(MessageCallback callback) throws RemoteException;

    void unregisterCallback() throws RemoteException;
}
