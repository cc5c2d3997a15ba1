/*
 * Fetches server push messages of one type for this device and user. It turns the answer's
 * settings and notifications into a single list of Msg objects and hands that batch to
 * Msg.effectMsg. One instance per process holds the application context, so callers may pass any
 * context to getInstance. pulldata returns before the request completes. Only a PushMessageInfo
 * result is acted on; any other result, or a failure, does nothing.
 */
package com.lenovo.gamecenter.platform.service.push;

import android.content.Context;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.ResultError;
import com.lenovo.gamecenter.platform.api.GameCenterApi;
import com.lenovo.gamecenter.platform.api.AsyncResponseHandler;
import com.lenovo.gamecenter.platform.parsejson.model.push.PushMessageInfo;
import com.lenovo.gamecenter.platform.service.push_new.PushUtils;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lsf.account.PsAuthenServiceL;

import java.util.Calendar;
import java.util.List;

/**
 * Pulls the push messages of one kind (8910 upgrade, 8911 gift) from the server (api 6) and shows
 * them, or keeps them for later when show is false or outside the display hours.
 */
public class PushManager {

    private static PushManager sInstance;

    private final Context mContext;

    private PushManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the first
        // caller's activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized PushManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushManager(context);
        }
        return sInstance;
    }

    /**
     * The context argument supplies the user name, the package name and the context given to
     * effectMsg, while the api object and the message builders use the stored application context.
     */
    public void pulldata(final Context context, int type, final boolean show) {
        GameWorld app = GameWorld.getApplication();
        String user = PsAuthenServiceL.getUserName(context);
        new GameCenterApi(mContext).getPushMessage(AppUtil.getDeviceId(), app.getLenovoId(),
                user, type, app.getChannel(), app.getLocale(), context.getPackageName(),
                app.getVersionName(), app.getVersionCode(), new AsyncResponseHandler() {
                    // the api's parser (api 6) has already made the answer a PushMessageInfo
                    @Override
                    public void onSuccess(Object result) {
                        if (result instanceof PushMessageInfo) {
                            PushMessageInfo info = (PushMessageInfo) result;
                            List<Msg> msgs = SettingMsg.createFromSettingListInfos(mContext, info.getSettingList());
                            msgs.addAll(NotificationMsg.createFromNotificationListInfos(mContext, info.getNotificationList()));
                            // Messages are shown only when the caller asked for it and PushUtils
                            // reports the current time inside the allowed hours; otherwise the
                            // same batch goes to effectMsg with false.
                            Msg.effectMsg(context, msgs, show && PushUtils.checkTimeAvalibleForShow(
                                    AppUtil.getDefaultSharedPreferences(mContext)));
                        }
                    }

                    @Override
                    public void onFailure(ResultError error) {
                    }
                });
    }

    /** True when the message was made before today began. */
    public boolean isBeforeToday(NotificationMsg msg) {
        // Today's date with hour, minute, second and millisecond zeroed is local midnight, so a
        // message stamped 23:59 yesterday is before it and one at 00:00 today is not; a null
        // message also counts as before today.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return msg == null || msg.mTime < today.getTimeInMillis();
    }
}
