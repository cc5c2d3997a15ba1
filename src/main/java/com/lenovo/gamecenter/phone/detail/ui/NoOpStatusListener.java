/*
 * A GiftListener whose two callbacks return at once, so neither received nor updated gift events
 * have any effect.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import com.lenovo.gamecenter.phone.detail.GiftListener;

class NoOpStatusListener implements GiftListener {
	
	final OldGameDetailActivity activity;
	
	NoOpStatusListener(OldGameDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemReceived(int id) {
		return;
	}
	
	@Override
	public void onItemUpdated(int id, boolean isReceivable) {
		return;
	}
	
}
