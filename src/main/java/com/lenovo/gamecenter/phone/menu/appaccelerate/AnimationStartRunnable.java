/*
 * Wraps an AnimationDrawable so that its start can be posted to run later instead of at once.
 */
package com.lenovo.gamecenter.phone.menu.appaccelerate;

import android.graphics.drawable.AnimationDrawable;

/**
 * Starts the loading animation once its view is attached.
 */
class AnimationStartRunnable implements Runnable {
	final AppAccelerateActivity activity;
	private final AnimationDrawable animation;

	AnimationStartRunnable(AppAccelerateActivity activity, AnimationDrawable animation) {
		this.activity = activity;
		this.animation = animation;
	}

	@Override
	public void run() {
		animation.start();
	}
}
