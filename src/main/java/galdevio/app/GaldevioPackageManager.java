/*
 * Forwards install, move and remove requests to the privileged manager and hands the caller's
 * observer and flags on unchanged. Each call looks the manager up again through getLenovoManager.
 * A missing service raises RootPermissionException straight from that lookup. A RemoteException
 * from the call itself is logged and rethrown as RootPermissionException with the original as its
 * cause, so callers handle one exception type for both failures.
 */
package galdevio.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import galdevio.root.RootPermissionException;
import galdevio.services.IGaldevioPackageDeleteObserver;
import galdevio.services.IGaldevioPackageInstallObserver;
import galdevio.services.IGaldevioPackageMoveObserver;

/**
 * Installs, moves and removes packages without asking the user, through the privileged manager.
 * Each of these throws RootPermissionException where that manager is missing.
 */
public final class GaldevioPackageManager extends GaldevioSupport {

    protected GaldevioPackageManager(Context context) {
        super(context);
    }

    /**
     * Uses only the platform PackageManager of the stored context and no privileged service, so it
     * works on any system.
     */
    public PackageManager getAndroidPackageManager() {
        return mContext.getPackageManager();
    }

    public void installPackage(Uri packageUri, IGaldevioPackageInstallObserver observer, int flags,
            String installerPackageName) throws RootPermissionException {
        try {
            // getLenovoManager sits inside the try, but its RootPermissionException is not a
            // RemoteException, so it passes this catch unchanged.
            getLenovoManager().installPackage(packageUri, observer, flags, installerPackageName);
        } catch (RemoteException e) {
            Log.e("GaldevioSupport", "installPackage failed", e);
            throw new RootPermissionException("installPackage failed", e);
        }
    }

    /** flags: 1 moves to internal storage, 2 to external media. */
    public void movePackage(String packageName, IGaldevioPackageMoveObserver observer, int flags)
            throws RootPermissionException {
        try {
            // The flags value goes to the service as given; this method does not check it.
            getLenovoManager().movePackage(packageName, observer, flags);
        } catch (RemoteException e) {
            Log.e("GaldevioSupport", "movePackage failed", e);
            throw new RootPermissionException("movePackage failed", e);
        }
    }

    public void deletePackage(String packageName, IGaldevioPackageDeleteObserver observer, int flags)
            throws RootPermissionException {
        try {
            getLenovoManager().deletePackage(packageName, observer, flags);
        } catch (RemoteException e) {
            Log.e("GaldevioSupport", "deletePackage failed", e);
            throw new RootPermissionException("deletePackage failed", e);
        }
    }
}
