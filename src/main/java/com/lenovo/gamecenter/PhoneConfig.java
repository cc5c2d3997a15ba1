/*
 * Supplies fixed phone-build values to the platform Config base. The package name and action
 * prefix return the same string; the class also supplies a short device code, a cache root
 * directory name, a base URL and a channel id. Notifications are built by delegating to
 * NotificationUtil with the given service.
 */
package com.lenovo.gamecenter;

import android.app.Notification;

import com.lenovo.gamecenter.phone.utils.NotificationUtil;
import com.lenovo.gamecenter.platform.Config;
import com.lenovo.gamecenter.platform.service.GCService;

public class PhoneConfig extends Config {

    @Override
    public Notification createNotification(GCService gcService) {
        return NotificationUtil.buildNotification(gcService);
    }

    @Override
    public String getPackageName() {
        return "com.smgame.phone";
    }

    @Override
    public String getActionPrefix() {
        // This is the same literal as getPackageName, so changing one without the other makes them
        // differ.
        return "com.smgame.phone";
    }

    @Override
    public String getCurrentDev() {
        return "ph";
    }

    @Override
    public String getCacheRootDir() {
        return ".smgame";
    }

    @Override
    public String getBaseDomainUrl() {
        return "http://games.example";
    }

    @Override
    public String getChannelId() {
        return "17300";
    }
}
