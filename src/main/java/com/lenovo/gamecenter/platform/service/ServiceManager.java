package com.lenovo.gamecenter.platform.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The client's connection to the game center service (GCService). It binds to the service when
 * made, runs the callbacks given to callAfterReady once connected, and hands out the service's
 * AIDL interfaces.
 */
public class ServiceManager {

    private static final String TAG = "ServiceManager";

    private final Context mContext;
    private final ServiceManager$ServiceCallback mServiceCallback;
    private final List<ServiceManager$Callback> mPending = new ArrayList<ServiceManager$Callback>();
    private IBinder mBinder;
    private boolean mConnected;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            List<ServiceManager$Callback> ready;
            synchronized (ServiceManager.this) {
                mBinder = service;
                mConnected = true;
                ready = new ArrayList<ServiceManager$Callback>(mPending);
                mPending.clear();
            }
            for (ServiceManager$Callback callback : ready) {
                callback.onServiceReady(ServiceManager.this);
            }
            if (mServiceCallback != null) {
                mServiceCallback.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (ServiceManager.this) {
                mBinder = null;
                mConnected = false;
            }
            if (mServiceCallback != null) {
                mServiceCallback.onServiceDisconnected();
            }
        }
    };

    /**
     * Binds to the service at once. With startService the service is also started, so it keeps
     * running when no client is bound.
     */
    public ServiceManager(Context context, ServiceManager$ServiceCallback callback, boolean startService) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mServiceCallback = callback;
        Intent intent = new Intent().setClass(mContext, GCService.class);
        if (startService) {
            mContext.startService(intent);
        }
        if (!mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
            Log.e(TAG, "cannot bind " + GCService.class.getName());
        }
    }

    /** Runs the callback now when connected, else once the connection is made. */
    public void callAfterReady(ServiceManager$Callback callback) {
        synchronized (this) {
            if (!mConnected) {
                mPending.add(callback);
                return;
            }
        }
        callback.onServiceReady(this);
    }

    /**
     * The sub-service of GCService that implements the AIDL interface; null when it has none or
     * the service is not bound. GCService's binder (GCService.LocalBinder) leads to the service.
     */
    public <T> T getService(Class<T> type) {
        IBinder binder;
        synchronized (this) {
            binder = mBinder;
        }
        if (!(binder instanceof GCService.LocalBinder)) {
            return null;
        }
        Object service = ((GCService.LocalBinder) binder).getService().getSubService(type);
        return type.isInstance(service) ? type.cast(service) : null;
    }
}
