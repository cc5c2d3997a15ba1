/*
 * Turns the video-list API result into a handler message for the video activity. A non-empty list
 * is sent as code 6 with the video ArrayList as obj. An empty list, a failed call or any exception
 * while casting or reading the result is sent as code 7. On success it also looks up the favorite
 * state while that state is still -1.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Message;
import android.util.Log;

import com.lenovo.gamecenter.platform.model.Video;
import com.lenovo.gamecenter.platform.model.Videos;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

import java.util.ArrayList;

class VideoListCallback extends IApiCallback.Stub {
    final GameVideoActivity activity;

    VideoListCallback(GameVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Result result) {
        Message msg = this.activity.handler.obtainMessage(7);
        msg.sendToTarget();
    }

    @Override
    public void onSuccess(Result result) {
        try {
            Log.i("test_video", "new JSONArray:" + result.getResult());
            Videos videos = (Videos) result.getResult();
            // Throws ClassCastException, caught below, if the list is not an ArrayList. A null
            // list fails at size() and is caught the same way.
            ArrayList<Video> cats = (ArrayList<Video>) videos.getDatalist();
            if (this.activity.favorite == -1) {
                this.activity.favorite = this.activity.queryFavorite();
            }
            if (cats.size() > 0)
                this.activity.handler.obtainMessage(6, cats).sendToTarget();
            else
                this.activity.handler.obtainMessage(7).sendToTarget();
        } catch (Exception e) {
            Log.i("test_video", "MSG_FETCH_VIDEO_FAILED");
            Log.e("gw", "can not parse category: " + e.getMessage());
            this.activity.handler.obtainMessage(7).sendToTarget();
        }
    }
}
