/*
 * Posted 6000 ms after a tip is shown, and removes the tip view.
 */
package com.lenovo.gamecenter.platform.assistant;

class TipsHideRunnable implements Runnable {
	final OpenAssistantTipsController owner;

	TipsHideRunnable(OpenAssistantTipsController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.removeTipsView();
	}
}
