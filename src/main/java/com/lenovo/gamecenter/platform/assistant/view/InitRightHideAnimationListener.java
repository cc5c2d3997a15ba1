/*
 * Runs the initial view's hide-to-right animation: at start it stops the timer and locks moving
 * and clicking; at the end it hides the main layout, shows the right hide button, animates it in
 * and marks the view packed up.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lenovo.res.AnimRes;

class InitRightHideAnimationListener implements Animation.AnimationListener {

	final AssistantInitView initView;

	InitRightHideAnimationListener(AssistantInitView initView) {
		this.initView = initView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// INVISIBLE keeps the layout's space, unlike the left-side path, which uses GONE.
		initView.mInitialViewLayout
		.setVisibility(View.INVISIBLE);
		initView.mRightHideBtn
		.setVisibility(View.VISIBLE);
		Animation animation1 = AnimationUtils
				.loadAnimation(initView.getContext(),
						AnimRes.hide_btn_right_in);
		initView.setAnimationListener(animation1);
		initView.mRightHideBtn
				.startAnimation(animation1);
		// Nothing here restores canMove, canClick or animIsRunning after the start callback
		// cleared them.
		initView.mViewPackUp = true;
	

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		// 停掉计时器
		initView.stopTimer();
		// 设置不可移动，不可点击
		initView.canMove = false;
		initView.canClick = false;
		initView.animIsRunning = true;
	}

}
