/*
 * Posts a comment in two steps. doInBackground fetches the user's token off the main thread.
 * onPostExecute then waits for the game center service and calls its addAppComment with the token,
 * the stored client id and pa, and the comment fields. Each path shown ends in one message to the
 * given handler: 163 for a successful result, 169 otherwise. The server's message is attached only
 * when a result came back unsuccessful.
 */
package com.lenovo.gamecenter.platform.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.RemoteException;

import com.lenovo.gamecenter.platform.Constants$App;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentResult;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.ServiceManager$Callback;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.service.aidl.Result;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lsf.account.PsAuthenServiceL;

/**
 * Posts one comment (grade, text, and ci, the comment it answers or -1) with the stored client
 * registration and the signed-in user's token, as MessageService does for message 162. The
 * screen's handler gets 163 when the server took it, 169 (obj: the server's message) when not.
 */
public class PostCommentTask extends AsyncTask<Void, Void, String> {

	private final Context mContext;
	private final String mPackageName;
	private final int mVersionCode;
	private final int mGrade;
	private final int mCi;
	private final String mContent;
	private final Handler mHandler;

	public PostCommentTask(Context context, String packageName, int versionCode, int grade, int ci,
			String content, Handler handler) {
		// The application context is kept so the task does not hold the screen alive while the
		// token lookup and the remote call run.
		mContext = context.getApplicationContext();
		mPackageName = packageName;
		mVersionCode = versionCode;
		mGrade = grade;
		mCi = ci;
		mContent = content;
		mHandler = handler;
	}

	/** The signed-in user's token, looked up off the main thread. */
	@Override
	protected String doInBackground(Void... params) {
		return PsAuthenServiceL.getStData(mContext, "appstore.account.example", false);
	}

	@Override
	protected void onPostExecute(final String token) {
		GameWorld.getApplication().getServiceManager().callAfterReady(new ServiceManager$Callback() {
			@Override
			public void onServiceReady(ServiceManager sm) {
				SharedPreferences pref = AppUtil.getDefaultSharedPreferences(mContext);
				String clientId = pref.getString("key_clientid", null);
				String pa = pref.getString("key_pa", null);
				IApiService api = sm.getService(IApiService.class);
				// Without the service or a stored registration the comment cannot be sent, so the
				// failure code goes out at once.
				if (api == null || clientId == null || pa == null) {
					mHandler.obtainMessage(169).sendToTarget();
					return;
				}
				// For example, token T and client id C give "lpsust=T;clientid=C;channelid="
				// followed by the app's channel id.
				String cookie = "lpsust=" + token + ";clientid=" + clientId + ";channelid="
						+ Constants$App.CHANNEL_ID;
				try {
					// A version code of -1 is sent as an empty string, and any other value as its
					// decimal text.
					api.addAppComment("clientid", clientId, GameWorld.getApplication().getLocale(), "APP",
							mPackageName, mVersionCode == -1 ? "" : String.valueOf(mVersionCode), mGrade,
							mContent, pa, cookie, "GAMEWORLD", mCi, new IApiCallback.Stub() {
								@Override
								public void onSuccess(Result result) {
									CommentResult r = (CommentResult) result.getResult();
									if (r != null && r.success) {
										// sendToTarget queues the message on the handler's own
										// thread, whichever thread this callback runs on.
										mHandler.obtainMessage(163).sendToTarget();
									} else {
										mHandler.obtainMessage(169, r != null ? r.message : null).sendToTarget();
									}
								}

								@Override
								public void onFailure(Result result) {
									mHandler.obtainMessage(169).sendToTarget();
								}
							});
				} catch (RemoteException e) {
					mHandler.obtainMessage(169).sendToTarget();
				}
			}
		});
	}
}
