/*
 * Click handler that runs exeDismissedAnima only when isExeAnima is false, so repeated taps during
 * a running exit animation are dropped.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.view.View;

class ExitDismissOnClickListener implements View.OnClickListener {

	final AssistantExitView exitView;

	ExitDismissOnClickListener(AssistantExitView exitView) {
		this.exitView = exitView;
	}

	@Override
	public void onClick(View view) {

		if (!exitView.isExeAnima) {
			exitView.exeDismissedAnima();
		}
	}
}
