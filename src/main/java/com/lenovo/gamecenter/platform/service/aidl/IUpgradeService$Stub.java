/*
 * Binder base for upgrade-service implementations.
 */
package com.lenovo.gamecenter.platform.service.aidl;

import android.os.Binder;
import android.os.IBinder;

/** Binder base of an in-process IUpgradeService. */
public abstract class IUpgradeService$Stub extends Binder implements IUpgradeService {

    public IUpgradeService$Stub() {
        // The name is spelled out because IUpgradeService declares no DESCRIPTOR constant.
        attachInterface(this, "com.lenovo.gamecenter.platform.service.aidl.IUpgradeService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
