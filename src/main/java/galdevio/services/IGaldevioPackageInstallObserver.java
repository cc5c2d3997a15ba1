package galdevio.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Told when a package install through the privileged manager has ended (like the platform's
 * IPackageInstallObserver).
 */
public interface IGaldevioPackageInstallObserver extends IInterface {

    void packageInstalled(String packageName, int returnCode);

    abstract class Stub extends Binder implements IGaldevioPackageInstallObserver {
        private static final String DESCRIPTOR = "galdevio.services.IGaldevioPackageInstallObserver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
