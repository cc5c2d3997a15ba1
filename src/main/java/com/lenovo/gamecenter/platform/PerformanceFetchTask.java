/*
 * Fetches this device's performance answer over HTTP on the background thread and records it on
 * the main thread. doInBackground returns the whole body as a string, or null on any failure.
 * onPostExecute writes the prefs only when it got a non-null body that parses as a JSON object.
 * The task keeps no state between runs beyond its two constructor arguments.
 */
package com.lenovo.gamecenter.platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the server for the performance level of this device (GameWorld.getPerformanceUrl). The
 * answer {"performance": "lp"|"mp"|"hp", "pa": days} goes to the prefs "performance_sp" with the
 * time, so GameWorld.getPerformance uses the level and initPerformance asks again after pa days.
 * A failed request changes nothing.
 */
class PerformanceFetchTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = "PerformanceFetchTask";

    private final Context mContext;
    private final GameWorld mApp;

    PerformanceFetchTask(GameWorld context, GameWorld app) {
        mContext = context;
        mApp = app;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(mApp.getPerformanceUrl()).openConnection();
            // Each timeout is 20000 ms, so a stalled server ends the task after about 20 s per
            // phase, and the null return leaves the stored level as it was.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "performance request answered " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // Reads in 1024-byte chunks until read returns -1; only the n bytes actually read are
            // copied, so a short last chunk adds no leftover bytes from the earlier read.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.w(TAG, "performance request failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String body) {
        if (body == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            SharedPreferences.Editor editor = mContext.getSharedPreferences("performance_sp", Context.MODE_PRIVATE).edit();
            // Missing keys fall back to "" and 0: an answer {"performance":"hp"} stores "hp" with
            // pa 0 and the current time.
            editor.putString("performance", json.optString("performance", ""));
            editor.putInt("pa", json.optInt("pa", 0));
            editor.putLong("time", System.currentTimeMillis());
            editor.commit();
        } catch (Exception e) {
            Log.w(TAG, "bad performance answer: " + body);
        }
    }
}
