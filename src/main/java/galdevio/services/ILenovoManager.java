/*
 * Declares the privileged manager operations that the Galdevio managers call: network statistics
 * access, recent task and status bar control, per-package notification control, package install,
 * move and remove, and usage statistics. Every method may throw RemoteException;
 * GaldevioPackageManager rethrows it as RootPermissionException, while GaldevioUsageStatsManager
 * logs it and returns null.
 */
package galdevio.services;

import android.content.ComponentName;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.android.internal.os.PkgUsageStats;

/**
 * The privileged manager service that a vendor ROM registers under the name "lenovo". Only such a
 * ROM has it; GaldevioSupport.getLenovoManager reports its absence.
 */
public interface ILenovoManager extends IInterface {

    /**
     * The key GaldevioSupport passes to queryLocalInterface; a binder whose local interface is not
     * attached under this string is treated as no manager.
     */
    String DESCRIPTOR = "galdevio.services.ILenovoManager";

    /**
     * Returns a raw binder; IGaldevioNetworkStatsService$Stub.asInterface can turn one into the
     * statistics interface.
     */
    IBinder getNetStatsService() throws RemoteException;

    void clearRecentTask(int taskId) throws RemoteException;

    void setStatusBarUsable(boolean enable) throws RemoteException;

    boolean areNotificationsEnabledForPackage(String packageName) throws RemoteException;

    void cancelAllNotifications(String packageName) throws RemoteException;

    void cancelNotificationWithTag(String packageName, String tag, int id) throws RemoteException;

    void setNotificationsEnabledForPackage(String packageName, boolean enabled) throws RemoteException;

    void installPackage(Uri packageUri, IGaldevioPackageInstallObserver observer, int flags,
            String installerPackageName) throws RemoteException;

    void movePackage(String packageName, IGaldevioPackageMoveObserver observer, int flags)
            throws RemoteException;

    void deletePackage(String packageName, IGaldevioPackageDeleteObserver observer, int flags)
            throws RemoteException;

    PkgUsageStats getPkgUsageStats(ComponentName componentName) throws RemoteException;
}
