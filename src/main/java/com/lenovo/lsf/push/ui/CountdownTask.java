/*
 * Timer task that showPopup fires once a second. Each tick posts a CountdownRunnable to the text
 * view, so the label update and the close step run on the UI thread.
 */
package com.lenovo.lsf.push.ui;

import android.widget.TextView;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	final PopupView popupView;
	final TextView textView;
	final int totalSeconds;
	final boolean showCountdown;

	CountdownTask(final PopupView popupView, final TextView textView,
			final int totalSeconds, final boolean showCountdown) {
		this.popupView = popupView;
		this.textView = textView;
		this.totalSeconds = totalSeconds;
		this.showCountdown = showCountdown;
	}

	@Override
	public final void run() {
		this.textView.post(new CountdownRunnable(this));
	}
}
