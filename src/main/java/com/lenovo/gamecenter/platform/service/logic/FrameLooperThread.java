package com.lenovo.gamecenter.platform.service.logic;

import android.os.Looper;

/**
 * The thread that runs FrameService's self-upgrade requests through its SelfUpgradeHandler.
 * start() returns once the handler exists, so the caller can use it at once.
 */
class FrameLooperThread extends Thread {

    final FrameService frame;

    SelfUpgradeHandler handler;

    FrameLooperThread(FrameService frame) {
        super("FrameLooperThread");
        this.frame = frame;
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (this) {
            handler = new SelfUpgradeHandler(this);
            notifyAll();
        }
        Looper.loop();
    }

    @Override
    public synchronized void start() {
        super.start();
        while (handler == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
