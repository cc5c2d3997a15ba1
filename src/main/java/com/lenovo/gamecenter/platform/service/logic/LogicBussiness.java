package com.lenovo.gamecenter.platform.service.logic;

import android.content.Context;
import android.content.Intent;

/**
 * A piece of FrameService's logic. ServiceHandler$MessageMap creates one per class (through
 * LogicSimpleFactory) and hands it each intent mapped to it, on the frame handler's thread.
 */
public abstract class LogicBussiness {

    protected ServiceHandler mHandler;

    public LogicBussiness(ServiceHandler handler, Context context) {
        mHandler = handler;
    }

    /** The task for this intent, or null when there is nothing to do. */
    public abstract Runnable dispatchMessage(Intent intent);

    public void excuteRunnable(Intent intent) {
        Runnable task = dispatchMessage(intent);
        if (task != null) {
            task.run();
        }
    }
}
