/*
 * Binder base for upgrade-result callbacks.
 */
package com.lenovo.gamecenter.platform.service.aidl;

import android.os.Binder;
import android.os.IBinder;

/** Binder base of an in-process IUpgradeCallback. */
public abstract class IUpgradeCallback$Stub extends Binder implements IUpgradeCallback {

    public IUpgradeCallback$Stub() {
        // The name is spelled out because IUpgradeCallback declares no DESCRIPTOR constant.
        attachInterface(this, "com.lenovo.gamecenter.platform.service.aidl.IUpgradeCallback");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
