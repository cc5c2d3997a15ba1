package com.lenovo.gamecenter.phone.menu.appmove;

import android.support.v4.view.ViewPager;

/**
 * Brings the move button of the page turned to up to date with its selection.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final GWAppsMoveActivity activity;

	PageChangeListener(GWAppsMoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			activity.updateInternalButton();
		} else {
			activity.updateExternalButton();
		}
	}
}
