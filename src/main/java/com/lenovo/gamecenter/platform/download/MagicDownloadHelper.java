/*
 * Static checks that decide whether a background "magic download" may run now, plus stored
 * settings for it. isMagicDownloadAvailable joins three live checks: Wi‑Fi that is not a phone
 * hotspot, free storage, and battery. Each check reads system state on every call and logs what it
 * found. The enable flag, a persisted device id and the download-location setting all live in
 * AppUtil's default SharedPreferences. isGamePlayed is separate: it finds a package's launcher
 * activity and asks a platform usage-stats manager whether that activity has run, sending an
 * analytics event when it has.
 */
package com.lenovo.gamecenter.platform.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.text.format.Formatter;
import android.util.Log;

import com.android.internal.os.PkgUsageStats;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.gamecenter.platform.utils.SimCard;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.List;

import galdevio.app.GaldevioContext;
import galdevio.app.GaldevioUsageStatsManager;

public final class MagicDownloadHelper {
	private static final String TAG = "MagicDownloadHelper";
	public static final String KEY_MAGIC_DOWNLOAD_ENABLE = "magic_download_enable";
	
	private static final long SPACE_LIMIT = 100 * 1024 * 1024; // 100M
	private static final int BETTERY_LEVEL_LIMIT = 30; // 30%
	/**
	 * The product is 864,000,000 ms, which is ten days; it is worked out in int arithmetic and
	 * still fits below Integer.MAX_VALUE.
	 */
	public static final long MILLISECONDS_OF_WEEK =24*3600*1000*10; //10天
	public static final int MAX_ITEM_NUMBER=3;
	
	private MagicDownloadHelper() {
		
	}
	
	/**
	 * The first call takes the MAC address from SimCard and stores it under MAGIC_DOWNLOAD_UID;
	 * later calls return the stored value. A null address makes putString clear the key, so the
	 * lookup runs again on the next call.
	 */
	public static String getUID(Context context) {
		String uid = null;
		SharedPreferences sp =AppUtil.getDefaultSharedPreferences(context);
		uid=sp.getString("MAGIC_DOWNLOAD_UID", null);
		if (uid==null) {
			uid=SimCard.getInstance(context).getMacAdress(context);
			Editor edit=sp.edit();
			edit.putString("MAGIC_DOWNLOAD_UID", uid);
			edit.commit();
		}		
		Log.i(TAG,"uid=" + uid);
		return uid;
	}
	
	/**
	 * Defaults to false, so the feature stays off until setMagicDownEnabled stores true.
	 */
	public static boolean isMagicDownloadEnabled(Context context) {
		SharedPreferences sp = AppUtil.getDefaultSharedPreferences(context);
		return sp.getBoolean(KEY_MAGIC_DOWNLOAD_ENABLE, false);
	}
	
	public static void setMagicDownEnabled(Context context, boolean isEnable) {
		SharedPreferences sp = AppUtil.getDefaultSharedPreferences(context);
		Editor editor = sp.edit();
		editor.putBoolean(KEY_MAGIC_DOWNLOAD_ENABLE, isEnable);
		editor.commit();
	}
	
	
	public static boolean isMagicDownloadAvailable(Context context) {
		// The && chain runs in order, so when Wi‑Fi fails, the storage and battery checks are
		// skipped along with their logs.
		return isWifiOK(context) && isSpaceEnough(context) && isPowerOK(context);
	}
	
	
	
	
	public static boolean isPowerOK(Context context) {
		// Example: 20% while plugged in gives true, and 20% unplugged gives false.
		boolean ok = (isPowerEnough(context) || isCharging(context));
		Log.i(TAG,"isPowerOK=" + ok);
		return ok;
	}
	
	private static boolean isCharging(Context context) {
		boolean isCharing = false;
		
		// Registering a null receiver only returns the sticky ACTION_BATTERY_CHANGED intent and
		// leaves nothing subscribed.
		Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		// A full battery counts as charging.
		isCharing = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
		
		Log.i(TAG,"isCharging = " + isCharing);
		
		return isCharing;
	}
	
	private static boolean isPowerEnough(Context context) {
		//当前电量
		Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		
		Log.i(TAG,"Power = " + level);
		
		// The raw EXTRA_LEVEL is compared with 30 without dividing by EXTRA_SCALE; 30 gives false,
		// 31 true, and a missing extra (-1) gives false.
		return level > BETTERY_LEVEL_LIMIT;
	}

	
	
	public static boolean isSpaceEnough(Context context) {
		long internalFree = AppUtil.getAvailableInternalMemorySize();
		long externalFree = AppUtil.getAvailableExternalMemorySize();
		
		SharedPreferences preferences = AppUtil.getDefaultSharedPreferences(context);
		// Location defaults to 2. With 0, both figures become internal free space. With 2, the
		// second figure is total minus used extra memory. Any other value keeps AppUtil's external
		// figure.
		int dl = preferences.getInt("key_download_location", 2);
		if(dl == 0) externalFree = internalFree;
		else if(dl == 2) externalFree = AppUtil.getTotalExtraMemorySize(context) - AppUtil.getUsedExtraMemorySize(context);
		
		Log.i(TAG,"==>isSpaceEnough()");
		Log.i(TAG,"internal=" + internalFree);
		Log.i(TAG,"external=" + externalFree);
		
		// Both figures must exceed 104,857,600 bytes (100 MiB); equal to the limit fails.
		return internalFree > SPACE_LIMIT && externalFree > SPACE_LIMIT;
	}
	
