/*
 * Receives install results from the Galdevio package service and routes each one to
 * PackageManagement. Success is tracked and announced. A -18 or -20 result on an install not
 * already marked internal is retried through installToInternalByGaldevio. Any other result is
 * tracked as a failure and passed to handleInstallFailed. setInstallParams must run before the
 * result arrives, because packageInstalled reads the context, apk file and flags it stores.
 */
package com.lenovo.gamecenter.platform.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

import galdevio.services.IGaldevioPackageInstallObserver;

/**
 * 安装回调
 *
 */
final class GaldevioInstallObserver extends IGaldevioPackageInstallObserver.Stub{
	/**
	 * Source apk paths keyed by package name. setInstallParams adds an entry and packageInstalled
	 * removes it, so each stored path is reported once.
	 */
	private final HashMap<String, String> sourcePaths = new HashMap<String, String>();
    private Context context;
    private File apkFile;
    private String packageName;
    private boolean replaceExisting;
    private boolean installToInternal;
    
    public void setInstallParams(Context context, File apkFile, String packageName, String apkPath, 
    		boolean replaceExisting, boolean installToInternal){
    	this.context = context;
        this.apkFile = apkFile;
        this.packageName = packageName;
        this.replaceExisting = replaceExisting;
        this.installToInternal = installToInternal;
        sourcePaths.put(packageName, apkPath);
    }

    @Override
    public void packageInstalled(String packageName, int returnCode) {
        Log.i("PackageManagement", "PackageInstallObserverByGaldevio packageInstalled: " + packageName + ", returnCode: " + returnCode);
        // A null name from the service falls back to the name from the latest setInstallParams, so
        // when one observer serves several installs the last call wins.
        if(packageName == null){
        	packageName = this.packageName;
        	Log.i("PackageManagement", "PackageInstallObserverByGaldevio packageInstalled packageName: " + packageName);
        }
        String  path = null;
        if (sourcePaths != null){
        	path = sourcePaths.get(packageName);
        	sourcePaths.remove(packageName);
        }
        if (returnCode == 1) {
        	PackageManagement.trackSlientInstallOK(packageName, path);
            PackageManagement .sendInstallCompletedIntent(this.context, packageName);
        } else if ((returnCode == -18 ||
        				returnCode == -20)  && 
        	!this.installToInternal) {
        	Log.i("PackageManagement", "INSTALL_FAILED_CONTAINER_ERROR  mInstallToInternal=" + this.installToInternal);
        	PackageManagement.installToInternalByGaldevio(this.context, this.apkFile, packageName, path);
        } else {
        	PackageManagement.trackSlientInstallFailed(packageName, path, returnCode);
        	// The apk is flagged for deletion only for code -11 on an install that was not
        	// replacing an existing package.
        	boolean deleteApk = (returnCode == -11) && !this.replaceExisting;
        	PackageManagement.handleInstallFailed(context, packageName, path, deleteApk, returnCode);
        }
    }
}
