/*
 * Keeps the upgrade's saved state in one SharedPreferences file named after the package plus
 * "_sus_preferences", reopened in multi-process mode on every call. Each setter commits
 * synchronously, and each getter falls back to a fixed default when its key is absent.
 * clearUpgradeInfo wipes the per-upgrade keys at once. The class also deletes an old APK, changes
 * file modes through a shell command and installs an APK quietly, using the Galdevio package
 * manager or the system installer depending on AppUtil.isVersionSmallerThan21. Install failures
 * caught here are reported to the given handler as an MSG_QUITE_INSTALL_RESULT message carrying
 * the result and path.
 */
package com.lenovo.gamecenter.platform.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.PackageManagement;

import java.io.File;
import java.io.IOException;

import galdevio.app.GaldevioContext;
import galdevio.app.GaldevioPackageManager;
import galdevio.root.RootPermissionException;

public class UpgradeUtil {
	/*-------Preference 临时保存的数据-----*/
	private static final String KEY_UPGRADE_VERSION = "KEY_UPGRADE_VERSION";	//最后一次升级版本 versionCode
	private static final String KEY_UPGRADE_VERSION_NAME = "KEY_UPGRADE_VERSION_NAME"; //最后一次升级版本 versionName
	private static final String KEY_UPGRADE_DES = "KEY_UPGRADE_DES" ; 			//最后一次都升级版本 的 升级描述
	
	private static final String KEY_DOWNLOAD_FILE_PATH = "KEY_DOWNLOAD_FILE_PATH" ; //下载 文件 的路径
	
	private static final String KEY_UPGRADE_DOWNLOAD_STATE = "KEY_UPGRADE_DOWNLOAD_STATE"; //下载 状态
	
	private static final String KEY_UPGRADE_DIALOG_TIME = "KEY_UPGRADE_DIALOG_TIME"; //对话框显示时间
	
	private static final String KEY_UPGRADE_FORCE = "KEY_UPGRADE_FORCE" ;       //是否强制升级
	
	private static final String KEY_UPGRADE_FILE_SIZE = "KEY_UPGRADE_FILE_SIZE"; //升级文件大小
	
	private static final String KEY_UPGRADE_SUS_UPGRADE_JSON = "KEY_UPGRADE_SUS_UPGRADE_JSON";//SUS 响应回来的 升级String
	
	/**
	 * Defaults to true when unset, so quiteInstallResult reads as success before any attempt has
	 * been saved.
	 */
	private static final String KEY_UPGRADE_QUITE_RESULT = "KEY_UPGRADE_QUITE_RESULT"; //静默安装结果
	
	/**
	 * Holds a System.currentTimeMillis value written by savePollServerTime.
	 */
	private static final String KEY_POLL_SERVER_TIME = "KEY_POLL_SERVER_TIME";	//各次与server进行交互的时间记录
	
    private static final String KEY_UPGRADE_USER_CONFIRM = "KEY_UPGRADE_USER_CONFIRM";     //用户确认升级
	
    
    /**
     * commit writes to disk before returning; its boolean result is not checked here or in the
     * other setters.
     */
    public static void saveUserConfirm(boolean confirm) {
        SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(UpgradeUtil.KEY_UPGRADE_USER_CONFIRM, confirm);
        editor.commit();
    }
    
    public static boolean isUserConfirm() {
        SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
        // Reads false until saveUserConfirm(true) is stored, and again after clearUpgradeInfo.
        return sp.getBoolean(UpgradeUtil.KEY_UPGRADE_USER_CONFIRM, false);
    }
	
	
	
	public static void savePollServerTime(){
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(UpgradeUtil.KEY_POLL_SERVER_TIME, System.currentTimeMillis());
		editor.commit();
	}

	public static long getPollServerTime(){
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		// -1 means no poll time was ever saved.
		return sp.getLong(UpgradeUtil.KEY_POLL_SERVER_TIME,-1);
	}
	
