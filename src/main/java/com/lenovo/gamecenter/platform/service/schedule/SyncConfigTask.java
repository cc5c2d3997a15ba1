package com.lenovo.gamecenter.platform.service.schedule;

import android.content.Intent;

import com.lenovo.gamecenter.platform.service.GCService;

/**
 * The periodic client-config sync: it sends the event "com.lenovo.gameworld.event.sync_config",
 * on which FrameService fetches the client config.
 */
public class SyncConfigTask implements Runnable {

    private final GCService mService;

    public SyncConfigTask(GCService service) {
        mService = service;
    }

    @Override
    public void run() {
        mService.sendEvent(null, new Intent("com.lenovo.gameworld.event.sync_config"));
    }
}
