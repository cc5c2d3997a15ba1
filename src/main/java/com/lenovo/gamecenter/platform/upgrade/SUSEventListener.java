/*
 * Turns each SUS update notification into a call on one of the listener fields held by
 * SUSUpgradeImpl. Test-server and query responses pass the raw notify string on. Four failure
 * types pass a localized message, and a missing download folder passes null. Download completion
 * passes notify on as the file path. Every listener is null-checked first, so an event whose
 * listener is unset is dropped, while pending, start and progress events are only logged.
 */
package com.lenovo.gamecenter.platform.upgrade;

import android.content.Context;
import android.util.Log;

import com.lenovo.lps.sus.EventType;
import com.lenovo.lps.sus.SUSListener;
import com.lenovo.res.StringRes;

/**
 * @ClassName: SUSEventListener
 * @Filename com.lenovo.gamecenter.platform.upgrade/SUSEventListener.java
 *
 */
class SUSEventListener implements SUSListener{
	final SUSUpgradeImpl upgradeImpl;
	/**
	 * Used only to look up the localized failure messages.
	 */
	final Context context;
	
	SUSEventListener(SUSUpgradeImpl upgradeImpl, Context context){
		this.upgradeImpl = upgradeImpl;
		this.context = context;
	}
	@Override
	public void onUpdateNotification(EventType eventType, String notify, final Object attachment) {
		Log.d(upgradeImpl.TAG, "onUpdateNotification >> eventType : " + eventType);
		switch (eventType) {

		// test Server
		case SUS_TESTSERVER_RESP:
			if(upgradeImpl.mTestServerSuccessListener !=null){
				upgradeImpl.mTestServerSuccessListener.onSuccessListener(notify);
			}
			break;

		// query info
		case SUS_QUERY_RESP:
		    // For a query response, notify carries the new-version result that
		    // FindNewVersionHandler forwards to the download step.
		    if(upgradeImpl.mFindNewVersionListener != null){
		        //下载新版本
		        upgradeImpl.mFindNewVersionListener.onFindNewVersionListener(notify);
		    }
			break;

		// Failed
		case SUS_FAIL_NETWORKUNAVAILABLE:
			//网络不可用
			String FAIL_NETWORKUNAVAILABLE_notify = context.getString(StringRes.failNetworkUnavailable); 
			if(upgradeImpl.mUpgradeFailedListener != null){
				upgradeImpl.mUpgradeFailedListener.onUpgradeFailedListener(FAIL_NETWORKUNAVAILABLE_notify);
			}
			break;
		case SUS_FAIL_NOWLANCONNECTED:
			//没有连接WLAN 
			String  FAIL_NOWLANCONNECTED_notify = context.getString(StringRes.failNoWlanConnected);
			if(upgradeImpl.mUpgradeFailedListener != null){
				upgradeImpl.mUpgradeFailedListener.onUpgradeFailedListener(FAIL_NOWLANCONNECTED_notify);
			}
			break;
		case SUS_FAIL_INSUFFICIENTSTORAGESPACE:
			//存储空间不足
			String  FAIL_INSUFFICIENTSTORAGESPACE_notify = context.getString(StringRes.failInsufficientStorage);
			if(upgradeImpl.mUpgradeFailedListener != null){
				upgradeImpl.mUpgradeFailedListener.onUpgradeFailedListener(FAIL_INSUFFICIENTSTORAGESPACE_notify);
			}
			break;
		case SUS_FAIL_DOWNLOAD_EXCEPTION:
			// 下载失败
			String FAIL_DOWNLOAD_EXCEPTION_notify = context.getString(StringRes.failDownloadException);
			if(upgradeImpl.mUpgradeFailedListener != null){
				upgradeImpl.mUpgradeFailedListener.onUpgradeFailedListener(FAIL_DOWNLOAD_EXCEPTION_notify);
			}
			break;
		case SUS_FAIL_DOWNOLADFOLDER_FOLDER_NOTEXIST:
			// No message string is looked up for this case, so the failure listener receives null.
			if(upgradeImpl.mUpgradeFailedListener != null){
				upgradeImpl.mUpgradeFailedListener.onUpgradeFailedListener(null);
			}
			break;

		// These three events lead to no listener call.
		case SUS_WARNING_PENDING:
            Log.i(upgradeImpl.TAG, "******************************SUS_WARNING_PENDING");
            break;
            
		case SUS_DOWNLOADSTART:
		    Log.i(upgradeImpl.TAG, "******************************SUS_DOWNLOADSTART");
		    break;
		    
		case SUS_DOWNLOADPROGRESS:
			Log.i(upgradeImpl.TAG, "SUS_DOWNLOADPROGRESS");
			break;
		case SUS_DOWNLOADCOMPLETE:
		    //下载完成
			if(upgradeImpl.mDownloadFinishListener != null ){
				// Here notify is the downloaded file's path, which DownloadFinishHandler saves and
				// then has installed.
				upgradeImpl.mDownloadFinishListener.onDownloadFinishListener(notify);
			}
			break;

		// Any other event type is ignored.
		default:
		    //do nothing
			break;

		}
	}
}
