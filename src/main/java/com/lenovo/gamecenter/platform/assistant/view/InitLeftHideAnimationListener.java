/*
 * Runs the initial view's hide-to-left animation: at start it stops the timer and locks moving and
 * clicking; at the end it collapses the main layout, shows the left hide button, animates it in
 * and marks the view packed up.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lenovo.res.AnimRes;

class InitLeftHideAnimationListener implements Animation.AnimationListener {

	final AssistantInitView initView;

	InitLeftHideAnimationListener(AssistantInitView initView) {
		this.initView = initView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// GONE removes the layout from measurement, unlike the INVISIBLE used on the right-side
		// path.
		initView.mInitialViewLayout.setVisibility(View.GONE);
		initView.mLeftHideBtn.setVisibility(View.VISIBLE);
		Animation animation1 = AnimationUtils
				.loadAnimation(initView.getContext(),
						AnimRes.hide_btn_left_in);
		initView.setAnimationListener(animation1);
		initView.mLeftHideBtn.startAnimation(animation1);
	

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
