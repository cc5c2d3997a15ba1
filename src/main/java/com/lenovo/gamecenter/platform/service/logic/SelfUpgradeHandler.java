/*
 * Runs self-upgrade requests on the thread whose looper this handler is bound to. Message code 1
 * starts an automatic upgrade, 2 a manual one with a callback, 3 a quiet one and 4 a confirmation.
 * Each case fetches the SelfUpgradeLogic singleton with the service's application context; other
 * codes are ignored.
 */
package com.lenovo.gamecenter.platform.service.logic;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lenovo.gamecenter.platform.service.aidl.IUpgradeCallback;

class SelfUpgradeHandler extends Handler{

	final FrameLooperThread owner;
	
	SelfUpgradeHandler(FrameLooperThread owner){
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Log.d(owner.frame.TAG, "handleMessage >> msg : "+msg.what);
		SelfUpgradeLogic upgradeLogic;
		switch (msg.what) {
		case 1: // automatic upgrade
			upgradeLogic = SelfUpgradeLogic.getInstance(owner.frame.mService.getApplicationContext());
			upgradeLogic.autoUpgrade();
			break;
		case 2: // manual upgrade with callback
			// obj must be an IUpgradeCallback; any other type throws ClassCastException here.
			IUpgradeCallback upgradeCallback = (IUpgradeCallback)msg.obj;
			upgradeLogic = SelfUpgradeLogic.getInstance(owner.frame.mService.getApplicationContext());
			upgradeLogic.manualUpgrade(upgradeCallback);
			break;
		case 3: // quiet upgrade
			upgradeLogic = SelfUpgradeLogic.getInstance(owner.frame.mService.getApplicationContext());
			Log.d(owner.frame.TAG, "quiteUpgrade >> upgradeLogic : "+upgradeLogic);
			upgradeLogic.quiteUpgrade();
			break;
		case 4: // confirm upgrade
			// obj must be a non-null Boolean; a null is unboxed and throws NullPointerException.
			boolean isConfirmed = (Boolean)msg.obj;
			upgradeLogic = SelfUpgradeLogic.getInstance(owner.frame.mService.getApplicationContext());
			upgradeLogic.confirmUpgrade(isConfirmed);
			break;
		}
	}
}
