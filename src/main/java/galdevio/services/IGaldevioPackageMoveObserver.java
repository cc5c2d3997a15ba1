package galdevio.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Told when a package move through the privileged manager has ended (like the platform's
 * IPackageMoveObserver).
 */
public interface IGaldevioPackageMoveObserver extends IInterface {

    void packageMoved(String packageName, int returnCode);

    abstract class Stub extends Binder implements IGaldevioPackageMoveObserver {
        private static final String DESCRIPTOR = "galdevio.services.IGaldevioPackageMoveObserver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