	/**
	 * 保存sus 给出 升级 信息 json
	 * @param susUpgradeJson
	 */
	public static void saveSUSUpgradeJson(String susUpgradeJson) {
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(UpgradeUtil.KEY_UPGRADE_SUS_UPGRADE_JSON, susUpgradeJson);
		editor.commit();
	}
	
	/**
	 * 获取sus保存的 json
	 * @return
	 */
	public static String getSUSUpgradeJson() {
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		// Returns null when nothing is saved; confirmUpgrade treats that as nothing to confirm.
		return sp.getString(UpgradeUtil.KEY_UPGRADE_SUS_UPGRADE_JSON, null);
	}	
	
	

	
	//====================SUS静默安装使用的 sharePreference 保存 数据============
	
	
	/**
	 * 保存静默安装结果信息
	 * @param result  安装结果
	 */
	public static void saveQuiteResult(boolean result){
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(UpgradeUtil.KEY_UPGRADE_QUITE_RESULT, result);
		editor.commit();
	}
	
	public static boolean quiteInstallResult() {
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		return sp.getBoolean(UpgradeUtil.KEY_UPGRADE_QUITE_RESULT, true);
	}
	
	//====================== 更新操作使用的 sharePreference 保存 数据==============
	
	
	
	public static long getDialogShowTime() {
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		// Returns -1 when no dialog time has been saved; clearUpgradeInfo does not remove this
		// key.
		return sp.getLong(UpgradeUtil.KEY_UPGRADE_DIALOG_TIME, -1);
	}
	
	/**
	 * 获取 下载路径
	 * @return
	 */
	public static String getDownloadPath() {
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		// Returns null when unset; clearUpgradeFile then does nothing with it.
		return sp.getString(UpgradeUtil.KEY_DOWNLOAD_FILE_PATH, null);
	}
	
	/**
	 * 保存 下载的 路径
	 * @param path 下载路径
	 */
	public static void saveDownloadPath(String path) {
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(UpgradeUtil.KEY_DOWNLOAD_FILE_PATH, path);
		editor.commit();
	}
	
	/**
	 * 获取 下载状态
	 * @return 
	 */
	public static State getDownloadState() {
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		// An unset key reads as -1, which getState maps to DOWNLOAD.
		int value = sp.getInt(UpgradeUtil.KEY_UPGRADE_DOWNLOAD_STATE, -1);
		return getState(value);
	}
	
	/**
	 * Maps stored ints: -1 or 0 to DOWNLOAD, 1 to DOWNLOADING and 2 to DWONLOADED. Any other
	 * value, such as 5, yields null, so callers must allow for a null state.
	 */
	private static State getState(int value){
		State state = null;
		switch(value){
		case -1:
		case 0:
			state = State.DOWNLOAD;
			break;
		case 1:
			state = State.DOWNLOADING;
			break;
		case 2:
			state = State.DWONLOADED;
			break;
		}
		return state;
	}
	
	/**
	 * 保存 下载状态
	 * @param state
	 */
	public static void saveDownloadState(int state) {
		// Callers pass a State's getValue(); for example, DownloadFinishHandler stores DWONLOADED
		// after a download completes.
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(UpgradeUtil.KEY_UPGRADE_DOWNLOAD_STATE, state);
		editor.commit();
	}
	
	/**
	 * 版本升级文件大小
	 * @return
	 */
	public static long getUpgradeVersionFileSize() {
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		return sp.getLong(UpgradeUtil.KEY_UPGRADE_FILE_SIZE, -1);
	}
	
	/**
	 * 保存 版本升级文件大小
	 */
	public static void saveUpgradeFileSize(long force) {
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(UpgradeUtil.KEY_UPGRADE_FILE_SIZE, force);
		editor.commit();
	}
	
	/**
	 * 获取保存的 是否强制升级
	 * @return
	 */
	public static boolean getUpgradeForce() {
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		return sp.getBoolean(UpgradeUtil.KEY_UPGRADE_FORCE, false);
	}
	
	/**
	 * 保存 是否强制升级
	 */
	public static void saveUpgradeForce(boolean force) {
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(UpgradeUtil.KEY_UPGRADE_FORCE, force);
		editor.commit();
	}
	
