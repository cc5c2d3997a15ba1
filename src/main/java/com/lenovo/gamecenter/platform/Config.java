package com.lenovo.gamecenter.platform;

import android.app.Notification;

import com.lenovo.gamecenter.platform.service.GCService;

/**
 * What differs between builds of the client: package and action names, the dev code sent to the
 * server, the cache folder, the server domain, the channel and the service's notification.
 * ConfigFactory hands out the one of this build.
 */
public abstract class Config {

    public abstract Notification createNotification(GCService gcService);

    public abstract String getPackageName();

    public abstract String getActionPrefix();

    public abstract String getCurrentDev();

    public abstract String getCacheRootDir();

    public abstract String getBaseDomainUrl();

    public abstract String getChannelId();
}
