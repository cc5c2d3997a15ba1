/*
 * Handles a tap on the popup's action button or image. It removes the popup from the window,
 * starts a service with the message id, and flags the activity as clicked.
 */
package com.lenovo.lsf.push.ui;

import android.content.Intent;
import android.view.View;

import com.lenovo.lsf.push.util.PushUtils;

final class ButtonClickListener implements View.OnClickListener {
	final PopupView popupView;

	ButtonClickListener(final PopupView popupView) {
		this.popupView = popupView;
	}

	@Override
	public final void onClick(final View view) {
		// A RuntimeException from removeView is swallowed, so the service start below still runs.
		try {
			this.popupView.windowManager
					.removeView(this.popupView.rootLayout);
		} catch (RuntimeException ex) {
		}
		final Intent intent = PushUtils.createIntent(this.popupView.activity,
				"com.lenovo.leos.push.intent.SYS_NOTIFICATION_RUN_CMD");
		intent.putExtra("messagefbid",
				this.popupView.messageId);
		this.popupView.activity.startService(intent);
		this.popupView.activity.clicked = true;
	}
}
