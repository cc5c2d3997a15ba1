/*
 * Collapses a gift card's description when run; it is posted so that the text view has a layout
 * before collapseText measures it.
 */
package com.lenovo.gamecenter.phone.detail;

class CollapseRunnable implements Runnable {
	
	final GiftCardBinder binder;

	CollapseRunnable(GiftCardBinder binder) {
		this.binder = binder;
	}

	@Override
	public void run() {
		binder.collapseText(binder.descriptionView);
	}

}
