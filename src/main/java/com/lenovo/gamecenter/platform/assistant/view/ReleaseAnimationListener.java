/*
 * Asks the memory view to refresh when the release animation starts and ends; at the end it also
 * schedules mHidePercentViewRunnable on the percent text 2 seconds later, unless the expanded view
 * is showing.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.view.animation.Animation;

class ReleaseAnimationListener implements Animation.AnimationListener {

	final ReleaseMemoryFinishListener parent;

	ReleaseAnimationListener(ReleaseMemoryFinishListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// 刷新系统内存数据
		parent.initView.mSystemMemoryView.requesetUpdateMemoryInfo();

		if (!parent.initView.expendViewOnShow) {
			parent.initView.mPercentTv.postDelayed(
					parent.initView.mHidePercentViewRunnable, 2000);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

		// 刷新系统内存数据
		parent.initView.mSystemMemoryView.requesetUpdateMemoryInfo();
	}
}
