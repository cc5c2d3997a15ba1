/*
 * Lets an assistant implementation be its own Binder under IAssistantService.DESCRIPTOR.
 */
package com.lenovo.gamecenter.platform.service.aidl;

import android.os.Binder;
import android.os.IBinder;

/** Binder base of an in-process IAssistantService. */
public abstract class IAssistantService$Stub extends Binder implements IAssistantService {

    public IAssistantService$Stub() {
        // queryLocalInterface with that descriptor then returns this object.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
