package com.lenovo.lps.reaper.sdk;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.params.ParamMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's tracker (no such SDK is served by a registry). It sends
 * nothing: each tracked event, page resume and pause is kept in a list that tests can read.
 */
public final class AnalyticsTracker {

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    private final List<String> mEvents = new ArrayList<String>();
    private final ParamMap mParams = new ParamMap();
    private Context mContext;

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        mContext = context.getApplicationContext();
    }


    /** Sets a session-wide custom parameter in slot index, sent with every later event. */
    public synchronized void setParameter(int index, String name, String value) {
        mParams.put(index, name, value);
    }

    public void trackEvent(String category, String action, String label, int value) {
        trackEvent(category, action, label, value, null);
    }

    public synchronized void trackEvent(String category, String action, String label, int value,
            ParamMap params) {
        mEvents.add(category + "/" + action + "/" + label + "/" + value + mParams
                + (params == null ? "" : params.toString()));
    }

    public synchronized void trackResume(Context context) {
        mEvents.add("resume/" + context.getClass().getName());
    }

    public synchronized void trackPause(Context context) {
        mEvents.add("pause/" + context.getClass().getName());
    }

    /** The events kept so far, oldest first, as "category/action/label/value{params}". */
    public synchronized List<String> getEvents() {
        return new ArrayList<String>(mEvents);
    }
}
