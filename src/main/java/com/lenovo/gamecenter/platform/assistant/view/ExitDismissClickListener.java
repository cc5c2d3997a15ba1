/*
 * Click handler that starts the exit view's dismiss animation, but ignores clicks while isExeAnima
 * shows an animation already running.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.view.View;

class ExitDismissClickListener implements View.OnClickListener {

	final AssistantExitView exitView;

	ExitDismissClickListener(AssistantExitView exitView) {
		this.exitView = exitView;
	}

	@Override
	public void onClick(View view) {

		if (!exitView.isExeAnima) {
			exitView.exeDismissedAnima();
		}
	}
}
