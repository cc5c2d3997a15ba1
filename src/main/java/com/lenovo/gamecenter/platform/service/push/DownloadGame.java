/*
 * Asks the package manager for the package's info: found means installed, NameNotFoundException
 * means not installed.
 */
package com.lenovo.gamecenter.platform.service.push;

import android.content.pm.PackageManager;

import com.lenovo.gamecenter.platform.GameWorld;

/**
 * Whether a pushed game is already installed, for the status text of its notification.
 */
class DownloadGame {

    static final int STATUS_NOT_INSTALLED = 0;
    static final int STATUS_INSTALLED = 1;

    private int mStatus = STATUS_NOT_INSTALLED;

    DownloadGame(String packageName) {
    }

    /**
     * Each call overwrites the status, so getStatus reports the state at the last call; before any
     * call it reads as not installed.
     */
    void setGamesStatus(String packageName) {
        try {
            GameWorld.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            mStatus = STATUS_INSTALLED;
        } catch (PackageManager.NameNotFoundException e) {
            mStatus = STATUS_NOT_INSTALLED;
        }
    }

    int getStatus() {
        return mStatus;
    }
}
