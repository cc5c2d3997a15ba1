package com.lenovo.lps.sus;

/* Stand-in for the self-upgrade SDK's event listener. */
public interface SUSListener {
    void onUpdateNotification(EventType eventType, String notify, Object attachment);
}
