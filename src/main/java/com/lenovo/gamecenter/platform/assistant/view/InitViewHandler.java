/*
 * Handler for the initial view: message 0 tucks the floating window toward the side it sits on and
 * sets the manager's status to FLOAT; message 1 refreshes the memory view and calls
 * startMemoryViewRefresh again.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.os.Handler;
import android.os.Message;

import com.lenovo.gamecenter.platform.assistant.view.AssistantWindowManager.AssistantStatus;

class InitViewHandler extends Handler {

	final AssistantInitView initView;

	InitViewHandler(AssistantInitView initView) {
		this.initView = initView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 收起悬浮窗到所在的一侧
			initView.moveRight = !initView.isAtLeft;
			initView.moveLeft = initView.isAtLeft;
			initView.mAssistantWindowManager
					.setStatus(AssistantStatus.FLOAT);
			if (initView.isAtLeft)
				initView.hideOrVisibleInitView_L();
			else
				initView.hideOrVisiableInitView_R();
			break;
		case 1:
			// 刷新系统内存数据
			initView.mSystemMemoryView.requesetUpdateMemoryInfo();
			initView.startMemoryViewRefresh();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
