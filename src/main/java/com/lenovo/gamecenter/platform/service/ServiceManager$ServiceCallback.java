package com.lenovo.gamecenter.platform.service;

/**
 * Told when the connection of a ServiceManager to the game center service comes and goes.
 */
public interface ServiceManager$ServiceCallback {

    void onServiceConnected();

    void onServiceDisconnected();
}
