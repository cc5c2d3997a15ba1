package com.lenovo.gamecenter.platform.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/** The schedule sub-service: periodic tasks and the first-launch event. */
public interface ISchedualService extends IInterface {

    String DESCRIPTOR = "com.lenovo.gamecenter.platform.service.aidl.ISchedualService";

    /** Tells the sub-services that the user has gone through the first launch. */
    void initFirstLaunch() throws RemoteException;
}
