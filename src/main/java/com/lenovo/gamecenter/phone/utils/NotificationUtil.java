/*
 * Builds the ongoing notification that GCService shows while it runs in the foreground. On Android
 * 8.0 and later it first creates the notification channel, because there a notification without a
 * channel is not shown.
 */
package com.lenovo.gamecenter.phone.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.service.GCService;

/**
 * The phone build's notifications.
 */
public class NotificationUtil {

    /**
     * The same id creates the channel and builds the notification, so the two must match.
     */
    static final String SERVICE_CHANNEL = "gamecenter_service";

    /**
     * The notification GCService runs in the foreground with: the app name, a line on what the
     * service does, and a tap opens the app's launcher screen.
     */
    public static Notification buildNotification(GCService service) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) service
                    .getSystemService(GCService.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not add a second one, so this can
            // run on every build; IMPORTANCE_MIN keeps the notification out of the status bar.
            nm.createNotificationChannel(new NotificationChannel(SERVICE_CHANNEL,
                    service.getString(R.string.service_channel),
                    NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(service, SERVICE_CHANNEL);
        } else {
            builder = new Notification.Builder(service);
        }
        builder.setSmallIcon(R.drawable.ic_service)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText(service.getString(R.string.service_running))
                .setOngoing(true);
        Intent launch = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
        // getLaunchIntentForPackage returns null for an app without a launcher activity, and the
        // notification then has no tap action.
        if (launch != null) {
            // FLAG_IMMUTABLE is required for a PendingIntent on Android 12 and later.
            builder.setContentIntent(PendingIntent.getActivity(service, 0, launch,
                    PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }
}
