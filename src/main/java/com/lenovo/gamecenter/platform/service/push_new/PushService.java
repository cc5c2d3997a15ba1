/*
 * Connects the app to a push channel, uploads the push ticket it gets, and turns pushed message
 * bodies into shown messages. onCreate subscribes to the push actions and makes a first
 * registerPushSdk attempt. registerPushSdk checks the push switch and whether the user has agreed.
 * If the user has not agreed, it posts a WaitAcceptRunnable one minute later, and that runnable
 * re-enters registerPushSdk through the "wait_accept" action. Once registration is allowed, it
 * sends the receiver's sid to c_2.a and posts a RetryRegisterRunnable, which re-registers until a
 * ticket action sets isRegisterSuccess. Tickets and the user name are kept in
 * "share_preference_gameworld" and uploaded through the "gamecenter_api" sub-service, and
 * PushUpdateCallback records the outcome.
 */
package com.lenovo.gamecenter.platform.service.push_new;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.gamecenter.platform.parsejson.BaseUtils;
import com.lenovo.gamecenter.platform.parsejson.model.push.PushMessageInfo;
import com.lenovo.gamecenter.platform.parsejson.model.push.SettingListInfo;
import com.lenovo.gamecenter.platform.service.GCService;
import com.lenovo.gamecenter.platform.service.IGCService;
import com.lenovo.gamecenter.platform.service.impl.GCApiService;
import com.lenovo.gamecenter.platform.service.push.Msg;
import com.lenovo.gamecenter.platform.service.push.NotificationMsg;
import com.lenovo.gamecenter.platform.service.push.SettingMsg;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lsf.account.PsAuthenServiceL;
import com.lenovo.lsf.push.c_2;

import java.util.List;

public class PushService implements IGCService
{
	public static final String ACTION_PUSH_REGISTER = "push_register";
	private static final String ACTION_PUSH_REGISTER_RETY = "push_retry_register";
	private static final String ACTION_PUSH_REGISTER_WAIT_ACCEPT = "wait_accept";
	public static final String ACTION_PUSH_REGISTER_SETTINGS_REGISTER = "setting_reg";
	public static final String ACTION_PUSH_REGISTER_SETTINGS_UNRIGISTER = "setting_unreg";
	
	private Handler mHandler;
	/**
	 * Token for wait-accept posts only, so removeCallbacksAndMessages(mWaitAcceptToken) cancels a
	 * pending wait-accept without touching the pending retries.
	 */
	private final Object mWaitAcceptToken = new Object();
	/**
	 * Set to true only by the ticket and not-update actions and never set back to false here, so
	 * once either arrives, retry actions do nothing.
	 */
	private boolean isRegisterSuccess=false;
	/**
	 * Counts retry actions that led to a new attempt. Retries run at counts 0 to 3, which gives
	 * four extra attempts; at count 4 the retry chain ends, because no new RetryRegisterRunnable
	 * gets posted.
	 */
	private int retryCount = 0;
	
	public static final String TAG = "PushService";
	public static final String PUSH_ACIONT_EFFECT_MESSAGE = "push_effect_message";
	public static final String INTENT_EXTRA_PUSH_ALLOWED = "push_allowed";
	
	public static final String LENOVO_ID_NAME="lenovo_id_name";
	GCService mService;
	
	public static String[] getDepends()
	{
		return new String[]{null};
	}
	
	public PushService(GCService service)
	{
		mService=service;
	}
	
	@Override
	public long needKeepService()
	{
		return 0;
	}
	
	@Override
	public void onCreate()
	{
		// Listeners are registered before the first attempt because the retry and wait-accept
		// runnables report back as actions through GCService.
		mService.registerActionListener("com.lenovo.gameworld.push.body.action", this);
		mService.registerActionListener("com.lenovo.gameworld.push.pt.action", this);
		mService.registerActionListener("com.lenovo.gameworld.push.login", this);
		mService.registerActionListener("com.lenovo.gameworld.push.logout", this);
		mService.registerActionListener(ACTION_PUSH_REGISTER_RETY, this);
		mService.registerActionListener("com.lenovo.gameworld.push_not_update_action", this);
		mService.registerActionListener(ACTION_PUSH_REGISTER, this);
		mService.registerActionListener(ACTION_PUSH_REGISTER_WAIT_ACCEPT, this);
		mService.registerActionListener(ACTION_PUSH_REGISTER_SETTINGS_REGISTER, this);
		mService.registerActionListener(ACTION_PUSH_REGISTER_SETTINGS_UNRIGISTER, this);
		// Created before registerPushSdk runs, because that method posts delayed work to this
		// handler.
		mHandler = new Handler();
		registerPushSdk();
	}
	
