package com.lenovo.gamecenter.platform.utils;

import android.content.pm.IPackageDeleteObserver;
import android.util.Log;

/**
 * Only logs, like GaldevioUninstallObserver; nothing else reacts to a deletion here.
 */
final class SystemUninstallObserver extends IPackageDeleteObserver.Stub {

	@Override
	public void packageDeleted(String packageName, int returnCode) {
		Log.i("PackageManagement", "PackageDeleteObserverBySystem packageDeleted: " + packageName + ", returnCode: " + returnCode);
	}
}
