package com.lenovo.lps.sus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/*
 * Stand-in for the self-upgrade SDK. No self-upgrade server exists here: the server test answers
 * "fail", a version query and a download report that the network is unavailable, so the app's
 * own failure paths run. installApp hands the package file to the system installer.
 */
public class SUS {

    private static SUSListener sListener;
    private static boolean sStarted;

    public static void setSUSListener(SUSListener listener) {
        sListener = listener;
    }

    /** Starts an update: tests the self-upgrade server. */
    public static void testSUSServer(Context context) {
        sStarted = true;
        notify(EventType.SUS_TESTSERVER_RESP, "fail");
    }

    public static void queryVersion(Context context, String packageName, int versionCode, String channel) {
        notify(EventType.SUS_FAIL_NETWORKUNAVAILABLE, null);
    }

    public static void downloadApp(Context context, String url, File target) {
        notify(EventType.SUS_FAIL_NETWORKUNAVAILABLE, null);
    }

    public static void finishVersionUpdate() {
        sStarted = false;
    }

    public static boolean isVersionUpdateStarted() {
        return sStarted;
    }

    public static void installApp(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void notify(EventType type, String notify) {
        if (sListener != null) {
            sListener.onUpdateNotification(type, notify, null);
        }
    }
}