	@Override
	public void onReceiveAction(Intent intent)
	{
		Log.d(TAG, "onReceiveAction   "+intent.toString());
		// The previously stored user name is read before any branch runs, so the account branches
		// can compare it with the current name.
		SharedPreferences sp = AppUtil.getSharedPreferences("share_preference_gameworld", mService);
		String oldName=sp.getString(LENOVO_ID_NAME, "");
		SharedPreferences.Editor editor= sp.edit();
		String action = intent.getAction();
		if ("com.lenovo.gameworld.push.pt.action".equals(action))
		{
			// The ticket and its expiry are saved first, so later account changes can re-upload
			// them. A missing "update_status" extra gives -1, which matches no PUSH_TYPE ordinal,
			// so failures for that type are not reported to analytics.
			isRegisterSuccess = true;
			String pt = intent.getStringExtra("push_message_pt");
			String ptExpiryDate = intent.getStringExtra("push_message_pt_expiryDate");
			int pushType=intent.getIntExtra("update_status", -1);
			String deviceID = AppUtil.getDeviceId();
			SharedPreferences.Editor e = sp.edit();
			e.putString("push_ticket", pt);
			e.putString("pushExpireDate",ptExpiryDate );
			e.commit();
			Log.d(TAG, " pushticket   ddddddd  " + !TextUtils.isEmpty(sp.getString("push_ticket", "")));
			updatePushInfo(pt, ptExpiryDate, deviceID,pushType);
		}else if ("com.lenovo.gameworld.push_not_update_action".equals(action))
		{
			isRegisterSuccess = true;
			String newName=PsAuthenServiceL.getUserName(mService);
			// The new name is stored before the comparison, so the next call compares against this
			// name.
			editor.putString(LENOVO_ID_NAME, newName).commit();
			Log.d(TAG, "push service  id oldName" + oldName);
			Log.d(TAG, "push service  id name" +newName);
			// Re-uploads only when the name changed and at least one side is non-empty. For
			// example, a stored "" and a null current name compare unequal, but both are empty, so
			// nothing is sent.
			if (!TextUtils.equals(oldName, newName)&&(!TextUtils.isEmpty(oldName)||!TextUtils.isEmpty(newName)))
			{
				String pt = sp.getString("push_ticket", "");
				// Needs a ticket saved by an earlier ticket action; the expiry falls back to "0".
				if (!TextUtils.isEmpty(pt)){
					String ptExpiryDate = sp.getString("pushExpireDate", "0");
					String deviceID = AppUtil.getDeviceId();
					updatePushInfo(pt, ptExpiryDate, deviceID, PushReceiver.PUSH_TYPE.UPDATE_ID.ordinal());
				}
			}
		}else if ("com.lenovo.gameworld.push.body.action".equals(action))
		{
			String content = intent.getStringExtra("push_message_body");
			doNotification(content);
		}else if ("com.lenovo.gameworld.push.login".equals(action) || "com.lenovo.gameworld.push.logout".equals(action))
		{
			// Unlike the not-update branch, this branch does not store newName, and it has no
			// emptiness check, so "" against null counts as a change here.
			String newName = PsAuthenServiceL.getUserName(mService);
			if (!TextUtils.equals(oldName, newName))
			{
				String pt = sp.getString("push_ticket", "");
				if (!TextUtils.isEmpty(pt))
				{
					String ptExpiryDate = sp.getString("pushExpireDate", "0");
					String deviceID = AppUtil.getDeviceId();
					Log.d(TAG, "push service  id name" + newName);
					updatePushInfo(pt, ptExpiryDate, deviceID, PushReceiver.PUSH_TYPE.UPDATE_ID.ordinal());
				}
			}
		}else if(ACTION_PUSH_REGISTER_RETY.equals(action)){
			if (!isRegisterSuccess && retryCount<4)
			{
				registerPushSdk();
				retryCount++;
			}
		}else if(ACTION_PUSH_REGISTER_WAIT_ACCEPT.equals(action)){
			// Sent by WaitAcceptRunnable. registerPushSdk posts another wait-accept if consent is
			// still missing, which gives a poll once a minute.
			Log.d(TAG, "push service  not allow");
			registerPushSdk();
		}else if(ACTION_PUSH_REGISTER_SETTINGS_REGISTER.equals(action)){
			Log.d(TAG, "push service  settings reg");
			// force only skips the "key_push_service_allowed" switch; the consent and first-boot
			// check below still applies.
			registerPushSdk(true);
		}else if(ACTION_PUSH_REGISTER_SETTINGS_UNRIGISTER.equals(action)){
			Log.d(TAG, "push service  settings unreg");
			unregisterPush();
		}else if(ACTION_PUSH_REGISTER.equals(action)){
			registerPushSdk();
		}
		
	}
	
