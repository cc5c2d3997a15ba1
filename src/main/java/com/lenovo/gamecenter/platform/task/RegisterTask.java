package com.lenovo.gamecenter.platform.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Registers this client in the background, after the server answered 308 (client id unknown or
 * expired) or when no client id is saved; later requests find the new one in the preferences.
 */
public class RegisterTask extends AsyncTask<Void, Void, Boolean> {

	private final Context mContext;

	public RegisterTask(Context context) {
		mContext = context.getApplicationContext();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return SynchronousRegister.getInstance().register(mContext) != null;
	}
}
