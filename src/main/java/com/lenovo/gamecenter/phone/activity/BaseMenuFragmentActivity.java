/*
 * Base sliding-menu activity that wires shared app plumbing into each subclass. In onCreate it
 * registers an exit receiver, a storage monitor for media eject and mount, and a network monitor
 * for connectivity changes; all three are unregistered in onDestroy. Between onStart and onStop it
 * registers a game message listener with the GameWorld application whenever isGameListenerEnabled
 * allows. Outgoing messages go through the application's ServiceManager, which is fetched in
 * onCreate. onResume and onStop coordinate the static Settings flags that control the network
 * dialog.
 */
package com.lenovo.gamecenter.phone.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.GameWorld$MessageListener;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.monitor.NetworkMonitor;
import com.lenovo.gamecenter.platform.monitor.StorageMonitor;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.gamecenter.platform.utils.NotificationBarUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.List;

public class BaseMenuFragmentActivity extends  SlidingFragmentActivity {
	/**
	 * Registered in onCreate and unregistered in onDestroy; the pair must stay matched, because
	 * unregisterReceiver throws for a receiver that is not registered.
	 */
	private final ExitReceiver exitReceiver = new ExitReceiver(BaseMenuFragmentActivity.this);
	private final IntentFilter exitFilter = new IntentFilter();
	
	private final IntentFilter mediaMountFilter = new IntentFilter();
	private StorageMonitor storageMonitor;
	
	private final IntentFilter networkFilter = new IntentFilter();
	private NetworkMonitor networkMonitor;
	/**
	 * A new instance is created on each registerGameListener call, and unregisterGameListener
	 * removes whichever instance was stored last.
	 */
	private GameWorld$MessageListener messageListener;
	private MonitorListener monitorListener = new MonitorListener(BaseMenuFragmentActivity.this);
	private ServiceManager serviceManager;


	public void onGameMessage(int msgType, Bundle params) {
	}

	/**
	 * Defers the send until the service manager is ready by wrapping the type and arguments in a
	 * SendMessageTask. serviceManager stays null until onCreate runs, so a call before then throws
	 * NullPointerException.
	 */
	public void sendGameMessage(final int msgType, final Object... args) {
		serviceManager.callAfterReady(new SendMessageTask(this, msgType, args));
	}

	protected void afterServiceReady(ServiceManager manager, int msgType,
			Object... args) {
	}
	
	public void onNetworkStateChanged(boolean request){
		
	};

	public void registerGameListener() {
		messageListener = new GameMessageListener(this);
		GameWorld gw = (GameWorld) getApplication();
		gw.registerMessageListener(messageListener);
	}

	public void unregisterGameListener() {
		GameWorld gw = (GameWorld) getApplication();
		gw.unregisterMessageListener(messageListener);
	}
	
	/**
	 * Always true here, so a subclass that does not override it registers the listener in onStart
	 * and removes it in onStop.
	 */
	public boolean isGameListenerEnabled() {
		return true;
	}

	/**
	 * 获取存储dialog
	 */
	protected final void showStorageDialog(){
		// The action, default category and own package are all set, so only a dialog activity
		// inside this app can resolve the intent.
		Intent intent = new Intent("com.lenovo.gamecenter.phone.action.DIALOGSTORAGEACTIVITY");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setPackage(AppUtil.getOwnPkgname(BaseMenuFragmentActivity.this));
		startActivity(intent);
	
	}
	
	/**
	 * 获取网络Dialog
	 */
	protected final void showNetworkDialog(){
		Intent intent = new Intent("com.lenovo.gamecenter.phone.action.DIALOGNETWORKACTIVITY");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setPackage(AppUtil.getOwnPkgname(BaseMenuFragmentActivity.this));
		startActivity(intent);
	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSlidingActionBarEnabled(false);
		storageMonitor = new StorageMonitor(monitorListener);
		networkMonitor = new NetworkMonitor(monitorListener);
		exitFilter.addAction("com.lenovo.gameworld.ACTION_EXIT");
		// 添加action，监听媒体事件
		mediaMountFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		// Media broadcasts carry a file data URI, and a filter with no data scheme would not match
		// them, so the scheme is added below.
		mediaMountFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		// 只监听文件
		mediaMountFilter.addDataScheme("file");
		// 网络传输
		networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Both monitors share monitorListener, so storage and network events reach the same
		// callback object.
		registerReceiver(exitReceiver, exitFilter);
		// 注廾广播
		registerReceiver(storageMonitor, mediaMountFilter);
		registerReceiver(networkMonitor, networkFilter);
		// Cached for sendGameMessage. The application must be a GameWorld, otherwise the cast
		// throws ClassCastException.
		serviceManager = ((GameWorld) getApplication()).getServiceManager();

		NotificationBarUtil.getInstance().applyIntegration(this, R.drawable.status_bar_bg);
	}
	
	@Override
	protected void onDestroy() {
		// Undoes the three registrations from onCreate before calling super.
		unregisterReceiver(exitReceiver);
		unregisterReceiver(storageMonitor);
		unregisterReceiver(networkMonitor);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.getInstance().trackPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The dialog opens only when both static flags are set and no network is found. Clearing
		// BASE_NET_DIALOG_SHOW stops later resumes from reopening it until onStop sees the app
		// leave the foreground.
		if(Settings.NET_DIALOG_SHOW&&Settings.BASE_NET_DIALOG_SHOW){
			if(!NetworkUtil.checkNetwork(BaseMenuFragmentActivity.this)){
				showNetworkDialog();
				Settings.BASE_NET_DIALOG_SHOW = false;
			}
		}
		AnalyticsTracker.getInstance().trackResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isGameListenerEnabled()) {
			registerGameListener();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (isGameListenerEnabled()) {
			unregisterGameListener();
		}
		// Checked after super.onStop. If no process of this package is at foreground importance,
		// the network prompt is disabled and the base flag is rearmed.
		boolean isOnForeground = isAppInForeground(); 
		Log.d("gw", "BaseMenuFragmentActivity >> onStop >> isOnForeground : " + isOnForeground);
		if (!isOnForeground) { // 应用进入后台
			
			Settings.NET_DIALOG_SHOW = false;  
			Settings.BASE_NET_DIALOG_SHOW = true;
		}
	}
	
	/**
	 * Scans the running processes for one whose name equals the package name and whose importance
	 * is IMPORTANCE_FOREGROUND. A null process list counts as background, and a process named with
	 * a suffix, such as package:remote, does not match.
	 */
	private boolean isAppInForeground() {
		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		if(appProcesses == null){
			return false;
		}
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND)) {
				return true;
			}
		}
		return false;
	}
	
}
