package com.todddavies.components.progressbar;

/**
 * One smooth move of a CopyOfProgressWheel's progress towards a target: each run steps the
 * progress by spinSpeed degrees, redraws, and runs again after delayMillis until the target is
 * reached. CopyOfProgressWheel keeps these in its smoothRunnables list.
 */
class CopyOfProgressWheel$SmoothProgressRunnable implements Runnable {
	private final CopyOfProgressWheel wheel;
	private final int target;

	CopyOfProgressWheel$SmoothProgressRunnable(CopyOfProgressWheel wheel, int target) {
		this.wheel = wheel;
		this.target = target;
	}

	@Override
	public void run() {
		int step = Math.max(1, wheel.spinSpeed);
		if (wheel.progress < target) {
			wheel.progress = Math.min(target, wheel.progress + step);
		} else {
			wheel.progress = Math.max(target, wheel.progress - step);
		}
		wheel.invalidate();
		if (wheel.progress != target) {
			wheel.handler.postDelayed(this, wheel.delayMillis);
		}
	}
}
