package com.todddavies.components.progressbar;

import android.os.Handler;
import android.os.Message;

/**
 * Drives the spin of a CopyOfProgressWheel: each message redraws the wheel and, while it spins,
 * moves the arc on by spinSpeed degrees and asks for the next step after delayMillis.
 */
class WheelHandler extends Handler {
	private final CopyOfProgressWheel wheel;

	WheelHandler(CopyOfProgressWheel wheel) {
		this.wheel = wheel;
	}

	@Override
	public void handleMessage(Message msg) {
		wheel.invalidate();
		if (wheel.spinning) {
			wheel.progress += wheel.spinSpeed;
			if (wheel.progress > 360) {
				wheel.progress = 0;
			}
			sendEmptyMessageDelayed(0, wheel.delayMillis);
		}
	}
}
