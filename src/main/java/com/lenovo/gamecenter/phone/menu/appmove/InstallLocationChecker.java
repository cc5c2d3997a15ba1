/*
 * Decides whether an app can move and where it currently is, returning CANNOT, PHONE or SD.
 * getMoveTarget reads the app's flags and declared install location, plus the system default
 * location that refreshInstallLocation fetches from the package service. refreshInstallLocation
 * must be called first; otherwise installLocation stays 0.
 */
package com.lenovo.gamecenter.phone.menu.appmove;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageManager;
import android.content.pm.PackageInfo;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class InstallLocationChecker {

    public static final int CANNOT = -1;
    public static final int PHONE = 0;
    public static final int SD = 1;

    final IPackageManager packageManager;
    int installLocation;

    public InstallLocationChecker() {
        packageManager = IPackageManager.Stub.asInterface(ServiceManager
                .getService("package"));
    }

    /**
     * Apps already on external storage give SD. System apps and apps with the flag at bit 29 give
     * CANNOT. Other apps are movable when they prefer external storage or auto. Example: an app
     * declaring INSTALL_LOCATION_AUTO without FLAG_EXTERNAL_STORAGE returns PHONE.
     */
    public int getMoveTarget(ApplicationInfo appInfo) {
        boolean sdAvailable;
        if ((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
            sdAvailable = true;
        } else if ((appInfo.flags & (1 << 29) /* ApplicationInfo.FLAG_FORWARD_LOCK, gone from the SDK */) != 0 ||
        		(appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            sdAvailable = false;
        } else {
            if (appInfo.installLocation == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL ||
            		appInfo.installLocation == PackageInfo.INSTALL_LOCATION_AUTO) {
                sdAvailable = true;
            } else if (appInfo.installLocation == PackageInfo.INSTALL_LOCATION_UNSPECIFIED &&
                    installLocation == 2) {
                // system default install location is external storage
                sdAvailable = true;
            } else {
                sdAvailable = false;
            }
        }
        if (sdAvailable) {
            return (appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0 ? SD : PHONE;
        } else {
            return CANNOT;
        }
    }

    public void refreshInstallLocation() {
        try {
            // On a RemoteException the previous value is kept and the failure is only logged.
            installLocation = packageManager.getInstallLocation();
        } catch (RemoteException e) {
            Log.e("CanBeOnSdCardChecker", "Is Package Manager running?");
        }
    }

}