	/**
	 * 保存 对话框显示时间
	 */
	public static void saveDialogShowTime() {
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(UpgradeUtil.KEY_UPGRADE_DIALOG_TIME, System.currentTimeMillis());
		editor.commit();
	}

	/**
	 * 获取升级描述
	 * @return
	 */
	public static String getUpgradeDes() {
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		return sp.getString(UpgradeUtil.KEY_UPGRADE_DES, null);
	}
	
	/**
	 * 保存 升级描述
	 */
	public static void saveUpgradeDes(String des) {
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(UpgradeUtil.KEY_UPGRADE_DES, des);
		editor.commit();
	}
	
	/**
	 * 获取升级的versionCode
	 * @return
	 */
	public static int getUpgradeVersionCode() {
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		// Returns -1 when unset, which requestUpgradeInfo's comparison treats as not newer than
		// the installed version.
		return sp.getInt(UpgradeUtil.KEY_UPGRADE_VERSION, -1);
	}
	
	/**
	 * 保存版本升级的versionCode
	 */
	public static void saveUpgradeVersionCode(int version) {
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(UpgradeUtil.KEY_UPGRADE_VERSION, version);
		editor.commit();
	}
	
	/**
	 * 获取升级的versionName
	 * @return
	 */
	public static String getUpgradeVersionName() {
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		return sp.getString(UpgradeUtil.KEY_UPGRADE_VERSION_NAME, null);
	}
	
	/**
	 * 保存升级的versionName
	 * @param version
	 */
	public static void saveUpgradeVersionName(String version) {
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(UpgradeUtil.KEY_UPGRADE_VERSION_NAME, version);
		editor.commit();
	}
	
	public static void clearUpgradeInfo() {
		// All ten per-upgrade keys are removed in a single commit; the dialog show time and the
		// poll server time are kept.
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(UpgradeUtil.KEY_UPGRADE_VERSION);
		editor.remove(UpgradeUtil.KEY_UPGRADE_VERSION_NAME);
		editor.remove(UpgradeUtil.KEY_UPGRADE_DES);
		editor.remove(UpgradeUtil.KEY_UPGRADE_SUS_UPGRADE_JSON);
		editor.remove(UpgradeUtil.KEY_UPGRADE_QUITE_RESULT);
		editor.remove(UpgradeUtil.KEY_UPGRADE_USER_CONFIRM);
		editor.remove(UpgradeUtil.KEY_UPGRADE_DOWNLOAD_STATE);
		editor.remove(UpgradeUtil.KEY_DOWNLOAD_FILE_PATH);
		editor.remove(UpgradeUtil.KEY_UPGRADE_FORCE);
		editor.remove(UpgradeUtil.KEY_UPGRADE_FILE_SIZE);
		editor.commit();
	}
	
	
	public static UpgradeInfo createUpgradeInfoFromSharePreferences() {
		// Builds a snapshot with the same defaults as the single getters. The file size, SUS JSON,
		// user confirmation and quiet-install result are not copied into it.
		UpgradeInfo info = new UpgradeInfo();
		SharedPreferences sp = getDefaultSharedPreferences(GameWorld.getApplication());
		info.setUpgradeVersionCode(sp.getInt(KEY_UPGRADE_VERSION, -1));
		info.setUpgradeVersionName(sp.getString(KEY_UPGRADE_VERSION_NAME, null));
		info.setUpgradeDes(sp.getString(KEY_UPGRADE_DES, null));
		info.setDownloadPath(sp.getString(KEY_DOWNLOAD_FILE_PATH, null));
		info.setState(getState(sp.getInt(KEY_UPGRADE_DOWNLOAD_STATE, -1)));
		info.setDialogShowTime(sp.getLong(KEY_UPGRADE_DIALOG_TIME, -1));
		info.setForce(sp.getBoolean(KEY_UPGRADE_FORCE, false));
		return info;
	}
	
