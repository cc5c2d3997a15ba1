package android.content.pm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for Android's old hidden android.content.pm.IPackageInstallObserver (the callback of
 * PackageManager.installPackage), which SDK 35 no longer has: the installer reports the package
 * name and the install return code (1 on success, a negative INSTALL_FAILED_* code otherwise).
 */
public interface IPackageInstallObserver extends IInterface {
    void packageInstalled(String packageName, int returnCode) throws RemoteException;

    /** Local implementation base, as in the generated binder stub. */
    abstract class Stub extends Binder implements IPackageInstallObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
