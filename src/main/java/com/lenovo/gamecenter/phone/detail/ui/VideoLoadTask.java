/*
 * Starts the video load. onPreExecute hides the video list and empty view and shows or inflates
 * the loading view. The background step checks the network, calls callAfterReady(34, packageName,
 * version), and returns 101 or 113. onPostExecute posts that code with obj 3 to the activity's
 * handler. Cancelling only hides the loading view, and no message follows, because AsyncTask skips
 * onPostExecute after a cancel.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lenovo.gamecenter.platform.utils.NetworkUtil;

class VideoLoadTask extends AsyncTask<Void, Void, Integer> {

    public VideoLoadTask(OldGameDetailActivity activity2, Context context) {
        activity = activity2;
        this.context = context;
    }

    private final Context context;

    protected Integer fetchVideos(Void... arg0) {
        Log.i("test_video", "doInBackground");
        if (NetworkUtil.checkNetwork(context)) {
            // A version code of -1 is sent as an empty string, and any other value as its decimal
            // text, for example 57 as "57".
            activity.callAfterReady(34, activity.packageName, activity.versionCode == -1 ? ""
                    : String.valueOf(activity.versionCode));
            return 101;
        }
        return 113;
    }

    protected void sendResult(Integer msg2) {
        int msg = msg2;
        Message message = activity.handler.obtainMessage();
        message.what = msg;
        // obj is set to 3. The handler's 113 case does not read it and calls loadCurrentTab, and
        // 101 falls to the default.
        message.obj = Integer.valueOf(3);
        activity.handler.sendMessage(message);
    }

    final OldGameDetailActivity activity;

    @Override
    protected Integer doInBackground(Void... params) {
        return fetchVideos(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // The loading view is hidden, but only while it is not already GONE. The reference is
        // kept, as its stub can be inflated only once.
        if (activity.videoLoading != null && activity.videoLoading.getVisibility() != View.GONE) {
            activity.videoLoading.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPostExecute(Integer code) {
        sendResult(code);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.i("test_video",
                "onPreExecute" + activity.videoLoading + "=mVideoLoadingViewStub="
                        + activity.videoLoadingStub);
        // The list is hidden first, so only the loading view shows while the request is pending.
        if (activity.videoList != null) {
            activity.videoList.setVisibility(View.GONE);
        }
        // On the first run the stub replaces itself in its parent with the inflated layout, which
        // is kept in videoLoading, and later runs just set it back to VISIBLE. If inflating
        // throws, videoLoading stays null and the next run tries the stub again.
        try {
            if (activity.videoLoading != null) {
                if (activity.videoLoading.getVisibility() != View.VISIBLE) {
                    activity.videoLoading.setVisibility(View.VISIBLE);
                }
            } else if (activity.videoLoadingStub != null) {
                activity.videoLoading = (LinearLayout) activity.videoLoadingStub.inflate();
            }
        } catch (Exception e) {
        }
        if (activity.videoEmpty != null && activity.videoEmpty.getVisibility() != View.GONE) {
            activity.videoEmpty.setVisibility(View.GONE);
        }
    }
}
