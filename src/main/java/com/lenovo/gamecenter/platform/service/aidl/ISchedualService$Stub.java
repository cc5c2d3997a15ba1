/*
 * Lets a schedule implementation be its own Binder.
 */
package com.lenovo.gamecenter.platform.service.aidl;

import android.os.Binder;
import android.os.IBinder;

/** Binder base of an in-process ISchedualService. */
public abstract class ISchedualService$Stub extends Binder implements ISchedualService {

    public ISchedualService$Stub() {
        // Registers under ISchedualService.DESCRIPTOR so queryLocalInterface finds this object.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