	@Override
	public void onStart()
	{
		
	}
	
	@Override
	public void onDestroy()
	{
		// Clears every pending wait-accept and retry runnable, because the null token matches all
		// callbacks.
		mHandler.removeCallbacksAndMessages(null);
		
	}
	
	@Override
	public void onEventSent(Intent intent)
	{
		
	}
	
	@Override
	public void onReceiveEvent(IGCService service, Intent intent)
	{
		
	}
	
	private void doNotification(String message)
	{
		// The effect event is tracked before parsing, so it is recorded even for bodies that
		// produce no messages.
		AnalyticsTracker.getInstance().trackEvent("Lpush", PUSH_ACIONT_EFFECT_MESSAGE, null, (int) AppUtil.getCurrentMills());
		// The body is parsed with parser type 6 into setting and notification lists.
		PushMessageInfo pusInfo = (PushMessageInfo) BaseUtils.parajsondata(mService, 6,
		        message);
		List listInfos = pusInfo.getNotificationList();
		List<SettingListInfo> settingListInfos=pusInfo.getSettingList();
		Log.i("push", "==onSuccess===mNotificationListInfos===" + listInfos.size());
		// Setting messages go first and notification messages are appended after them, so settings
		// come before notifications in the combined list.
		List<Msg> msgs = SettingMsg.createFromSettingListInfos(mService, settingListInfos);
		List<Msg> msgs2 = NotificationMsg.createFromNotificationListInfos(mService, listInfos);
		msgs.addAll(msgs2);
		Log.i("push", "==onSuccess===msgs===" + msgs.size());
		if (msgs.size() > 0)
		{
			SharedPreferences sp = AppUtil.getDefaultSharedPreferences(mService);
			// The last argument tells effectMsg whether the current hour is inside the configured
			// show window.
			Msg.effectMsg(mService, msgs, PushUtils.checkTimeAvalibleForShow(sp));
		}
		Log.d("PushService", "push message is " + message);
	}
	
	/**
	 * 向服务器注册push ticket
	 */
	private void updatePushInfo(final String pt,String expire,String deviceId,int updateStatus)
	{
		//向服务器上报pt
		GCApiService service = (GCApiService) mService.getSubService("gamecenter_api");
		try
		{
			// The upload runs with the current user name. Its result arrives asynchronously in a
			// PushUpdateCallback tagged with updateStatus, which picks the analytics event. A
			// RemoteException is only logged and nothing is retried.
			service.pushPTtoServer(pt, expire, deviceId, PsAuthenServiceL.getUserName(mService),new PushUpdateCallback(this, updateStatus));
		} catch (RemoteException e)
		{
			Log.e("PushService", "push pt to server failed");
		}
	}
	
	public void registerPushSdk(){
		// Normal entry point; it respects the user's push switch.
		registerPushSdk(false);
	}
	
