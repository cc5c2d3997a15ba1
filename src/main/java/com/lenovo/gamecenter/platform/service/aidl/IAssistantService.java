/*
 * Declares the assistant's start, stop and switch-change calls.
 */
package com.lenovo.gamecenter.platform.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/** The floating game assistant, served by the "gamecenter_assistant" sub-service. */
public interface IAssistantService extends IInterface {

    /**
     * IAssistantService$Stub registers implementations under this name.
     */
    String DESCRIPTOR = "com.lenovo.gamecenter.platform.service.aidl.IAssistantService";

    void startService() throws RemoteException;

    void stopService() throws RemoteException;

    void notifySwitchChanged(boolean on) throws RemoteException;
}
