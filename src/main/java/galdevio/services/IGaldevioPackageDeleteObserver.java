package galdevio.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Told when a package removal through the privileged manager has ended (like the platform's
 * IPackageDeleteObserver).
 */
public interface IGaldevioPackageDeleteObserver extends IInterface {

    void packageDeleted(String packageName, int returnCode);

    void packageDeletedCompatible(boolean succeeded);

    abstract class Stub extends Binder implements IGaldevioPackageDeleteObserver {
        private static final String DESCRIPTOR = "galdevio.services.IGaldevioPackageDeleteObserver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
