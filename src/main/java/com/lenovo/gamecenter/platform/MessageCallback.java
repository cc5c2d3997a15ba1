package com.lenovo.gamecenter.platform;

import android.os.Bundle;

/**
 * What GameWorld registers with the message service: each message the service sends comes to
 * GameWorld.onMessageReceive, which passes it to the registered GameWorld$MessageListeners.
 */
public class MessageCallback {

    private final GameWorld mApp;

    public MessageCallback(GameWorld app) {
        mApp = app;
    }

    public void onMessageReceive(int key, Bundle data) {
        mApp.onMessageReceive(key, data);
    }
}
