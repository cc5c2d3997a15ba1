package com.lenovo.gamecenter.platform.utils;

import android.content.Context;
import android.content.pm.IPackageInstallObserver;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

/**
 * 安装回调
 *
 */
final class SystemInstallObserver extends IPackageInstallObserver.Stub {
	/**
	 * Paths are keyed by package; the other fields hold only the last setInstallParams call.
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

    public void packageInstalled(String packageName, int returnCode) {
        Log.i("PackageManagement","PackageInstallObserverBySystem packageInstalled: " + packageName + ", returnCode: " + returnCode);
        // A null name from the system falls back to the package from the last setInstallParams
        // call.
        if(packageName == null){
        	packageName = this.packageName;
        	Log.i("PackageManagement","PackageInstallObserverBySystem packageInstalled packageName: " + packageName);
        }
        String path = null;
        if (sourcePaths!= null){
        	path = sourcePaths.get(packageName);
        	sourcePaths.remove(packageName);
        }
        // Same codes as the Galdevio observer: 1 is success, and -18 or -20 retry internally unless
        // already internal.
        if (returnCode == 1) {
        	PackageManagement.trackSlientInstallOK(packageName, path);
            PackageManagement.sendInstallCompletedIntent(this.context, packageName);
        } else if ((returnCode == -18 || 
        			returnCode == -20)  && 
        			!this.installToInternal) {
        	Log.i("PackageManagement", "INSTALL_FAILED_CONTAINER_ERROR  mInstallToInternal=" + this.installToInternal);
        	PackageManagement.installToInternalBySystem(this.context, this.apkFile, packageName, path);
        } else {
        	PackageManagement.trackSlientInstallFailed(packageName, path, returnCode);
        	// Unlike the Galdevio path, the apk is never flagged for deletion here.
        	PackageManagement.handleInstallFailed(this.context, packageName, path, false, returnCode);
        }
    }
}
