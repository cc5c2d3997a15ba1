/*
 * Tracks the exit view's animation so isExeAnima is true while it runs; when it ends, the view is
 * removed from its window and the flag is cleared, so dismiss clicks are ignored until removal.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.view.animation.Animation;

class ExitAnimationListener implements Animation.AnimationListener {

	final AssistantExitView exitView;

	ExitAnimationListener(AssistantExitView exitView) {
		this.exitView = exitView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		exitView.removeFromWindow();
		exitView.isExeAnima = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		exitView.isExeAnima = true;
	}

}
