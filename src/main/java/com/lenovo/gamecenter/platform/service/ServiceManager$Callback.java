package com.lenovo.gamecenter.platform.service;

/**
 * Work that needs the game center service; ServiceManager.callAfterReady runs it on the main
 * thread once the service is connected.
 */
public interface ServiceManager$Callback {

    void onServiceReady(ServiceManager serviceManager);
}
