/*
 * Click handler on the exit view that asks the window manager to exit the assistant, passing true
 * to exitAssistant.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.view.View;

class ExitAssistantClickListener implements View.OnClickListener {

	final AssistantExitView exitView;

	ExitAssistantClickListener(AssistantExitView exitView) {
		this.exitView = exitView;
	}

	@Override
	public void onClick(View view) {

		exitView.mAssistantWindowManager.exitAssistant(true);
	}
}
