package com.lenovo.lps.sus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/*
 * Stand-in for the self-upgrade SDK. It asks the update server named by the app's setting
 * "sus_server_address" (default shared preferences; none set: the server test answers "fail")
 * for a version of the app newer than the installed one, downloads it and reports each step to
 * the listener as the SDK's events, on the calling thread. The query answer is the server's JSON
 * ("{}" when nothing is newer). installApp hands the package file to the system installer.
 */
public class SUS {

    private static SUSListener sListener;
    private static boolean sStarted;

    public static void setSUSListener(SUSListener listener) {
        sListener = listener;
    }

    /** Starts an update: tests that the update server answers. */
    public static void testSUSServer(Context context) {
        try {
            int status = open(context, "/sus/version").getResponseCode();
            notify(EventType.SUS_TESTSERVER_RESP, status == HttpURLConnection.HTTP_OK ? "success" : "fail");
        } catch (IOException e) {
            notify(EventType.SUS_TESTSERVER_RESP, "fail");
        }
    }

    public static void queryVersion(Context context, String packageName, int versionCode, String channel) {
        try (InputStream in = open(context, "/sus/version?pn=" + packageName + "&vc=" + versionCode).getInputStream()) {
            notify(EventType.SUS_QUERY_RESP, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            notify(EventType.SUS_FAIL_NETWORKUNAVAILABLE, null);
        }
    }

    /** Downloads url into target; an update counts as started while it downloads. */
    public static void downloadApp(Context context, String url, File target) {
        if (!target.getParentFile().isDirectory()) {
            notify(EventType.SUS_FAIL_DOWNOLADFOLDER_FOLDER_NOTEXIST, null);
            return;
        }
        sStarted = true;
        notify(EventType.SUS_DOWNLOADSTART, url);
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                notify(EventType.SUS_DOWNLOADPROGRESS, String.valueOf(done));
            }
        } catch (IOException e) {
            notify(EventType.SUS_FAIL_DOWNLOAD_EXCEPTION, null);
            return;
        } finally {
            sStarted = false;
        }
        notify(EventType.SUS_DOWNLOADCOMPLETE, target.getAbsolutePath());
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

    private static HttpURLConnection open(Context context, String path) throws IOException {
        String server = PreferenceManager.getDefaultSharedPreferences(context).getString("sus_server_address", null);
        if (server == null) {
            throw new IOException("no update server set");
        }
        return (HttpURLConnection) new URL(server + path).openConnection();
    }

    private static void notify(EventType type, String notify) {
        if (sListener != null) {
            sListener.onUpdateNotification(type, notify, null);
        }
    }
}
