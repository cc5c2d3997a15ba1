package galdevio.services;

import android.os.Binder;
import android.os.IBinder;

/**
 * Base of an in-process network statistics service, and the lookup of the service behind a binder.
 */
public abstract class IGaldevioNetworkStatsService$Stub extends Binder implements IGaldevioNetworkStatsService {

    private static final String DESCRIPTOR = "galdevio.services.IGaldevioNetworkStatsService";

    public IGaldevioNetworkStatsService$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    /** The service behind the binder; null when the binder is not one. */
    public static IGaldevioNetworkStatsService asInterface(IBinder binder) {
        return binder == null ? null : (IGaldevioNetworkStatsService) binder.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
