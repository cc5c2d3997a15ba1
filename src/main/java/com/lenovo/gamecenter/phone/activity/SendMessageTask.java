package com.lenovo.gamecenter.phone.activity;

import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.ServiceManager$Callback;

/**
 * A message of sendGameMessage, run by the screen once the game center service is ready.
 */
class SendMessageTask implements ServiceManager$Callback {

	final BaseMenuFragmentActivity activity;
	final int msgType;
	final Object[] args;

	SendMessageTask(BaseMenuFragmentActivity activity, int msgType, Object[] args) {
		this.activity = activity;
		this.msgType = msgType;
		this.args = args;
	}

	@Override
	public void onServiceReady(ServiceManager serviceManager) {
		activity.afterServiceReady(serviceManager, msgType, args);
	}
}
