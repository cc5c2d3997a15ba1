/*
 * Runs one load for the section built from relativeLoading, relativeGrid and relativeEmpty.
 * onPreExecute shows or inflates the loading view and hides the grid and empty views. The
 * background step checks the network, calls callAfterReady(10, packageName, version, true), and
 * returns 101 or 113. onPostExecute posts that code with obj 2 to the activity's handler. A
 * cancelled task posts nothing, because AsyncTask skips onPostExecute after a cancel.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lenovo.gamecenter.platform.utils.NetworkUtil;

class GiftLoadTask extends AsyncTask<Void, Void, Integer> {

    public GiftLoadTask(OldGameDetailActivity activity2, Context context) {
        activity = activity2;
        this.context = context;
    }

    private final Context context;

    protected Integer fetchGifts(Void... arg0) {
        Log.i("test_relative", "doInBackground");

        if (NetworkUtil.checkNetwork(context)) {
            // A version code of -1 is sent as an empty string, and any other value as its decimal
            // text.
            activity.callAfterReady(10, activity.packageName,
                    activity.versionCode == -1 ? "" : String.valueOf(activity.versionCode), true);
            // 101 only means callAfterReady returned. It does not say how the request turns out.
            return 101;
        }

        return 113;
    }

    protected void sendResult(Integer msg2) {
        int msg = msg2;
        Message message = activity.handler.obtainMessage();
        message.what = msg;
        // obj is the constant 2. For 113 the handler calls loadCurrentTab without reading obj.
        message.obj = Integer.valueOf(2);
        activity.handler.sendMessage(message);
    }

    final OldGameDetailActivity activity;

    @Override
    protected Integer doInBackground(Void... params) {
        return fetchGifts(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // The loading view is hidden, but only while it is not already GONE. The reference is
        // kept, as its stub can be inflated only once.
        if (activity.relativeLoading != null
                && activity.relativeLoading.getVisibility() != View.GONE) {
            activity.relativeLoading.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPostExecute(Integer code) {
        sendResult(code);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.i("test_relative", "onPreExecute");
        // If inflating throws, the exception is ignored and relativeLoading stays null, so the
        // next run tries the stub again.
        try {

            if (activity.relativeLoading != null) {
                if (activity.relativeLoading.getVisibility() != View.VISIBLE) {
                    activity.relativeLoading.setVisibility(View.VISIBLE);
                }
            } else if (activity.relativeLoadingStub != null) {
                activity.relativeLoading = (LinearLayout) activity.relativeLoadingStub.inflate();
            }
        } catch (Exception e) {
        }
        // The grid is hidden on every run, and the empty view only when it is not already GONE, so
        // both end up GONE while loading.
        if (activity.relativeGrid != null) {
            activity.relativeGrid.setVisibility(View.GONE);
        }
        if (activity.relativeEmpty != null && activity.relativeEmpty.getVisibility() != View.GONE) {
            activity.relativeEmpty.setVisibility(View.GONE);
        }
    }
}
