/*
 * Receives callbacks from the push SDK and forwards them to GCService as intents. A message
 * callback hands the body string on and logs an analytics event. A push-ticket callback compares
 * the new ticket with the one stored in the app's preferences and with the stored upload status,
 * then starts the service with either an upload action carrying ticket and expiry or a no-update
 * action. This receiver only reads those preferences; nothing here writes them.
 */
package com.lenovo.gamecenter.platform.service.push_new;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.gamecenter.platform.service.GCService;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lsf.push.PushMessageReceiver;

public class PushReceiver extends PushMessageReceiver {
	public static final String ACITON_PUSH_BODY_MESSAGE = "com.lenovo.gameworld.push.body.action";
	public static final String ACTON_PSUH_PT_MESSAGE = "com.lenovo.gameworld.push.pt.action";
	public static final String ACIONT_PUSH_PT_NOT_UPDAT ="com.lenovo.gameworld.push_not_update_action";
	public static final String INTENT_EXTRA_KEY_PUSH_BODY_MESSAGE = "push_message_body";
	public static final String INTENT_EXTRA_KEY_PUSH_PT_MESSAGE = "push_message_pt";
	public static final String INTENT_EXTRA_KEY_PUSH_PT_EXPIRYDATE = "push_message_pt_expiryDate";
	public static final String SHARE_PER_KEY_PT = "push_ticket";
	public static final String SHARE_PER_KEY_EXPIRE = "pushExpireDate";
	/**
	 * Same string as INTENT_EXTRA_KEY_STATUS: this name keys the intent extra holding a PUSH_TYPE
	 * ordinal, while the other keys the stored boolean upload status.
	 */
	public static final String INTENT_EXTRA_KEY_PUSH_PT_PUSH_TO_SERVER="update_status";
	public static final String INTENT_EXTRA_KEY_STATUS="update_status";
	public static final String PUSH_CATEGORY = "Lpush";
	public static final String PUSH_ACIONT_RECEIVE_MESSAGE = "push_recevie_message";
	public static final String PUSH_ACTION_REGISTER = "Register";
	public static final String PUSH_ACTION_REGISTER_UPDATE_ID = "UpdateLID";
	public static final String PUSH_ACTION_REGISTER_UPDATE_PT = "UpdatePT";
	public static final String PUSH_ACTION_REGISTER_SERVER = "RegisterToServer";
	public static final String PUSH_ACTION_REGISTER_SERVER_FAILED = "RegisterToServer_Failed";
	public static final String PUSH_DETAIL = "Detail";
	public static final String TAG="PUSH";

	/**
	 * Sent by ordinal, so FIRST is 0, UPDATE_PT 1 and UPDATE_ID 2; reordering the constants
	 * changes the values sent to the service.
	 */
	public enum PUSH_TYPE {
		/**
		 *	表示第一次注册上传
		 */
		FIRST,
		/**
		 *表示需要从新上传PT
		 */
		UPDATE_PT,
		/**
		 *　更新LenovoID
		 */
		UPDATE_ID
	}

	@Override
	public void onReceiveMsg(Context context, Intent intent) {
		String body = intent.getStringExtra("body");

		Log.i(TAG, "body=" + body);

		// A message without a body is ignored: no service start and no analytics event.
		if (body != null) {
			Intent i = new Intent(context, GCService.class);
			i.setAction(ACITON_PUSH_BODY_MESSAGE);
			i.putExtra(INTENT_EXTRA_KEY_PUSH_BODY_MESSAGE, body);
			context.startService(i);
			AnalyticsTracker.getInstance().trackEvent(PUSH_CATEGORY, PUSH_ACIONT_RECEIVE_MESSAGE, null,
					(int)AppUtil.getCurrentMills());
		}
	}
	@Override
	public void onReceivePT(Context context, Intent intent) {
		String result = intent.getStringExtra("result");
		Log.i(TAG, "intent  is " + intent.toString());

		String pushticket = intent
				.getStringExtra("push_ticket");
		String pushExpireDate=intent.getStringExtra("expired");
		Log.i(TAG, "pushticket : " + pushticket);
		Log.i(TAG, "pushExpireDate : " + pushExpireDate);

		// Anything other than result "success", including a missing result, is ignored.
		if (result != null && result.equals("success")) {

			SharedPreferences sharedPreferences = AppUtil.getSharedPreferences("share_preference_gameworld", context);
			String oldpPushticket = sharedPreferences.getString(SHARE_PER_KEY_PT, "");
			Intent i = new Intent(context, GCService.class);
			// Type extra: an empty stored ticket gives FIRST plus a Register event, a ticket equal
			// to the stored one gives UPDATE_PT, and a changed ticket carries no type extra.
			if (TextUtils.isEmpty(oldpPushticket)){
				i.putExtra(PushReceiver.INTENT_EXTRA_KEY_PUSH_PT_PUSH_TO_SERVER, PUSH_TYPE.FIRST.ordinal());
				AnalyticsTracker.getInstance().trackEvent(PushReceiver.PUSH_CATEGORY, PushReceiver.PUSH_ACTION_REGISTER, null,
						(int) AppUtil.getCurrentMills());
			}
			else if(pushticket != null && pushticket.equals(oldpPushticket)){
				//表示是更新PT
				i.putExtra(PushReceiver.INTENT_EXTRA_KEY_PUSH_PT_PUSH_TO_SERVER, PUSH_TYPE.UPDATE_PT.ordinal());
			}

			Log.d(TAG," pushticket  "+pushticket+"   oldPT      "+oldpPushticket);


			// Worked cases: stored "a", new "a" and status true gives false and the no-update
			// action. The same with status false or missing is forced to true. A new "b" or an
			// empty new ticket gives true.
			boolean needUpdate=!TextUtils.isEmpty(pushticket)?!pushticket.equals(oldpPushticket):true;
			boolean toPushserver=sharedPreferences.getBoolean(PushReceiver.INTENT_EXTRA_KEY_STATUS,false);
			Log.d(TAG," pushticket to server is   "+toPushserver);
			//根据上次的推送结果 如果上次的推送结果失败过，则重试
			if(!toPushserver){
				needUpdate=true;
			}

			Log.d(TAG, "PT need update  "+needUpdate);
			if (needUpdate) {
				i.setAction(ACTON_PSUH_PT_MESSAGE);
				i.putExtra(PushReceiver.INTENT_EXTRA_KEY_PUSH_PT_MESSAGE,
						pushticket);
				i.putExtra(PushReceiver.INTENT_EXTRA_KEY_PUSH_PT_EXPIRYDATE,
						pushExpireDate);
				context.startService(i);

			}else{
				i.setAction(ACIONT_PUSH_PT_NOT_UPDAT);
				context.startService(i);
			}
		}
	}
}
