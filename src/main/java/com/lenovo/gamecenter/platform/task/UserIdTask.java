package com.lenovo.gamecenter.platform.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.utils.AppUtil;

/**
 * Looks up the signed-in user in the background when a comment screen comes back (the player may
 * have signed in or out meanwhile) and updates the app's logged-in flag, which the screens read
 * before posting. The screen's handler is the one its posting answers go to; this task sends it
 * nothing.
 */
public class UserIdTask extends AsyncTask<Void, Void, String> {

	private final Context mContext;

	public UserIdTask(Context context, Handler handler) {
		mContext = context.getApplicationContext();
	}

	@Override
	protected String doInBackground(Void... params) {
		return AppUtil.getAccountUserName(mContext);
	}

	@Override
	protected void onPostExecute(String userName) {
		GameWorld.getApplication().setLogined(userName != null);
	}
}
