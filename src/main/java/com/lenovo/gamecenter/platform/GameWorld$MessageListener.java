package com.lenovo.gamecenter.platform;

import android.os.Bundle;

/**
 * Receives every message that the message service passes to GameWorld.onMessageReceive.
 */
public interface GameWorld$MessageListener {

    void onMessageReceived(int key, Bundle data);
}
