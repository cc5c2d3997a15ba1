package com.lenovo.gamecenter.phone.home.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;

/**
 * Flies the icon copy, already placed on the animation layer at its start point, to (x, y), the
 * download button's place; there it is taken off the layer and the callback, if any, is told.
 */
class FlyAnimationRunner implements Runnable {

	private static final long DURATION = 600L;

	final HomeActivity activity;
	private final View view;
	private final int x;
	private final int y;
	private final FlyEndCallback callback;

	FlyAnimationRunner(HomeActivity activity, View view, int x, int y, FlyEndCallback callback) {
		this.activity = activity;
		this.view = view;
		this.x = x;
		this.y = y;
		this.callback = callback;
	}

	@Override
	public void run() {
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
		TranslateAnimation animation = new TranslateAnimation(0, x - lp.x, 0, y - lp.y);
		animation.setDuration(DURATION);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation a) {
			}

			@Override
			public void onAnimationRepeat(Animation a) {
			}

			@Override
			public void onAnimationEnd(Animation a) {
				// removed on a later pass: a view cannot leave its parent while it draws
				activity.handler.post(new Runnable() {
					@Override
					public void run() {
						activity.animLayer.removeView(view);
						if (callback != null) {
							callback.onFlyEnd();
						}
					}
				});
			}
		});
		view.startAnimation(animation);
	}
}
