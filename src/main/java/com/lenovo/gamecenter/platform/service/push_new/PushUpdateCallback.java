/*
 * Receives the result of the push-ticket upload, stores whether it succeeded as "update_status" in
 * "share_preference_gameworld", and reports analytics according to the push type. Only a JSON
 * reply whose "status" equals "success" counts as success. A different status, a missing "status"
 * key or unparsable JSON each store false and pass an error to PushService.analyticsErrorMessage.
 */
package com.lenovo.gamecenter.platform.service.push_new;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

class PushUpdateCallback extends IApiCallback.Stub{
   
	final PushService pushService;
	/**
	 * Either a PushReceiver.PUSH_TYPE ordinal or the raw "update_status" extra, which is -1 when
	 * the extra is absent.
	 */
	int pushType;
   PushUpdateCallback(PushService pushService,int pushType){
	   this.pushService = pushService;
	   this.pushType=pushType;
   }
   @Override
   public void onFailure(Result result)
   {
   	// The result payload is expected to be a String, because it is cast directly.
   	String relust = (String) result.getResult();
   
    SharedPreferences preferences = AppUtil.getSharedPreferences("share_preference_gameworld",pushService.mService);
    preferences.edit().putBoolean("update_status", false).commit();
   	Log.d("PushService", "onEorror"+relust);
   	Log.d("PushService", "PT need update  onFailure  " + preferences.getBoolean("update_status", false));
   	pushService.analyticsErrorMessage(pushType,relust);
   	
   }
   @Override
   public void onSuccess(Result result)
   {
   	String relust = (String) result.getResult();
   	try
       {
           JSONObject jsonResult = new JSONObject(relust);
           // getString throws JSONException when "status" is missing, which sends a reply without
           // that key to the failure handling in the catch block.
           String status = jsonResult.getString("status");
           if(!TextUtils.isEmpty(status)&&status.equals("success")){
        	   // 服务器处理成功 缓存push更新状态
        	   SharedPreferences preferences = AppUtil.getSharedPreferences("share_preference_gameworld",pushService.mService);
               preferences.edit().putBoolean("update_status", true).commit();
               Log.d("PushService", "PT need update  onSuccess  " + preferences.getBoolean("update_status", false));
   	        Log.d("PushService", "success " + relust);
   		    AnalyticsTracker tracker=AnalyticsTracker.getInstance();
   			// Success events are split by push type, and a type outside the three ordinals stores
   			// true without tracking anything.
   			if(pushType==PushReceiver.PUSH_TYPE.FIRST.ordinal()){//第一次注册成功
   				tracker.trackEvent("Lpush", "RegisterToServer", null, (int) AppUtil.getCurrentMills());
   			}else if(pushType==PushReceiver.PUSH_TYPE.UPDATE_PT.ordinal()){//更新pt
   				tracker.trackEvent("Detail", "UpdatePT", null, (int) AppUtil.getCurrentMills());
   			}else if(pushType==PushReceiver.PUSH_TYPE.UPDATE_ID.ordinal()){//更新账号
   				tracker.trackEvent("Detail", "UpdateLID", null, (int) AppUtil.getCurrentMills());
   			}
           }else {
        	   Log.d("PushService", "success " + relust);
			// 服务器处理失败 缓存push更新状态
       	    SharedPreferences preferences = AppUtil.getSharedPreferences("share_preference_gameworld",pushService.mService);
           preferences.edit().putBoolean("update_status", false).commit();
			pushService.analyticsErrorMessage(pushType,relust);
           }

       } catch (JSONException e)
       {
     	   SharedPreferences preferences = AppUtil.getSharedPreferences("share_preference_gameworld",pushService.mService);
           preferences.edit().putBoolean("update_status", false).commit();
			pushService.analyticsErrorMessage(pushType, e.getMessage());
       }
   	
   }

}
