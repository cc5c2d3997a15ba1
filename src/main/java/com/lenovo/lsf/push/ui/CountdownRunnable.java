package com.lenovo.lsf.push.ui;

import com.lenovo.lsf.push.log.PushLog;

final class CountdownRunnable implements Runnable {
	final CountdownTask countdownTask;

	CountdownRunnable(final CountdownTask countdownTask) {
		this.countdownTask = countdownTask;
	}

	/**
	 * Shows the remaining seconds, then counts up by one. With totalSeconds 5 the label reads 5
	 * down to 0. The sixth tick calls closePopup and ends the countdown, so no later tick runs.
	 */
	@Override
	public final void run() {
		try {
			final int n = this.countdownTask.totalSeconds
					- this.countdownTask.popupView.elapsedSeconds;
			if (n <= 0) {
				this.countdownTask.cancel();
				this.countdownTask.popupView.activity.closePopup();
			}
			if (this.countdownTask.showCountdown) {
				this.countdownTask.textView.setText(String.valueOf(n));
			}
			// 已运行秒数加一
			this.countdownTask.popupView.elapsedSeconds = this.countdownTask.popupView.elapsedSeconds + 1;
		} catch (RuntimeException ex) {
			PushLog.error(this.countdownTask.popupView.activity, "PopupView.showCountDown",
					"e=" + ex);
		}
	}
}
