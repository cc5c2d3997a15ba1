/*
 * Posted by registerPushSdk one minute after each attempt; it sends the "push_retry_register"
 * action to GCService, where PushService listens for it.
 */
package com.lenovo.gamecenter.platform.service.push_new;

import android.content.Intent;

import com.lenovo.gamecenter.platform.service.GCService;

class RetryRegisterRunnable implements Runnable
{
	final PushService pushService;

	RetryRegisterRunnable(PushService pushService)
	{
		this.pushService = pushService;
	}

	@Override
	public void run()
	{
		// Without the service, no intent can be built, so the retry is dropped.
		if (pushService.mService != null)
		{
			Intent intent = new Intent(pushService.mService.getApplicationContext(), GCService.class);
			intent.setAction("push_retry_register");
			pushService.mService.startService(intent);
		}
	}
}
