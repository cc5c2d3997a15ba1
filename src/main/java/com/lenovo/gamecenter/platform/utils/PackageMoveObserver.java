/*
 * Routes package-move callbacks to Handlers keyed by path. registerHandler stores one Handler per
 * path, and packageMoved removes it and sends a message whose what comes from the subclass, with
 * the return code in arg1 and the path in obj. A registration serves one callback only.
 */
package com.lenovo.gamecenter.platform.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import galdevio.services.IGaldevioPackageMoveObserver;

abstract class PackageMoveObserver extends IGaldevioPackageMoveObserver.Stub {

    private final Map<String, Handler> handlers = new HashMap<String, Handler>();

    protected abstract int getMessageWhat();

    public synchronized void registerHandler(String path, Handler handler) {
        final Handler oldHandler = handlers.get(path);
        // We've got a new Handler, put it to the handlers
        if (oldHandler == null || !oldHandler.equals(handler)) {
            handlers.put(path, handler);
        }
    }

    @Override
    public void packageMoved(String path, int returnCode) {
        final Handler currentHandler;
        synchronized (this) {
            // Removing under the lock means a second callback for the same path finds nothing and
            // returns after logging.
            currentHandler = handlers.remove(path);
        }
        Log.i("PackageManagement", "PackageMoveToInternalObserver packageMoved: " + path + " " + returnCode + ", target: " + currentHandler);
        if (currentHandler == null) return;

        Message msg = currentHandler.obtainMessage(getMessageWhat());
        msg.arg1 = returnCode;
        msg.obj = path;
        msg.sendToTarget();
    }
}
