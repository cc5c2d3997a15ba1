/*
 * Gift item callback: when an item is received, the gift list scrolls to its index, and updates
 * are ignored.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import com.lenovo.gamecenter.phone.detail.GiftListener;

class GiftsPageListener implements GiftListener 
{
	final GameGiftsActivity activity;
	
	GiftsPageListener(GameGiftsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemUpdated(int index, boolean isGetSuccessful) {
	}

	@Override
	public void onItemReceived(int index) {
		activity.giftList.setSelection(index);
	}
}
