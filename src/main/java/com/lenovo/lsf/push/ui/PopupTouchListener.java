/*
 * Watches touches on the popup's root layout. For action code 4 it removes the layout from the
 * window and closes the popup, and it never consumes the event.
 */
package com.lenovo.lsf.push.ui;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {
	final PopupView popupView;

	PopupTouchListener(final PopupView popupView) {
		this.popupView = popupView;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent motionEvent) {
		if (4 == motionEvent.getAction()) {
			try {
				this.popupView.windowManager
						.removeView(this.popupView.rootLayout);
			} catch (RuntimeException ex) {
			}
			this.popupView.activity.closePopup();
		}
		return false;
	}
}
