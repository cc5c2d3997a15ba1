/*
 * Second stage of removing the expanded window: while the home-button animation runs, the window
 * refuses clicks; when it ends, clicks are re-enabled, the window is removed and, if the parent's
 * createInit flag is set, the initial window is created.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.view.animation.Animation;

class ExpandHomeBtnAnimationListener implements Animation.AnimationListener {

	final ExpandRemoveAnimationListener parent;

	ExpandHomeBtnAnimationListener(ExpandRemoveAnimationListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		if (null != parent.manager.expandWindow) {
			parent.manager.expandWindow.canClick = true;
			parent.manager.expandWindow.removeFromWindow();
		}

		if (parent.createInit) {
			parent.manager.createInitWindow();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

		if (null != parent.manager.expandWindow) {
			parent.manager.expandWindow.canClick = false;
		}
	}
}
