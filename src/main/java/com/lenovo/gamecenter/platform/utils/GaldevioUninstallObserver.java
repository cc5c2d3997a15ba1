/*
 * Receives package deletion results from the Galdevio service and only logs them. Neither callback
 * changes state or notifies other code.
 */
package com.lenovo.gamecenter.platform.utils;

import android.util.Log;

import galdevio.services.IGaldevioPackageDeleteObserver;

final class GaldevioUninstallObserver extends IGaldevioPackageDeleteObserver.Stub{

	@Override
	public void packageDeleted(String packageName, int returnCode) {
		Log.i("PackageManagement", "PackageDeleteObserverByGaldevio packageDeleted: " + packageName + ", returnCode: " + returnCode);
	}

	@Override
	public void packageDeletedCompatible(boolean succeeded) {
		Log.i("PackageManagement", "PackageDeleteObserverByGaldevio packageDeletedCompatible: " + succeeded);
	}
	
}
