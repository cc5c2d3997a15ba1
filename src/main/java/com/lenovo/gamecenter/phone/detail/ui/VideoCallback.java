/*
 * Turns the video API result into handler messages: 6 with the Video list as obj when it has
 * entries, and 7 when the call fails, the list is empty, or reading it throws. This callback does
 * not change the activity. The handler's case 6 stores the list as activity.videos and calls
 * showVideos(true).
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;

import com.lenovo.gamecenter.platform.model.Video;
import com.lenovo.gamecenter.platform.model.Videos;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

import java.util.ArrayList;

class VideoCallback extends IApiCallback.Stub {
    VideoCallback(OldGameDetailActivity activity2) {
        activity = activity2;
    }

    public void onFailure(Result result) {
        activity.handler.obtainMessage(7).sendToTarget();
    }

    public void onSuccess(Result result) {
        try {
            Log.i("test_video", "new JSONArray:" + result.getResult());
            Videos videos = (Videos) result.getResult();
            // A null result or a null datalist throws here and lands in the catch, so it is
            // reported as 7.
            ArrayList<Video> temp = (ArrayList) videos.getDatalist();
            if (temp.size() > 0) {
                activity.handler.obtainMessage(6, temp).sendToTarget();
            } else {
                activity.handler.obtainMessage(7).sendToTarget();
            }
        } catch (Exception e) {
            Log.i("test_video", "MSG_FETCH_VIDEO_FAILED");
            Log.e("gw", "can not parse category: " + e.getMessage());
            activity.handler.obtainMessage(7).sendToTarget();
        }
    }

    final OldGameDetailActivity activity;
}
