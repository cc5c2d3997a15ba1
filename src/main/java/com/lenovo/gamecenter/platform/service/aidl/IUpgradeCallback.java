package com.lenovo.gamecenter.platform.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/** Told the outcome of a manual upgrade check. */
public interface IUpgradeCallback extends IInterface {

    void onResult(Result result) throws RemoteException;
}
