/*
 * Unless the expanded view is showing, sets the status to FLOAT, resets and re-enables the initial
 * view, restarts its timer, hides the release layout and animates the window to the nearer screen
 * edge.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.view.View;

import com.lenovo.gamecenter.platform.assistant.view.AssistantWindowManager.AssistantStatus;

class InitViewShowRunnable implements Runnable {

	final AssistantInitView initView;

	InitViewShowRunnable(AssistantInitView initView) {
		this.initView = initView;
	}

	@Override
	public void run() {

		if (!initView.expendViewOnShow) {
			initView.mAssistantWindowManager
					.setStatus(AssistantStatus.FLOAT);
			initView.resetState();
			initView.canMove = true;
			initView.startTimer();
			initView.ll_releaseanim.setVisibility(View.GONE);
			initView.screenWidth = initView.getScreenWidth();
			// Left case, x in (0, width/2]: with width 1080, x 300 animates to 0; x of 0 or less
			// matches neither branch, so no move is requested.
			if (initView.mParams.x <= initView.screenWidth / 2
					&& initView.mParams.x > 0) {
				// x坐标靠左，向左移动
				initView.moveLeft = (false);
				initView.moveRight = (false);
				initView.isAtLeft = true;
				initView.requestUpdatePositionWithAnim(
						initView.mParams.x, 0);
			} else if (initView.mParams.x > initView.screenWidth / 2
					&& initView.mParams.x < initView.screenWidth
							- MovableLinearLayout.paddingValue * 2 + 0) {
				// x坐标在靠右，向右移动
				initView.moveLeft = (false);
				initView.moveRight = (false);
				initView.isAtLeft = false;
				initView.requestUpdatePositionWithAnim(
						initView.mParams.x,
						initView.screenWidth
								- MovableLinearLayout.paddingValue * 2 + 0);
			}
		}
	}
}
