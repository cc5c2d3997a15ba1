package com.lenovo.gamecenter.platform.utils;

import android.content.pm.IPackageMoveObserver;
import android.os.Handler;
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
};
