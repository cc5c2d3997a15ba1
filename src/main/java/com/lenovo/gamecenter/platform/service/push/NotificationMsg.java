package com.lenovo.gamecenter.platform.service.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoaderConfiguration$Builder;
import com.lenovo.gamecenter.platform.imageloader.core.listener.ImageLoadingListener;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A pushed notification. An element of the push answer's notificationList is a JSON object:
 * "id" (int), "type" (8910 upgrade, 8911 gift), "category" (the page it opens, the name after
 * com.lenovo.gamecenter.action., e.g. GAMEDETAILACTIVITY), "key" (the game's package name),
 * "title" (status bar text), "contentTitle", "content", "banner" and "icon" (image addresses),
 * "time" (ms). With a banner the notification is a custom layout (banner, icon, game status);
 * without, the icon is shown in the plain layout. Its tap sends the page action as a broadcast,
 * which FrameService turns into the screen (GameLogic). Images are loaded by the app's image
 * loader, which each shown message takes into use and its listeners give back (destroy).
 */
public class NotificationMsg extends Msg {

    GiftMsgPool mGiftMsgPool;
    NotificationManager notificationManager;

    Bitmap bannerIcon;
    Bitmap icon;
    boolean bannerLoaded;
    boolean iconLoaded;

    int id;
    int mType;
    int mIdFlag;
    int mToolbarIcon;
    long mTime;
    String mToolbarTitle;
    String mContentTitle;
    String mContentText;
    String mCategory;
    String mIntentExtraKey0;
    String bannerUrl;
    String iconUrl;
    Intent mIntent;
    String mJson;

    static NotificationMsg fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            NotificationMsg msg = new NotificationMsg();
            msg.mJson = json;
            msg.id = o.optInt("id");
            msg.mIdFlag = msg.id;
            msg.mType = o.optInt("type", 8910);
            msg.mCategory = o.optString("category", null);
            msg.mIntentExtraKey0 = o.optString("key", null);
            msg.mToolbarTitle = o.optString("title", null);
            msg.mContentTitle = o.optString("contentTitle", null);
            msg.mContentText = o.optString("content", null);
            msg.bannerUrl = o.optString("banner", null);
            msg.iconUrl = o.optString("icon", null);
            msg.mTime = o.optLong("time", System.currentTimeMillis());
            msg.mToolbarIcon = R.drawable.ic_service;
            return msg;
        } catch (JSONException e) {
            return null;
        }
    }

    public static List<Msg> createFromNotificationListInfos(Context context, List infos) {
        List<Msg> msgs = new ArrayList<Msg>();
        if (infos != null) {
            for (Object info : infos) {
                NotificationMsg msg = fromJson(JSON.toJSONString(info));
                if (msg != null) {
                    msgs.add(msg);
                }
            }
        }
        return msgs;
    }

    @Override
    void effect(Context context, boolean show) {
        effectMsg(context, this, show);
    }

    /** Shows the message now, or keeps it in the pool to be shown later. */
    public static void effectMsg(Context context, NotificationMsg msg, boolean show) {
        if (msg == null) {
            return;
        }
        msg.mGiftMsgPool = GiftMsgPool.getInstance(context);
        if (!show) {
            msg.mGiftMsgPool.save(msg);
            return;
        }
        msg.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // the listeners end the message's use of the loader with destroy()
        ImageLoader.getInstance().init(new ImageLoaderConfiguration$Builder(context).build());
        if (!TextUtils.isEmpty(msg.bannerUrl)) {
            loadImage(msg.bannerUrl, new NotificationBannerListener(msg, msg, context));
        } else {
            loadImage(msg.iconUrl, new NotificationBigIconListener(msg, msg, context));
        }
    }

    void loadIconImage(Context context, NotificationMsg message, String url) {
        loadImage(url, new NotificationIconListener(this, message, context));
    }

    private static void loadImage(String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, listener);
    }

    /** The page action of the message's category, for this package, with the game as extra. */
    Intent reGetIntent(Context context, NotificationMsg message) {
        if (TextUtils.isEmpty(message.mCategory)) {
            return null;
        }
        Intent intent = new Intent("com.lenovo.gamecenter.action." + message.mCategory);
        intent.setPackage(context.getPackageName());
        intent.putExtra("key_package_name", message.mIntentExtraKey0);
        intent.putExtra("msgid", String.valueOf(message.id));
        return intent;
    }

    /** The game's detail screen, which starts its download. */
    Intent getAutoStartDetailIntent(Context context, NotificationMsg message) {
        Intent intent = new Intent("com.lenovo.gamecenter.action.GAMEDETAILACTIVITY");
        intent.setPackage(context.getPackageName());
        intent.putExtra("key_package_name", message.mIntentExtraKey0);
        intent.putExtra("key_auto_download", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    int getGameStatusString(int status) {
        return status == DownloadGame.STATUS_INSTALLED ? R.string.push_game_open
                : R.string.push_game_download;
    }

    void trackShowNotification(Context context, String msgId, String uid) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.setParameter(1, "msgid", msgId);
        tracker.trackEvent("Lpush", "ShowNotification", uid, 0);
    }

    /** Reports the shown message to the server (PushFeedbackTask, through FrameService). */
    void reportPushMsg(Context context, String uid, String msgId) {
        Intent intent = new Intent("pushFeedBack");
        intent.setPackage(context.getPackageName());
        intent.putExtra("msgid", msgId);
        intent.putExtra("lenovoid", uid);
        context.sendBroadcast(intent);
    }

    /** Remembers when a message of the kind was last shown. */
    void effectSharedpref(Context context, NotificationMsg message) {
        context.getSharedPreferences("push_msg_pool", Context.MODE_PRIVATE).edit()
                .putLong("shown_" + message.mType, System.currentTimeMillis()).commit();
    }

    /**
     * The broadcast a search suggestion sends: its type names the page (as a category does), the
     * keyword and package name go along.
     */
    public static Intent getIntentForSearch(Context context, String type, String keyword,
            String packageName, String title) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        Intent intent = new Intent("com.lenovo.gamecenter.action." + type);
        intent.setPackage(context.getPackageName());
        intent.putExtra("key_package_name", packageName);
        intent.putExtra("keyword", keyword);
        intent.putExtra("title", title);
        return intent;
    }
}
