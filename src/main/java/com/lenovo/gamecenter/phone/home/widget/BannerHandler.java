/*
 * Carries out the banner widget's auto-advance. On message 101 it turns off sound effects and
 * moves the gallery on by one; every other message is ignored, and so is a null gallery.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
	
	BannerWidget widget;
	
	BannerHandler(BannerWidget paramBannerWidget) {
		widget = paramBannerWidget;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
		default:
			break;
		case 101:
			if (widget.gallery != null) {
				widget.gallery.setSoundEffectsEnabled(false);
				// Simulates a D-pad right press to scroll to the next banner.
				widget.gallery.onKeyDown(22, null);
			}
			break;
		}
	}
}
