/*
 * Click handler whose onClick does nothing, letting a view accept clicks without any effect.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.view.View;

class ExitNoopClickListener implements View.OnClickListener {

	final AssistantExitView exitView;

	ExitNoopClickListener(AssistantExitView exitView) {
		this.exitView = exitView;
	}

	@Override
	public void onClick(View v) {
		// dont do anything
	}
}
