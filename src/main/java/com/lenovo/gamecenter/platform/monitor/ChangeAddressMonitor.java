/*
 * Handles the CHANGE_ADDRESS broadcast by pointing the shared static server URLs in Settings at
 * the "address" extra. It then shows a toast with the "name" extra, posts an AddressChangeTask to
 * a new background thread and restarts this app's launcher activity. The Settings fields are
 * assigned before the task is posted and before the activity starts. A null intent, an empty
 * action or any other action is ignored.
 */
package com.lenovo.gamecenter.platform.monitor;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.Settings;

import java.util.List;

public class ChangeAddressMonitor extends BroadcastReceiver {
	
	/**
	 * Each matching broadcast creates a new thread and handler, and these fields hold only the
	 * latest pair.
	 */
	HandlerThread mHandlerThread;
	private Handler mHandler;
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(intent!=null){
			String action = intent.getAction();
			
			if(!TextUtils.isEmpty(action)){
				if("com.lenovo.gamecenter.CHANGE_ADDRESS".equals(action)){
					// The task runs on this thread's looper, not on the thread that calls
					// onReceive.
					mHandlerThread = new HandlerThread("ChageAddress");
					mHandlerThread.start();
					mHandler = new Handler(mHandlerThread.getLooper());
					String serverAddress = intent.getStringExtra("address");
					String name = intent.getStringExtra("name");
					Log.d("gw", "ChangeAddressMonitor >> address : " + serverAddress);
					// Each derived URL is the address plus a fixed suffix, so an address "X" gives
					// GW_SERVER "X/business"; a missing extra yields "null/business".
					Settings.GW_SERVER_ADDRESS = serverAddress;
					Settings.GW_SERVER = Settings.GW_SERVER_ADDRESS+"/business";
					Log.d("gw", "ChangeAddressMonitor >> Settings.GW_SERVER : " + Settings.GW_SERVER);
					Settings.GW_SERVER_IMG = Settings.GW_SERVER_ADDRESS+Constants.Server.LENOVO_IMG_FLAG;
					Settings.GW_SERVER_IMG_ICON_TITLE = Settings.GW_SERVER_ADDRESS+"/gw/img/tag";
					Settings.GW_SERVER_PUSH_ICON_TITLE = Settings.GW_SERVER_ADDRESS+"/gw/upload/message";
					
					// Toast text is a fixed prefix followed by the name extra, which shows as
					// "null" when absent.
					Toast.makeText(context, "进入"+name, Toast.LENGTH_SHORT).show();
					mHandler.post(new AddressChangeTask(this,context, serverAddress));
					
					// Relaunch the app's launcher activity so the new address takes effect
					PackageManager packageManager = context.getPackageManager();
					Intent resolveIntent = new Intent(Intent.ACTION_MAIN);
					resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					resolveIntent.setPackage(context.getPackageName());
					// Only this package's launcher activities match; the first one is used, and
					// nothing starts if none resolves.
					List<ResolveInfo> ril = packageManager.queryIntentActivities(resolveIntent, 0);
					if(ril!=null&&ril.size()>0){
						ResolveInfo ri = ril.get(0);
						if(ri.activityInfo!=null&&ri.activityInfo.name!=null){
							Log.d("change", "ri.activityInfo.name   : "+ri.activityInfo.name);
							Intent launchIntent = new Intent(Intent.ACTION_MAIN);
							launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
							launchIntent.setComponent(new ComponentName(context.getPackageName(), ril.get(0).activityInfo.name));
							// A receiver context needs NEW_TASK to start an activity;
							// RESET_TASK_IF_NEEDED returns an existing task to its root state.
							launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							context.startActivity(launchIntent);
						}
					}	
				}
			}
		}
	}

}
