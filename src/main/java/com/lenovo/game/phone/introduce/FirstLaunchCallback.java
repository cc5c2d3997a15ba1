/*
 * Service-ready callback that, when built with mode 1, asks the schedule service to run its
 * first-launch setup; any other mode does nothing.
 */
package com.lenovo.game.phone.introduce;

import android.os.RemoteException;

import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.ServiceManager$Callback;
import com.lenovo.gamecenter.platform.service.aidl.ISchedualService;

class FirstLaunchCallback implements ServiceManager$Callback {
    final IntroduceActivtiy activity;
    final int mode;
    
    FirstLaunchCallback(IntroduceActivtiy argActivity, int argMode) {
        activity = argActivity;
        mode = argMode;
    }

    @Override
    public void onServiceReady(ServiceManager serviceManager) {
        switch(mode)
        {
            case 1: {
                ISchedualService service = serviceManager.getService(ISchedualService.class);
                // If the service is missing or the remote call throws RemoteException, the error
                // is ignored: the first-launch setup is skipped and the caller is not told.
                if(service != null)
                    try {
                        service.initFirstLaunch();
                    } catch( RemoteException revent ) {
                        ;
                    }
                break;
            }
        }//switch
        return;
    }

}
