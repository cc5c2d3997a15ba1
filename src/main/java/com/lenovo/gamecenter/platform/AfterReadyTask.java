package com.lenovo.gamecenter.platform;

import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.ServiceManager$Callback;

/**
 * One event of GameWorld.callAfterReady, kept until the service is ready and then passed to
 * GameWorld.afterServiceReady with its arguments.
 */
class AfterReadyTask implements ServiceManager$Callback {

    private final GameWorld mApp;
    private final int mEvent;
    private final Object[] mArgs;

    AfterReadyTask(GameWorld app, int event, Object[] args) {
        mApp = app;
        mEvent = event;
        mArgs = args;
    }

    @Override
    public void onServiceReady(ServiceManager serviceManager) {
        mApp.afterServiceReady(serviceManager, mEvent, mArgs);
    }
}
