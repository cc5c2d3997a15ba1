/*
 * Runs one load for the section built from strategyList, strategyInfo and commentFooter.
 * onPreExecute, on the UI thread, hides the list and footer and shows or inflates strategyInfo.
 * The background step checks the network, calls activity.callAfterReady(35, ...), and returns 101
 * or 113. onPostExecute then posts that code to the activity's handler with obj 4. On cancel only
 * strategyInfo is hidden, and no message is posted, because AsyncTask skips onPostExecute after a
 * cancel.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.lenovo.gamecenter.platform.utils.NetworkUtil;

class CommentLoadTask2 extends AsyncTask<Void, Void, Integer> {

    public CommentLoadTask2(OldGameDetailActivity activity2, Context context) {
        activity = activity2;
        this.context = context;
    }

    private final Context context;

    /**
     * The request goes out only when NetworkUtil reports a connection. A version code of -1 is
     * sent as an empty string, so 120 is sent as "120" and -1 as "".
     */
    protected Integer fetchComments(Void... arg0) {
        if (NetworkUtil.checkNetwork(context)) {
            activity.callAfterReady(35, activity.packageName,
                    activity.versionCode == -1 ? "" : String.valueOf(activity.versionCode));
            // 101 is returned as soon as callAfterReady returns, so it does not reflect how the
            // request itself turns out.
            return 101;
        }
        return 113;
    }

    /**
     * The result code goes in what and the constant 4 in obj. The handler sends 113 to
     * loadCurrentTab without reading obj, and 101 has no case there, so it falls to the default.
     */
    protected void sendResult(Integer msg2) {
        int msg = msg2;
        Message message = activity.handler.obtainMessage();
        message.what = msg;
        message.obj = Integer.valueOf(4);
        activity.handler.sendMessage(message);
    }

    final OldGameDetailActivity activity;

    @Override
    protected Integer doInBackground(Void... params) {
        return fetchComments(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (activity.strategyInfo != null && activity.strategyInfo.getVisibility() != View.GONE) {
            activity.strategyInfo.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPostExecute(Integer code) {
        sendResult(code);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (activity.strategyList != null) {
            activity.strategyList.setVisibility(View.GONE);
        }
        // An exception from inflating is ignored and strategyInfo stays null, so the next run
        // tries the stub again.
        try {
            if (activity.strategyInfo != null) {
                if (activity.strategyInfo.getVisibility() != View.VISIBLE) {
                    activity.strategyInfo.setVisibility(View.VISIBLE);
                }
            } else if (activity.strategyStub != null) {
                activity.strategyInfo = (LinearLayout) activity.strategyStub.inflate();
            }
        } catch (Exception e) {
        }
        if (activity.commentFooter != null && activity.commentFooter.getVisibility() != View.GONE) {
            activity.commentFooter.setVisibility(View.GONE);
        }
    }
}
