package com.lenovo.gamecenter.platform.service;

import android.content.Intent;

/**
 * A sub-service hosted by GCService. Each one has a (GCService) constructor and a static
 * String[] getDepends() naming the sub-services it needs; GCService creates those first, then
 * calls onCreate on all of them, then onStart.
 */
public interface IGCService {

    void onCreate();

    void onStart();

    void onDestroy();

    /** A start intent whose action the sub-service asked for with registerActionListener. */
    void onReceiveAction(Intent action);

    /** A broadcast or another sub-service's event asked for with registerEventListener. */
    void onReceiveEvent(IGCService sender, Intent action);

    /** Called on the sender after its event went to every listener. */
    void onEventSent(Intent action);

    long needKeepService();
}