	/**
	 * 启动注册工作
	 */
	public void registerPushSdk(boolean force)
	{
		SharedPreferences sharedPreferences = AppUtil.getSharedPreferences("share_preference_gameworld", mService);
		Log.d("test_push", "ignorePushSwitch   " +force);
		// The switch defaults to on, so push is enabled until the user turns it off.
		if (!PreferenceManager.getDefaultSharedPreferences(mService).getBoolean("key_push_service_allowed", true)&&!force)
		{
			Log.d("PUSH", "settings not allowed rec push message");
			return;
		}
		
		boolean settignsAllow = AppUtil.getDefaultSharedPreferences(mService).getBoolean("key_service_allowed", false);
		// 未同意时，仅在非首次启动时注册；读取首次启动标记失败则不注册
		boolean firstLoad=true;
		if (!settignsAllow)
		{
			try
			{
				firstLoad = sharedPreferences.getBoolean("first_boot", true);
				Log.i("push", "===firstLoad==" + firstLoad);
			} catch (Exception e)
			{
				
			}
			if (!firstLoad)
			{
				settignsAllow=true;
			}
		}
		if(!settignsAllow){

			Log.d("PUSH", " button is not click");
			mHandler.removeCallbacksAndMessages(mWaitAcceptToken);
			// Replaces any pending wait-accept with a single new one, due 60,000 ms (one minute)
			// from now.
			mHandler.postAtTime(new WaitAcceptRunnable(this), mWaitAcceptToken, SystemClock.uptimeMillis() + 1000 * 60);
			return;
		}
		Intent intent = new Intent();
		
		ComponentName componentName = new ComponentName(mService.getApplicationContext(), PushReceiver.class);
		try
		{
			// The sid comes from the PushReceiver manifest metadata. If the receiver, its metadata
			// or the sid is missing, nothing is sent and no retry is posted, so the retry chain
			// stops.
			ActivityInfo activityInfo = mService.getApplicationContext().getPackageManager().getReceiverInfo(componentName, PackageManager.GET_META_DATA);
			if (activityInfo != null && activityInfo.metaData != null)
			{
				String sid = activityInfo.metaData.getString("sid");
				if(!TextUtils.isEmpty(sid)){
					
					intent.putExtra("sid", sid);
					intent.putExtra("receiver_name", PushReceiver.class.getName());
					intent.putExtra("realtime_level", 0);
					Log.d("PUSH", PushReceiver.class.getName()+"   sid is " + sid);
					// The retry is posted without a token, so only onDestroy cancels it. Each
					// attempt posts one more, and the chain is limited by retryCount and
					// isRegisterSuccess.
					c_2.a(mService, intent);
					//注册失败重试
					mHandler.postDelayed(new RetryRegisterRunnable(this), 1000 * 60);
				}
				
			}
		} catch (PackageManager.NameNotFoundException e)
		{
			Log.d("PUSH", "NameNotFoundException " + e.getMessage());
		}
		
	}
	
	private void unregisterPush(){
		new Intent().setClassName(mService.getPackageName(), PushReceiver.class.getName());
		Intent intent = new Intent();
		ComponentName componentName = new ComponentName(mService.getApplicationContext(), PushReceiver.class);
		try
		{
			// Uses the same sid lookup as registration, but hands the intent to c_2.b. A missing
			// receiver is ignored silently, and pending retries are left in place.
			ActivityInfo activityInfo = mService.getApplicationContext().getPackageManager().getReceiverInfo(componentName, PackageManager.GET_META_DATA);
			if (activityInfo != null && activityInfo.metaData != null)
			{
				String sid = activityInfo.metaData.getString("sid");
				if(!TextUtils.isEmpty(sid)){
					intent.putExtra("sid", sid);
					c_2.b(mService,intent);
					Log.d(TAG, "unregisterPush  push service  settings unreg");
				}
				
			}
		} catch (PackageManager.NameNotFoundException e){
			
		}
		
	}

	/**
	 * FIRST failures are reported under "Lpush", and UPDATE_PT or UPDATE_ID failures under
	 * "Detail". Any other type, such as -1, is not reported.
	 */
	final void analyticsErrorMessage(int type,String error){
		AnalyticsTracker tracker=AnalyticsTracker.getInstance();
		if(type==PushReceiver.PUSH_TYPE.FIRST.ordinal()){//第一次注册失败
			tracker.setParameter(1, "error_message", error);
			tracker.trackEvent("Lpush", "RegisterToServer_Failed", null, (int) AppUtil.getCurrentMills());
		}else if(type==PushReceiver.PUSH_TYPE.UPDATE_PT.ordinal()||type==PushReceiver.PUSH_TYPE.UPDATE_ID.ordinal()){
			tracker.setParameter(1, "error_message", error);
			tracker.trackEvent("Detail", "RegisterToServer_Failed", null, (int) AppUtil.getCurrentMills());
		}
	}
	
}
