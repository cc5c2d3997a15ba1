/*
 * Locks the initial view against moving and clicking while an animation runs and unlocks both when
 * it ends, with animIsRunning mirroring the lock. The end callback sets both flags to true
 * whatever they held before the animation started.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.view.animation.Animation;

class InitMoveEnableAnimationListener implements Animation.AnimationListener {

	final AssistantInitView initView;

	InitMoveEnableAnimationListener(AssistantInitView initView) {
		this.initView = initView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// 设置可移动，可点击
		initView.canMove = true;
		initView.canClick = true;

		initView.animIsRunning = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

		// 设置不可移动，不可点击
		initView.canMove = false;
		initView.canClick = false;

		initView.animIsRunning = true;
	}

}
