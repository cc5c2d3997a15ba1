/*
 * Posted by registerPushSdk when consent is missing; it sends "wait_accept" to GCService so that
 * PushService checks consent again.
 */
package com.lenovo.gamecenter.platform.service.push_new;

import android.content.Intent;

import com.lenovo.gamecenter.platform.service.GCService;

class WaitAcceptRunnable implements Runnable
{
	final PushService pushService;
	WaitAcceptRunnable(PushService pushService)
	{
		this.pushService = pushService;
	}
	@Override
	public void run()
	{
		// Without the service, no intent can be built, so the poll ends here.
		if (pushService.mService != null)
		{
			Intent intent = new Intent(pushService.mService.getApplicationContext(), GCService.class);
			intent.setAction("wait_accept");
			pushService.mService.startService(intent);
		}
	}
	
}
