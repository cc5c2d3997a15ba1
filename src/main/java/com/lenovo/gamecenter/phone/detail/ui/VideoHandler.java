/*
 * Handles messages for the video activity and holds it weakly, so messages that arrive after it is
 * collected are dropped. Codes 6, 7, 109 and 113 log VideoEnter and render the list. Only code 6
 * first takes a video list from obj. Ten status codes call refreshDetail, and any other code goes
 * to the base Handler.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lenovo.gamecenter.platform.model.Video;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class VideoHandler extends Handler {
    final WeakReference<GameVideoActivity> activityRef;
    final GameVideoActivity activity;

    public VideoHandler(GameVideoActivity activity, GameVideoActivity realactivity) {
        super();
        this.activity = null;
        this.activityRef = new WeakReference<GameVideoActivity>(realactivity);
    }

    @Override
    public void handleMessage(Message msg) {
        GameVideoActivity activity = this.activityRef.get();
        if (activity != null) {
            Log.i("000", "====msg.what==" + msg.what);
            switch (msg.what) {
                case 6: {
                    activity.reportEvent("VideoEnter");
                    // VideoListCallback sends code 6 with its non-empty list as obj, so this
                    // branch normally replaces activity.videos. Without an ArrayList, the old list
                    // stays.
                    if (msg.obj != null && msg.obj instanceof ArrayList) {
                        try {
                            @SuppressWarnings("unchecked")
                            ArrayList<Video> result = (ArrayList<Video>) msg.obj;
                            activity.videos = result;
                        } catch (Exception e) {
                        }
                    }
                    activity.renderList();
                }
                    break;
                case 7: {
                    activity.reportEvent("VideoEnter");
                    activity.renderList();
                }
                    break;
                // These ten codes share one branch, and none reports VideoEnter.
                case 125:
                case 128:
                case 129:
                case 156:
                case 157:
                case 158:
                case 159:
                case 160:
                case 161:
                case 164:
                    activity.refreshDetail();
                    break;

                case 109:
                case 113:
                    activity.reportEvent("VideoEnter");
                    activity.renderList();
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