	private static SharedPreferences getDefaultSharedPreferences(Context context) {
		String packageName = context.getPackageName();
		// Each call fetches the preferences again, and multi-process mode lets that fetch pick up
		// values that another process of the app has committed.
		return context.getSharedPreferences(packageName + "_sus_preferences", Context.MODE_MULTI_PROCESS);
	}
	
	/**
	 * 清除更新的文件
	 */
	public static void clearUpgradeFile(String path) {
	    // A null or empty path, or a file that does not exist, leaves everything untouched; a
	    // failed delete is not reported.
	    if(!TextUtils.isEmpty(path)){
	        File upgradeFile = new File(path);
	        if(upgradeFile != null && upgradeFile.exists()){
	            upgradeFile.delete();
	        }
	    }
	}
	
	public static void chmod(String mode, String action) {
		try {
			// For example, chmod("644", "a.apk") runs "chmod 644 a.apk". exec splits the command
			// on whitespace, so the path must not contain spaces.
			String  cmd= "chmod " + mode + " " + action;
			// The started process is not waited for, so the mode may change only after this method
			// returns.
			Runtime.getRuntime().exec(cmd);
		} catch (Exception e) {
			// Any exception from exec is only logged, and callers get no failure signal.
			Log.d("upgrade_util", "chmod exceptone : " + e.toString());
		}
	}
	
	
	//====================== 静默安装实现方式====================================
	
	//利用Shell安装方式
	public final static void installByShell(Context _context,String apkFile,final Handler _handler) {
		// AppUtil.isVersionSmallerThan21 picks the Galdevio route when true and the system route
		// otherwise.
		if (AppUtil.isVersionSmallerThan21()) {
			installByGaldevio(_context,apkFile,_handler);
		} else {
			installBySystem(_context,apkFile,_handler);
		}
	}


	private static void installByGaldevio(Context context,String apkFile, final Handler handler) {
		// Requires the application context to be a GaldevioContext; otherwise this cast throws
		// ClassCastException.
		GaldevioContext  galdevioContext =  (GaldevioContext)context.getApplicationContext();
		GaldevioPackageManager lpm = galdevioContext.getGaldevioPackageManager();
		// With no package manager, nothing is installed and no result message is sent.
		if (lpm != null) {
			try {
				// The observer is built with the same handler and APK path.
				lpm.installPackage(Uri.parse(apkFile), new QuietInstallObserver(handler,apkFile), 2,context.getPackageName());
			} catch (RootPermissionException e) {
				Log.d("u_util", "install gameworld form galdevio error .", e);
				// A root-permission failure is reported at once as false with the path. Through
				// UpgradeMessageHandler, this reaches processInstallResult and its normal-install
				// fallback.
				sendMsgForQuiteInstall(handler, false, apkFile);
			}
		}
	}

	private static void installBySystem(Context context,String apkFile, final Handler handler) {
		PackageManager pm = context.getPackageManager();
		if (pm != null) {
			// This URI is only logged; the install itself takes a File.
			Uri uri = Uri.fromFile(new File(apkFile)); 
			Log.d("u_util", "installBySystem >> uri : " + uri);
			try {
				PackageManagement.installPackage(context, pm, new File(apkFile), new PackageInstallObserver(handler, apkFile), 2, context.getPackageName());
			} catch (SecurityException | IOException ex) {
				Log.i("u_util", "installBySystem SecurityException=" + ex);
				// SecurityException and IOException are reported the same way as the Galdevio root
				// failure.
				sendMsgForQuiteInstall(handler, false, apkFile);
			}
		}
	}
	
	static void sendMsgForQuiteInstall(Handler handler, boolean res, String path) {
        Bundle bundle = new Bundle();
        // obtainMessage sets this handler as the target, so sendToTarget delivers to it. The
        // Bundle keys match the ones UpgradeMessageHandler reads.
        Message msg = handler.obtainMessage(UpgradeManager.MSG_QUITE_INSTALL_RESULT);
        bundle.putBoolean(UpgradeManager.KEY_SUS_RESULT, res);
        bundle.putString(UpgradeManager.KEY_SUS_PATH, path);
        msg.setData(bundle);
        msg.sendToTarget();
	}
}
