/*
 * Animates the layout's x toward a target on the given looper. Message 0 records the start x and
 * queues message 1 on layout.handler; each message 1 moves x one step, requests a position update
 * and re-queues after 8 ms until the target is reached, then unlocks moving and clicking.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MovableAnimHandler extends Handler {

	final MovableLinearLayout layout;

	private int stepSize = 0;// 步长

	private int currentX;

	MovableAnimHandler(MovableLinearLayout layout, Looper looper) {
		super(looper);
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		removeMessages(msg.what);
		// When exitAnim is set, the animation is abandoned: the view is unlocked, marked moved and
		// its current position applied.
		if (layout.exitAnim) {
			layout.canMove = true;
			layout.canClick = true;
			
			layout.mViewMoved = true;		
			layout.requestUpdatePosition();
			return;
		}
		int limitX = msg.arg1;
		int left = msg.arg2;
		if (layout.mAttached.get()) {

			Message nmsg = layout.handler.obtainMessage();
			nmsg.what = 1;
			nmsg.arg1 = limitX;
			nmsg.arg2 = left;

			switch (msg.what) {
			case 0:
				currentX = msg.arg1;
				layout.handler.sendMessageDelayed(nmsg, 1);
				break;
			case 1:
				// Each step is a twentieth of the remaining distance plus one; from 500 toward 0
				// the first step is 26, and steps shrink near the target but never fall below 1.
				stepSize = Math.round(( (float)Math.abs(currentX - left)) / 20)+1;
				// The branch picks the direction; the last position applied is the first currentX
				// at or beyond left.
				if (limitX > left) {
					if (currentX > left) {

						layout.mParams.x = currentX;

						layout.requestUpdatePosition();
						layout.handler.sendMessageDelayed(nmsg,
								8);
					} else {

						layout.mParams.x = currentX;

						layout.requestUpdatePosition();
						layout.canMove = true;
						layout.canClick = true;
					}
					currentX -= stepSize;
				} else {
					if (currentX < left) {

						layout.mParams.x = currentX;

						layout.requestUpdatePosition();
						layout.handler.sendMessageDelayed(nmsg,
								8);
					} else {

						layout.mParams.x = currentX;

						layout.requestUpdatePosition();
						layout.canMove = true;
						layout.canClick = true;
					}
					currentX += stepSize;
				}
				break;
			default:
				break;
			}
		}
		super.handleMessage(msg);
	}

}
