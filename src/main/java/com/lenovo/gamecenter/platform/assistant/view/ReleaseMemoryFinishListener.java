/*
 * Runs when memory release finishes: it shows the release layout and plays the given animation
 * with a ReleaseAnimationListener, or, with no animation, schedules hiding the percent text after
 * 2 seconds, unless the expanded view is showing.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.view.View;
import android.view.animation.Animation;

import com.lenovo.gamecenter.platform.assistant.view.MemoryUsedInfoView.ReleaseMemoryListener;

class ReleaseMemoryFinishListener implements ReleaseMemoryListener {

	final AssistantInitView initView;
	final Animation animation;

	ReleaseMemoryFinishListener(AssistantInitView initView,
			Animation animation) {
		this.initView = initView;
		this.animation = animation;
	}

	@Override
	public void onFinish() {

		initView.ll_releaseanim.setVisibility(View.VISIBLE);
		if (null != animation) {
			animation.setAnimationListener(new ReleaseAnimationListener(this));
			initView.ll_releaseanim.startAnimation(animation);
		} else {
			if (!initView.expendViewOnShow) {
				initView.mPercentTv.postDelayed(initView.mHidePercentViewRunnable,
						2000);
			}
		}
	}
}
