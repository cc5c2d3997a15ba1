package com.lenovo.gamecenter.platform.service.logic;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class ServiceMessageHandler extends Handler {

	final ServiceHandler handler;

	ServiceMessageHandler(ServiceHandler handler, Looper looper) {
		super(looper);
		this.handler = handler;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
	}

	@TargetApi(14)
	@Override
	public String getMessageName(Message message) {
		return super.getMessageName(message);
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a ServiceHandler$MessageInfo or null, since anything else throws here. A
		// null obj is dropped.
		ServiceHandler$MessageInfo mxi = (ServiceHandler$MessageInfo) msg.obj;
		if (mxi != null) {

			// dispatch by target class name if given, otherwise by intent action
			if (mxi.className != null) {
				
				Log.d("fs", "messageInfo.className  :"+mxi.className);
				// A class name takes priority over the intent action. A message with neither is
				// ignored.
				ServiceHandler$MessageMap.dispatchMapByClassName(mxi.className,mxi.intent,handler, this.handler.mContext);

			} else if (mxi.intent != null && mxi.className == null) {
				
					ServiceHandler$MessageMap.dispatchMapByAction(mxi.intent.getAction(),mxi.intent,handler, this.handler.mContext);	
			}

		}

	}
}
