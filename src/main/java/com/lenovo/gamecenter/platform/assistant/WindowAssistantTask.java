/*
 * Implements the AssistanTask hooks with an AssistantWindowManager and an
 * OpenAssistantTipsController. The tip hooks go to the controller, runAssistant shows the
 * assistant window, exitAssistant closes it, and refreshAssistant refetches stale info through
 * AssistantInfoCallback.
 */
package com.lenovo.gamecenter.platform.assistant;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.assistant.view.AssistantWindowManager;
import com.lenovo.gamecenter.platform.assistant.view.GameInfo;
import com.lenovo.gamecenter.platform.service.GCService;

final class WindowAssistantTask extends AssistanTask{
	AssistantWindowManager windowManager;
	private OpenAssistantTipsController tipsController;
	
	public WindowAssistantTask(GCService service, Handler handler) {
		super(service, handler);
		tipsController = new OpenAssistantTipsController(service, handler);
		windowManager = AssistantWindowManager.getInstance(service);
	}

	@Override
	protected void showTips(String packageName) {
		tipsController.onGameStart();
	}
	@Override
	protected void hideTips(String packageName) {
		tipsController.onGameEnd();
	}
	/**
	 * When the cached info is missing, uninitialised or stale, a bare GameInfo is cached and shown
	 * at once while loadAssistantInfo fetches the real one; the callback then replaces it and runs
	 * the window again.
	 */
	@Override
	protected void runAssistant(String curPackageName) {
		GameInfo mGameInfo = getGameInfo(curPackageName);
		
		if (needsInfoRefresh(mGameInfo)) {
			if (Constants.LOG_DEBUG) {
				Log.d("LCZ", "SendMessage-BeforeInfoLoaded-msgType: "
						+ "MSG_RUN_ASSISTANT=400");
			}

			mGameInfo = new GameInfo(curPackageName);
			loadAssistantInfo(new AssistantInfoCallback(this, curPackageName));
			putGameInfo(curPackageName, mGameInfo);
		} else {
			if (Constants.LOG_DEBUG) {
				Log.v("LCZ","No need to call api:" + curPackageName
						+ " " + mGameInfo);
			}
		}

		mGameInfo.setStartType(1);
		windowManager.doAssistantRun(mGameInfo);
		// the window shows only once the game has one: GCAssistantService makes it on this action
		getService().startService(new Intent(getService(), GCService.class)
				.setAction(GCAssistantService.ACTION_ASSISTANT_CREATE_INITWINDOW));
	}

	@Override
	protected void exitAssistant(String packageName) {
		windowManager.exitAssistant(false);
		
		if (Constants.LOG_DEBUG) {
			Log.d("LCZ", "SendMessage-msgType: " + "MSG_QUIT_ASSISTANT=401");
		}
	}
	
	@Override
	public void refreshAssistant(String packageName){
		GameInfo info = getGameInfo(packageName);
		if(needsInfoRefresh(info)){
			loadAssistantInfo(new AssistantInfoCallback(this, packageName));
		}
	}
	
}
