/*
 * Loads the activity's packages off the main thread. onPreExecute first calls access$5600 and
 * setViewState with false on the main thread. doInBackground then runs queryPackages on a worker
 * thread. onPostExecute, back on the main thread, posts message 1 to the activity's handler.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.content.Context;
import android.os.AsyncTask;

public final class LoadPackagesTask extends AsyncTask {
    final MyPackagesActivity activity;

    private final Context context;
    private String pendingMessage;

    public LoadPackagesTask(MyPackagesActivity activ, Context context) {
        this.pendingMessage = null;
        this.activity = activ;
        this.context = context;
    }

    protected Boolean loadPackages(Void... avoid) {
        activity.queryPackages();

        // Always true, so postResult always sends the message once queryPackages returns.
        return true;
    }

    protected void postResult(Boolean result) {
        if (result != null && result) {
            activity.mHandler.obtainMessage(1).sendToTarget();
        }
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        MyPackagesActivity.access$5600(activity, false);
        activity.setViewState(false, false);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadPackages();
    }

    @Override
    protected void onPostExecute(Object result) {
        postResult((Boolean)result);
    }

}
