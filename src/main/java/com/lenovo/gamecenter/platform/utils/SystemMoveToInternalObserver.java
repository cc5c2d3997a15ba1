package com.lenovo.gamecenter.platform.utils;

import android.app.ActivityThread;
import android.content.Intent;
import android.content.pm.IPackageMoveObserver;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.Message;
import android.util.Log;

final class SystemMoveToInternalObserver extends IPackageMoveObserver.Stub {
    private final Handler handler;

    public SystemMoveToInternalObserver(Handler handler) {
        this.handler = handler;
    }

    /**
     * Hands the result to the handler's thread as what 166, with returnCode in arg1 and the
     * package name in obj. Same code as GaldevioMoveToInternalObserver.
     */
    public void packageMoved(String packageName, int returnCode) {
    	Log.e("gw", "PackageMoveToInternalObserver packageMoved: " + packageName + " " + returnCode);
    	Message msg = this.handler.obtainMessage(166);
    	msg.arg1 = returnCode;
    	msg.obj = packageName;
    	msg.sendToTarget();
    }

    private String movingPackage;

    public void onCreated(int moveId, Bundle extras) {
    	movingPackage = extras.getString(Intent.EXTRA_PACKAGE_NAME);
    }

    /**
     * SDK 35 reports a move as progress 0..100, then MOVE_SUCCEEDED (-100) or a negative failure;
     * its end is handed on as the old packageMoved, where success was 1.
     */
    public void onStatusChanged(int moveId, int status, long estMillis) {
    	if (status < 0) {
    		try {
    			ActivityThread.getPackageManager().unregisterMoveCallback(this);
    		} catch (RemoteException e) {
    		}
    		packageMoved(movingPackage, status == PackageManager.MOVE_SUCCEEDED ? 1 : status);
    	}
    }
};
