/*
 * A polling Runnable that watches the foreground app and drives the game assistant for it. start
 * posts it on the Handler, and after each pass run posts itself again one second later until
 * stopped. When network access is not allowed, or the task is paused, the next run is delayed by a
 * day instead. Each pass classifies the top package through a static RecognizedApp cache.
 * Depending on the assistant setting switch, it then calls the subclass hooks runAssistant or
 * showTips when a game comes on top, and exitAssistant or hideTips when the user leaves it.
 * curPackageName holds the game being handled. A static GameInfo cache holds server info fetched
 * through loadAssistantInfo.
 */
package com.lenovo.gamecenter.platform.assistant;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.assistant.view.GameInfo;
import com.lenovo.gamecenter.platform.gamemanager.LocalGameManager;
import com.lenovo.gamecenter.platform.service.GCService;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.impl.GCApiService;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.gamecenter.platform.utils.SimCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class AssistanTask implements Runnable {
	/**
	 * Static, so it is shared by every task; it is read and written through getGameInfo and
	 * putGameInfo.
	 */
	private static final Map<String, GameInfo> gameInfoCache = new HashMap<String, GameInfo>();
	/**
	 * Static classification cache, used under the AssistanTask class lock in getRecognizedApp and
	 * clearRecognizedApps. GCAssistantService empties it when the local game list is refreshed.
	 */
	private static final Map<String, AssistanTask$RecognizedApp> recognizedApps = new HashMap<String, AssistanTask$RecognizedApp>();
	/**
	 * Starts true so that the first start() call takes effect; run re-posts itself only while this
	 * is false.
	 */
	private AtomicBoolean mStopped = new AtomicBoolean(true);
	private Handler mHandler;
	private GCService mService;
	/**
	 * Set when the screen goes off (pauseAssistant). While it is true, run closes the assistant
	 * and waits a day, unless resumeAssistant posts an earlier run.
	 */
	private AtomicBoolean mPaused = new AtomicBoolean(true);
	/**
	 * The game the assistant or tip is currently shown for; null means none. Cleared whenever the
	 * app on top is left.
	 */
	private String curPackageName;
	
	public AssistanTask(GCService service, Handler handler){
		this.mService = service;
		this.mHandler = handler;
	}
	
	/**
	 * Replaces the contents of mInstalled with the LocalGameManager list. If either list is null,
	 * mInstalled keeps its old contents, which are empty when called from getInstalledGames.
	 */
	private final void loadInstalledGames(List<String> mInstalled) {
		ArrayList<String> array = LocalGameManager.getInstalledGames(GameWorld.mApplication);
		if(array != null && mInstalled != null) {
			mInstalled.clear();
			mInstalled.addAll(array);

			if (Constants.LOG_DEBUG) {
				Log.d("LCZ", "mInstalled size: " + mInstalled.size());
			}
		}
	}
	
	public static synchronized void clearRecognizedApps(){
		recognizedApps.clear();
	}

	private final List<String> getInstalledGames() {
		List<String> mInstalled = new ArrayList<String>();
		loadInstalledGames(mInstalled);
		return mInstalled;
	}

	/**
	 * This app's own packages are never games. Any other package is a game when it appears in a
	 * freshly loaded installed-games list, so each uncached lookup queries LocalGameManager again.
	 */
	private final boolean isGamePackage(String curPackageName) throws AssistanTask$JudgeGameException {
		boolean isGame = false;
		if(GameWorld.isMyPackageName(curPackageName)){
			return false;
		}
		isGame = getInstalledGames().contains(curPackageName);
		if (Constants.LOG_DEBUG) {
			Log.d("LCZ", "mCurGamePackageName == " + curPackageName);
			Log.d("LCZ", "GCAssistantService--isGame() = " + isGame);
		}
		return isGame;
	}

	/**
	 * True when the app's manifest meta-data has the key lenovo.gamesdk.new with any non-null
	 * value. An unknown package or any error leaves value null and gives false.
	 */
	private final boolean isBuiltInSdk2(String packageName){
		final PackageManager pm = GameWorld.mContext.getPackageManager();
		Object value = null;
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				value = appInfo.metaData.get("lenovo.gamesdk.new");
			}
		} catch (Throwable t) {
		}
		boolean isBulitInSdk = value == null ? false : true;
		if (Constants.LOG_DEBUG) {
			Log.d("LCZ", "GCAssistantService--isBuiltInSdk() = " + isBulitInSdk);
		}
		return isBulitInSdk;
	}
	
	public synchronized GameInfo getGameInfo(String packageName) {
		return gameInfoCache.get(packageName);
	}

	protected final GCService getService() {
		return mService;
	}

	/**
	 * run passes 1000 (one second) for normal polling and 1000*60*60*24 = 86,400,000 ms (one day)
	 * while paused or while network access is not allowed.
	 */
	protected final void scheduleRun(long interval) {
		mHandler.postDelayed(this, interval);
	}

	/**
	 * Requests info for curPackageName, not for a parameter, sending the device UID from SimCard
	 * and the last assistant exit time. The reply arrives later on callback. Nothing is sent
	 * without a service, an API sub-service or a current package.
	 */
	public void loadAssistantInfo(IApiCallback.Stub callback) {
		GCApiService apiService = null;
		if (mService != null)
			apiService = (GCApiService) mService.getSubService("gamecenter_api");
		else
			return;

		if (apiService != null && !TextUtils.isEmpty(curPackageName)) {
			String imei = null;
			try {
				SimCard dm = SimCard.getInstance(getService());
				imei = dm.getUID(getService());
				long lastuse = GameWorld.getAssistantLastExitTime();
				apiService.getGameAssistantInfo(curPackageName,
						"", imei, lastuse,
						GCAssistantService.GAME_CENTER_ASSISTANT, callback);

				if (Constants.LOG_DEBUG) {
					Log.d("LCZ", "loadAssistantInfo-start: " + curPackageName);
				}
			} catch (RemoteException e) {
				if (Constants.LOG_DEBUG) {
					Log.e("LCZ", "loadAssistantInfo for " + curPackageName, e);
				}
			}
		}
	}

	public synchronized void putGameInfo(String packageName, GameInfo info) {
		gameInfoCache.put(packageName, info);
	}
	
	/**
	 * With curPackageName cleared, the next run treats the top game as newly entered, so it is run
	 * or tipped again under the new switch state.
	 */
	protected void onSwitchChanged(boolean isOpened){
		curPackageName = null;
	}
	
	public boolean needsInfoRefresh(GameInfo info){
		return info == null || !info.isGameInfoInited() || info.needToRefreshInfo();
	}
	
	/**
	 * Acts only while stopped, so repeated calls don't start a second polling loop; clearing
	 * curPackageName makes the first pass enter any game already on top.
	 */
	protected final void start(){
		if(mStopped.get()){
			curPackageName = null;
			mStopped.set(false);
			mPaused.set(false);
			mHandler.post(this);
		}
	}
	
	protected abstract void showTips(String packageName);
	protected abstract void hideTips(String packageName);
	protected abstract void runAssistant(String packageName);
	protected abstract void exitAssistant(String packageName);
	protected abstract void refreshAssistant(String packageName);
	
	/**
	 * Only sets the flag. The run already scheduled sees it within a second, closes the assistant
	 * and reschedules itself a day later.
	 */
	public void pauseAssistant(){
		if(!mPaused.get()){
			mPaused.set(true);
		}
	}
	
	/**
	 * Pending posts are removed first, so the day-long paused delay or a queued pass is replaced
	 * by one immediate run rather than a second polling loop.
	 */
	public void resumeAssistant(){
		mPaused.set(false);
		mHandler.removeCallbacks(this);
		mHandler.post(this);
	}
	
	/**
	 * Refetches info for the current game only while the switch is on, the task is not paused and
	 * a network is available.
	 */
	public void onNetworkChanged(){
		if(GameWorld.isAssistantSettingSwitchOpened()
				&& !mPaused.get()
				&& NetworkUtil.checkNetwork(mService)){
			if(!TextUtils.isEmpty(curPackageName)){
				refreshAssistant(curPackageName);
			}
		}
	}

	/**
	 * Returns the cached record or builds and caches one, holding both the instance and class
	 * locks so the static map is not emptied mid-update. If JudgeGameException is thrown, the app
	 * is stored as not a game, with the SDK flag still checked.
	 */
	public synchronized AssistanTask$RecognizedApp getRecognizedApp(String curPackageName) {
		synchronized (AssistanTask.class) {
		AssistanTask$RecognizedApp recApp = recognizedApps.get(curPackageName);
		if(recApp == null){
			try{
				recApp = new AssistanTask$RecognizedApp(curPackageName, isGamePackage(curPackageName), isBuiltInSdk2(curPackageName));
			}
			catch(AssistanTask$JudgeGameException e){
				recApp = new AssistanTask$RecognizedApp(curPackageName, false, isBuiltInSdk2(curPackageName));
			}
			recognizedApps.put(curPackageName, recApp);
		}
		return recApp;
		}
	}
	
	@Override
	public final void run() {

		// Syncs the marker file with the switch on every pass; isHostInstalled checks such a file
		// when deciding which app is the host.
		AssistantEnvironment.prepareAssistantFile(mService);

		if (AssistantEnvironment.isAssistantHost(getService())) {
			String curTopPackageName = AppUtil
					.getCurTopPackageName(getService());

			// Without network-access permission the assistant is closed and polling drops to once
			// a day; the first-launch event in GCAssistantService resumes it.
			if(!AppUtil.checkAccessNetworkAllowed()) {
				if (!mStopped.get()) {
					scheduleRun(1000 * 60 * 60 * 24);
				}
				
				exitAssistant(curPackageName);
				curPackageName = null;
				return;
			}
			
			if (Constants.LOG_DEBUG) {
				Log.v("LCZ", "curTop:" +curTopPackageName);
			}
			// While paused, the assistant is closed and the next check comes a day later, or
			// sooner through resumeAssistant.
			if (mPaused.get()) {
				scheduleRun(1000 * 60 * 60 * 24);
				
				exitAssistant(curPackageName);
				curPackageName = null;
				return;
			}

			AssistanTask$RecognizedApp recApp = getRecognizedApp(curTopPackageName);

			// Apps flagged with the built-in SDK count as non-games, so they get neither the
			// assistant nor tips.
			boolean isGame = recApp.isGame() && !recApp.hasBuildInSDk();
			boolean isSwitchOpened = GameWorld.isAssistantSettingSwitchOpened();

			// Staying on the same app does nothing. Moving to another app closes or hides the old
			// one, and the new top app is only entered on the next pass one second later.
			if (curPackageName != null) {
				if (!recApp.isSameApp(curPackageName)) {
					if (isSwitchOpened) {
						exitAssistant(curPackageName);
					} else {
						hideTips(curPackageName);
					}
					curPackageName = null;
				}
			} else if (isGame) {
				curPackageName = curTopPackageName;
				if (isSwitchOpened) {
					runAssistant(curPackageName);
				} else {
					showTips(curPackageName);
				}
			} else {
				exitAssistant(curPackageName);
				curPackageName = null;
			}

		} else {
			if (Constants.LOG_DEBUG) {
				Log.v("LCZ","hide game assistant for confilict");
			}
			exitAssistant(curPackageName);
			curPackageName = null;
		}

		// Normal polling: another pass in 1000 ms.
		if (!mStopped.get()) {
			scheduleRun(1000);
		}
	}
	
}
