/*
 * Swaps the assistant's expanded window for the small initial window, setting the manager's status
 * before the swap and to FLOAT after it.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.util.Log;

import com.lenovo.gamecenter.platform.assistant.view.AssistantWindowManager.AssistantStatus;

public class CreateInitWindowRunnable implements Runnable {

	final AssistantWindowManager manager;

	public CreateInitWindowRunnable(AssistantWindowManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {

		Log.d("AssistantLog", "doAssistantRun--createInitWindow");

		// 初始化时为start状态，如果已经被初始化过了，设置为float状态
		manager.mAssistantStatus = AssistantStatus.START;
		if (null != manager.mCurrentGameInfo && manager.mCurrentGameInfo.hasInited()) {
			manager.mAssistantStatus = AssistantStatus.FLOAT;
		}
		// While removal and creation run, the status is START, or FLOAT for an inited game; it
		// becomes FLOAT once both calls return.
		manager.removeExpandWindow(false, false);
		manager.createInitWindow();
		manager.mAssistantStatus = AssistantStatus.FLOAT;
	}
}
