/*
 * A GCService sub-service that owns one WindowAssistantTask and maps system and app events onto
 * it. The constructor registers for screen off and on, connectivity changes, local game refresh
 * and, while network access isn't allowed, the first-launch event. onCreate adds the assistant
 * config event and the create-init-window action, then starts the task. Screen off pauses polling;
 * screen on, first launch and a game-list refresh resume it. Connectivity changes refetch game
 * info, and the config event starts the service when its switch extra is true (the default).
 * notifySwitchChanged is called from TipsClickListener when a tip is tapped.
 */
package com.lenovo.gamecenter.platform.assistant;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.gamecenter.platform.assistant.view.AssistantWindowManager;
import com.lenovo.gamecenter.platform.assistant.view.CreateInitWindowRunnable;
import com.lenovo.gamecenter.platform.service.GCService;
import com.lenovo.gamecenter.platform.service.IGCService;
import com.lenovo.gamecenter.platform.service.aidl.IAssistantService$Stub;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class GCAssistantService extends IAssistantService$Stub implements IGCService {
	/**
	 * Sent as the source argument of getGameAssistantInfo in AssistanTask.loadAssistantInfo.
	 */
	public static final String GAME_CENTER_ASSISTANT = "game_center_assistant";
	private static final String TAG = "GCAssistantService";

	final static String KEY_LASTEST_NOFITY_TIME = "lastest_assistant_notify";
	/**
	 * Bound to the looper of the constructing thread; task passes and the tip-hide timer are all
	 * posted here.
	 */
	private Handler mHandler = new Handler();
	public static final String ACTION_ASSISTANT_CREATE_INITWINDOW = "com.lenovo.gameworld.action.assistant.createInitWindow";
	public static final String ACTION_ASSISTANT_EXIT = "com.lenovo.gameworld.action.assistant.exitAssistant";
	public static final String ACTION_ASSISTANT_HIDE_PERCENT = "com.lenovo.gameworld.action.assistant.hideUsedPrecent";
	public static final String ACTION_ASSISTANT_UPDATE_PERCENT = "com.lenovo.gameworld.action.assistant.updateUsedPercent";

	public static final int MSG_UPDATE_ASSITANT = 1;
	private GCService mService;
	private AssistanTask mAssistantMainTask = null;
	
	protected final AssistantTipsLogic mOpenAssistantTipsLogic;

	/**
	 * Makes startService call the task's start only once; onDestroy clears it.
	 */
	private AtomicBoolean mStarted = new AtomicBoolean(false);
	public GCAssistantService(GCService service) {
		mService = service;
		mAssistantMainTask = new WindowAssistantTask(mService, mHandler);
		mOpenAssistantTipsLogic = new AssistantTipsLogic(mService.getApplicationContext());
		mService.registerEventListener(Intent.ACTION_SCREEN_OFF, this);
		mService.registerEventListener(Intent.ACTION_SCREEN_ON, this);

		mService.registerEventListener(
				ConnectivityManager.CONNECTIVITY_ACTION, this);
		
		// This event is only needed to resume a task that was idled by the network-access check in
		// run.
		if(!AppUtil.checkAccessNetworkAllowed()) {
			mService.registerEventListener("com.lenovo.gamecenter.first.launch", this);
		}
		mService.registerEventListener("com.lenovo.gamecenter.local.game.refresh", this);
	}

	/** Debug log of the assistant, written only when GCService.LOGD is on. */
	public static void debug(String msg) {
		if (GCService.LOGD)
			Log.d(TAG, msg);
	}

	/**
	 * The task's loadAssistantInfo looks up the gamecenter_api sub-service.
	 */
	public static String[] getDepends(){
		return new String[] { "gamecenter_api" };
	}
	
	@Override
	public void onCreate() {
		if (GCService.LOGD)
			Log.v(TAG, "on service create:" + GCAssistantService.class);
		mService.registerEventListener("com.lenovo.gameworld.event.assistant_config", this);
		mService.registerActionListener(ACTION_ASSISTANT_CREATE_INITWINDOW, this);
		startService();
	}

	@Override
	public void onStart() {

	}

	/** A game came on top with the switch on (WindowAssistantTask): its init window is made. */
	@Override
	public void onReceiveAction(Intent intent) {
		if (ACTION_ASSISTANT_CREATE_INITWINDOW.equals(intent.getAction())) {
			mHandler.post(new CreateInitWindowRunnable(AssistantWindowManager.getInstance(mService)));
		}
	}

	@Override
	public void onReceiveEvent(IGCService service, Intent intent) {
		String action = intent.getAction();
		if (GCService.LOGD)
			Log.v(TAG, "AS onReceiveEvent:" + action);
		if (TextUtils.equals(action, "com.lenovo.gameworld.event.assistant_config")) {
			boolean isAssistantRunStatus = intent.getBooleanExtra(
					"extra_gamecenter_assistent_switch", true);
			Log.v("LCZ", "isAssistantRunStatus = " + isAssistantRunStatus);
			
			if(isAssistantRunStatus){
				startService();
			}
			else{
				stopService();
			}
		} else if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
			pauseService();
		} else if (TextUtils.equals(action, Intent.ACTION_SCREEN_ON)) {
			resumeService();
		}else if(TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
			networkChanged();
		} else if (TextUtils.equals(action, "com.lenovo.gamecenter.first.launch")) {
			resumeService();
		} else if(TextUtils.equals(action, "com.lenovo.gamecenter.local.game.refresh")){
			// The installed games changed, so cached classifications are dropped before an
			// immediate re-check.
			AssistanTask.clearRecognizedApps();
			resumeService();
		}
	}

	private void networkChanged(){
		mAssistantMainTask.onNetworkChanged();
	}
	
	private void pauseService(){
		mAssistantMainTask.pauseAssistant();
	}
	
	private void resumeService(){
		mAssistantMainTask.resumeAssistant();
	}
	
	@Override
	public long needKeepService() {
		return 0;
	}

	@Override
	public void onDestroy() {
		Log.d("LCZ", "AssistantService onDestroy");
		stopService();
		mStarted.set(false);
	}

	@Override
	public void stopService(){
	}
	
	/**
	 * prepareAssistantFile runs on every call, even when already started, so the marker follows
	 * the current switch.
	 */
	@Override
	public void startService() {
		if(!mStarted.get()){
			mAssistantMainTask.start();
			mStarted.set(true);
		}
		AssistantEnvironment.prepareAssistantFile(mService);
	}

	/**
	 * Turning the switch on resets the tips state. The task then re-enters the top game under the
	 * new state, and the marker file is updated.
	 */
	@Override
	public void notifySwitchChanged(boolean isOpened) throws RemoteException {
		if(isOpened){
			mOpenAssistantTipsLogic.resetTips();
		}
		mAssistantMainTask.onSwitchChanged(isOpened);
		AssistantEnvironment.prepareAssistantFile(mService);
	}

	@Override
	public void onEventSent(Intent intent) {
	}
}
