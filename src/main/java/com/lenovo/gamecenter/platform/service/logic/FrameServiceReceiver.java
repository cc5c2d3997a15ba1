package com.lenovo.gamecenter.platform.service.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * FrameService's receiver: every broadcast it gets (and the USER_PRESENT and connectivity events
 * FrameService passes on) goes to the frame handler, which hands it to the logic mapped to its
 * action.
 */
class FrameServiceReceiver extends BroadcastReceiver {

    final FrameService frame;

    FrameServiceReceiver(FrameService frame) {
        this.frame = frame;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            frame.mFrameServiceHandler.sendMessage(intent);
        }
    }
}
