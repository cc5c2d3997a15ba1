package com.lenovo.gamecenter.platform.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The service's self-upgrade of the app.
 */
public interface IUpgradeService extends IInterface {

    /** Upgrades without asking the user. */
    void quiteUpgrade() throws RemoteException;
}
