package com.lenovo.gamecenter.platform.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The service's self-upgrade of the app.
 */
public interface IUpgradeService extends IInterface {

    /** The daily check: asks the user before downloading on a mobile network. */
    void autoUpgrade() throws RemoteException;

    /** A check the user asked for; the callback hears when there is nothing to upgrade to. */
    void manualUpgrade(IUpgradeCallback callback) throws RemoteException;

    /** Upgrades without asking the user. */
    void quiteUpgrade() throws RemoteException;

    /** The user's answer to the upgrade dialog. */
    void confirmUpgrade(boolean isUpgrade) throws RemoteException;
}
