/*
 * Closes the popup on a tap by delegating to the activity's closePopup, without starting any
 * service.
 */
package com.lenovo.lsf.push.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final PopupView popupView;

	CloseClickListener(final PopupView popupView) {
		this.popupView = popupView;
	}

	@Override
	public final void onClick(final View view) {
		this.popupView.activity.closePopup();
	}
}