	public static boolean isWifiOK(Context context) {
		boolean ok  =(isWifiAvailable(context) && !isWifiHotspot(context));
		Log.i(TAG,"isWifiOK=" + ok);
		
		return ok;
	}
	
	private static boolean isWifiAvailable(Context context) {
		boolean ok  = NetworkUtil.isWifi(context);
		Log.i(TAG,"isWifiAvailable=" + ok);
		return ok;
	}
	
	private static boolean isWifiHotspot(Context context) {
		WifiManager manager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		
		// Wi‑Fi turned off is reported as not a hotspot; isWifiAvailable decides connectivity on
		// its own.
		if (!manager.isWifiEnabled()) {
			return false;
		}

		WifiInfo wifiinfo = manager.getConnectionInfo();
		if(wifiinfo == null) return false;
		
		int ip = wifiinfo.getIpAddress();
		String s_ip = Formatter.formatIpAddress(ip);
		Log.i(TAG,"ip=" + s_ip);
		
		// Three addresses are tested in turn against the same two prefixes: the connection IP, the
		// DHCP-assigned IP, then the DHCP gateway. The first match returns true.
		if(s_ip != null && (s_ip.startsWith("192.168.43.") || s_ip.startsWith("172.20.10."))) {
    		return true;
    	}
		
		DhcpInfo dhcpinfo = manager.getDhcpInfo();
		if(dhcpinfo == null) return false;
		
		s_ip = Formatter.formatIpAddress(dhcpinfo.ipAddress);
		Log.i(TAG,"dhcp_ip=" + s_ip);
		if(s_ip != null && (s_ip.startsWith("192.168.43.") || s_ip.startsWith("172.20.10."))) {
			return true;
		}
		
		s_ip = Formatter.formatIpAddress(dhcpinfo.gateway);
		Log.i(TAG,"dhcp_gateway=" + s_ip);
		return s_ip != null && (s_ip.startsWith("192.168.43.") || s_ip.startsWith("172.20.10."));
	}
	
	public static final String MAGICDOWNLOAD_TASK_COUNT = "count";
	
	/** 魔力下载开始取列表 */
	public static final String INTENT_MAGICDOWNLOAD_GET_NEW_GAMES_START="com.lenovo.magicdownload.get_new_games_start";
	
	/** 获取列表完成 */
	public static final String INTENT_MAGICDOWNLOAD_GET_NEW_GAMES_COMPLETED="com.lenovo.magicdownload.get_new_games_completed";
	
	
	/**
	 * Returns true only when a launcher activity exists for pkgName and its recorded usageTime is
	 * above zero. Every other path, including any thrown exception, returns false.
	 */
	public static boolean isGamePlayed(Context context,String pkgName){
		Log.i(TAG,"==>isGamePlayed()");
		try {
			PackageManager pm = context.getPackageManager();  
			Intent i = new Intent(Intent.ACTION_MAIN);  
			i.addCategory(Intent.CATEGORY_LAUNCHER);  
			i.setPackage(pkgName);  
			List<ResolveInfo> ris = pm.queryIntentActivities(i, 0);  
			ComponentName cm=null;
			// When several launcher activities match, only the first is checked.
			if(ris !=null && ris.size()>0){
				ResolveInfo ri=ris.get(0);
				if(ri.activityInfo != null && ri.activityInfo.name!=null){
					cm=new ComponentName(pkgName,ri.activityInfo.name);
				}
			}
			
			
			
			if(cm==null){
				Log.i(TAG,"cmName == null");
				return false;
			}
			
			// This cast fails unless the application context is a GaldevioContext. Like any other
			// exception, it ends in false.
			GaldevioContext appContext = (GaldevioContext)context.getApplicationContext();
			GaldevioUsageStatsManager manager = appContext.getGaldevioUsageStatsManager();
			if(manager == null){
				return false;
			}else{
				
				// The root-permission result is only logged and does not affect the outcome.
				boolean sur  = manager.hasRootPermission();
				if(sur){
					Log.i(TAG,"manager.hasRootPermission() = true");
				}else{
					Log.i(TAG,"manager.hasRootPermission() = false");
				}
				
			}
			
			PkgUsageStats st = manager.getPkgUsageStats(cm);
			
			if(st == null){
				Log.i(TAG,"stats == null");
				return false;
			}
			
			Log.i(TAG,"stats.usageTime="+st.usageTime+" "+pkgName);
			if(st.usageTime > 0){
				// The event value is current milliseconds cast to int, so only the low 32 bits are
				// sent.
				AnalyticsTracker.getInstance().trackEvent(
						 "Magic",  
						 "RunGameClick", 
						 null, 
						 (int)AppUtil.getCurrentMills());
				return true;
			}
			
		} catch (Exception e) {
			
		}
		return false;
	}
}
