/*
 * Handles the icon image load, the second step after the banner, and posts a custom-layout push
 * notification once both images are held on the owning NotificationMsg. The bitmap and its flag go
 * into shared fields on the owner, where the banner's bitmap already waits. The notification is
 * built from a RemoteViews layout chosen by platform version, wired with click intents, and posted
 * through the owner's notification manager. Afterwards the display is tracked, reported and
 * recorded through the owner, the message leaves the pool and the shared ImageLoader is destroyed.
 * Failure, cancellation and a null bitmap drop the message the same way.
 */
package com.lenovo.gamecenter.platform.service.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.imageloader.core.assist.FailReason;
import com.lenovo.gamecenter.platform.imageloader.core.listener.ImageLoadingListener;
import com.lenovo.lsf.account.PsAuthenServiceL;
import com.lenovo.res.DrawableRes;
import com.lenovo.res.IdRes;
import com.lenovo.res.LayoutRes;

class NotificationIconListener implements ImageLoadingListener {
    final NotificationMsg owner;
    final NotificationMsg message;
    final Context context;

    NotificationIconListener(NotificationMsg owner, NotificationMsg message, Context context) {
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
    public void onLoadingCancelled(String s, View view) {
        owner.mGiftMsgPool.remove(message);
        ImageLoader.getInstance().destroy();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
        if (loadedImage != null) {
            // Stored on the owner so it can be combined with bannerIcon. If bannerLoaded is false,
            // the method ends after these two assignments, leaving the message in the pool and the
            // ImageLoader alive.
            owner.icon = loadedImage;
            owner.iconLoaded = true;
            // Show the notification only once both banner and icon are loaded
            if (owner.bannerLoaded && owner.iconLoaded) {
                try {
                    Notification notification = new Notification(
                            message.mToolbarIcon,
                            message.mToolbarTitle,
                            System.currentTimeMillis());
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.sound = RingtoneManager
                            .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    notification.icon = DrawableRes.notification_small_icon;

                    // The game status derived from mIntentExtraKey0 feeds the status text on the
                    // expanded layouts; the pre-16 banner layout does not use it.
                    DownloadGame game = new DownloadGame(message.mIntentExtraKey0);
                    game.setGamesStatus(message.mIntentExtraKey0);
                    RemoteViews contentViews;
                    // Layout depends on SDK level. For example, 15 takes the banner-only layout
                    // with just the banner bitmap, 19 takes notification_big and 23 takes
                    // notification_big_v21; both big layouts get title, text, icon, banner and
                    // status text.
                    if (Build.VERSION.SDK_INT < 16) {
                        contentViews = new RemoteViews(context
                                .getPackageName(),
                                LayoutRes.notification_banner);
                        contentViews.setImageViewBitmap(IdRes.banner_image,
                                owner.bannerIcon);
                    } else {
                        if (Build.VERSION.SDK_INT < 21) {
                            contentViews = new RemoteViews(
                                    context.getPackageName(), LayoutRes.notification_big);
                        } else {
                            contentViews = new RemoteViews(
                                    context.getPackageName(), LayoutRes.notification_big_v21);
                        }
                        contentViews.setTextViewText(IdRes.title_text,
                                message.mContentTitle);
                        contentViews.setTextViewText(IdRes.content_text,
                                message.mContentText);
                        contentViews.setImageViewBitmap(IdRes.icon_image,
                                owner.icon);
                        contentViews.setImageViewBitmap(IdRes.banner_image,
                                owner.bannerIcon);

                        contentViews.setTextViewText(
                                IdRes.status_text,
                                context.getResources().getString(owner
                                        .getGameStatusString(game.getStatus())));
                    }

                    // Built before the intent check; on API 16 and up it backs the detail button
                    // and status text clicks.
                    Intent detailIntent = owner.getAutoStartDetailIntent(context, message);

                    if (message.mIntent == null) {
                        // The intent is rebuilt only when a category is present; an exception here
                        // is logged and leaves mIntent null, which the check below treats as a
                        // dropped message.
                        try {
                            if (message.mCategory != null
                                    && message.mCategory.length() != 0) {
                                message.mIntent = owner.reGetIntent(
                                        context, message);
                            }
                        } catch (Exception e) {
                            Log.i("push", "reGetIntent Exception====e =" + e);
                        }
                    }
                    // Without an intent nothing is posted; the message is dropped and the method
                    // returns before the tracking steps below.
                    if (message.mIntent == null) {
                        owner.mGiftMsgPool.remove(message);
                        ImageLoader.getInstance().destroy();
                        return;
                    }
                    // Activity pending intent keyed by mIdFlag with FLAG_UPDATE_CURRENT; it serves
                    // both the banner tap and the notification's own contentIntent.
                    PendingIntent n_intent = PendingIntent.getActivity(
                            context, message.mIdFlag, message.mIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    contentViews.setOnClickPendingIntent(IdRes.banner_image,
                            n_intent);

                    PendingIntent statusIntent = PendingIntent.getActivity(
                            context, message.mIdFlag, detailIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    // The same RemoteViews object is the collapsed view and, on API 16 and up, the
                    // expanded view, so the detail clicks set below apply to both.
                    notification.contentView = contentViews;
                    if (Build.VERSION.SDK_INT >= 16) {
                        notification.bigContentView = contentViews;
                        contentViews.setOnClickPendingIntent(
                                IdRes.detail_button, statusIntent);
                        contentViews.setOnClickPendingIntent(IdRes.status_text,
                                statusIntent);
                    }

                    notification.contentIntent = (n_intent);
                    try {
                        // Cancel then notify under mIdFlag removes an older notification with that
                        // id first; a failure here is logged without skipping the tracking below.
                        owner.notificationManager.cancel(message.mIdFlag);
                        owner.notificationManager.notify(message.mIdFlag,
                                notification);
                    } catch (Exception e) {
                        Log.i("push", "Exception====e =" + e);
                    }
                } catch (Exception e) {
                    Log.i("push", "big Exception====e =" + e);
                }
                // Reached even when building or posting threw, because both try blocks only log,
                // so the display is tracked, reported and recorded in preferences anyway. Only the
                // missing-intent return skips these steps.
                String uid = PsAuthenServiceL.getUserName(context);
                owner.trackShowNotification(context, String.valueOf(message.id), uid);
                owner.reportPushMsg(context, uid, String.valueOf(message.id));
                owner.effectSharedpref(context, message);
                owner.mGiftMsgPool.remove(message);
                ImageLoader.getInstance().destroy();
            }
        } else {
            owner.mGiftMsgPool.remove(message);
            ImageLoader.getInstance().destroy();
        }
    }
}
