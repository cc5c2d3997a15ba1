/*
 * Listens for the end of the expanded window's removal animation and chains the home-button
 * animation, whose listener reads this object's manager and createInit flag.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.view.animation.Animation;

class ExpandRemoveAnimationListener implements Animation.AnimationListener {

	final AssistantWindowManager manager;
	final boolean createInit;

	ExpandRemoveAnimationListener(AssistantWindowManager manager,
			boolean createInit) {
		this.manager = manager;
		this.createInit = createInit;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// If the window is already null here, the chain stops and no initial window is created.
		if (null != manager.expandWindow) {
			manager.expandWindow
					.invisiableHomeBtnAnim(new ExpandHomeBtnAnimationListener(this));
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
