/*
 * Turns a loaded large-icon bitmap into a system notification for a push message. The listener is
 * bound to an owning NotificationMsg, which supplies the notification manager, intent rebuilding
 * and tracking, and to the message being shown. A successful load posts a notification with the
 * stock layout, whose icon view is replaced by the bitmap, then tracks the display and records it
 * in preferences through the owner. Failure, cancellation, a rejected message and a posted
 * notification all end by removing the message from the owner's pool and destroying the shared
 * ImageLoader instance.
 */
package com.lenovo.gamecenter.platform.service.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.imageloader.core.assist.FailReason;
import com.lenovo.gamecenter.platform.imageloader.core.listener.ImageLoadingListener;
import com.lenovo.lsf.account.PsAuthenServiceL;
import com.lenovo.res.DrawableRes;

import java.lang.reflect.Field;

class NotificationBigIconListener implements ImageLoadingListener {
    final NotificationMsg owner;
    final NotificationMsg message;
    final Context context;

    NotificationBigIconListener(NotificationMsg owner, NotificationMsg message, Context context) {
        this.owner = owner;
        this.message = message;
        this.context = context;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        owner.mGiftMsgPool.remove(message);
        Log.i("push", "onLoadingFailed imageUri====" + imageUri);
        ImageLoader.getInstance().destroy();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        owner.mGiftMsgPool.remove(message);
        Log.i("push", "onLoadingCancelled====" + message.mCategory);
        ImageLoader.getInstance().destroy();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        // A null bitmap or an empty mIntentExtraKey0 rejects the message before any intent or
        // notification is built.
        if (loadedImage != null
                && !TextUtils.isEmpty(message.mIntentExtraKey0)) {
            // The intent is rebuilt by the owner only when the message carries none; if the
            // rebuild also yields null, the message is dropped in the else branch below.
            if (message.mIntent == null) {
                message.mIntent = owner.reGetIntent(context, message);
            }
            if (message.mIntent != null) {
                // Broadcast pending intent keyed by mIdFlag; FLAG_UPDATE_CURRENT makes a repeat
                // with the same id update the extras of the existing one instead of keeping the
                // old ones.
                PendingIntent n_intent = PendingIntent.getBroadcast(context,
                        message.mIdFlag, message.mIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                Notification notification = new Notification(
                        message.mToolbarIcon, message.mToolbarTitle,
                        System.currentTimeMillis());
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.sound = RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                notification.icon = DrawableRes.notification_small_icon;
                notification.setLatestEventInfo(context,
                        message.mContentTitle, message.mContentText,
                        n_intent);

                // Put the loaded image into the system layout's icon view, looked up by reflection
                try {
                    // contentView is created by setLatestEventInfo above, so this lookup must come
                    // after that call. Any lookup or access error is logged, and the notification
                    // is still posted with its default icon.
                    Field field = Class.forName("com.android.internal.R$id")
                            .getField("icon");
                    field.setAccessible(true);
                    int iconLayoutId = field.getInt(null);
                    if (notification.contentView != null) {
                        notification.contentView.setImageViewBitmap(iconLayoutId,
                                loadedImage);
                    }

                } catch (Exception e) {
                    Log.i("push", "==setImageViewBitmap==e==" + e.toString());
                    e.printStackTrace();
                }
                try {
                    // Cancel then notify under mIdFlag: an older notification with that id is
                    // removed before the new one is posted, and errors from either call are only
                    // logged.
                    owner.notificationManager.cancel(message.mIdFlag);
                    owner.notificationManager.notify(message.mIdFlag,
                            notification);
                } catch (Exception e) {
                    Log.i("push", "==notify==e==" + e.toString());
                }
                // Runs even if notify threw, since that exception is caught above, so the display
                // is tracked and recorded whenever an intent was available.
                owner.trackShowNotification(context, String.valueOf(message.id),
                        PsAuthenServiceL.getUserName(context));
                owner.effectSharedpref(context, message);
                owner.mGiftMsgPool.remove(message);
                ImageLoader.getInstance().destroy();
            } else {
                owner.mGiftMsgPool.remove(message);
                ImageLoader.getInstance().destroy();
            }
        } else {
            owner.mGiftMsgPool.remove(message);
            ImageLoader.getInstance().destroy();
        }
    }
}
