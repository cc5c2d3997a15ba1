/*
 * Passes only page selections on to the preview activity's indicator; drags and scroll-state
 * changes are ignored, so the indicator moves only when a page is selected.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Moves the screenshot preview's indicator to the page shown.
 */
class PreviewPageListener implements OnPageChangeListener {

	final PreviewActivity activity;

	PreviewPageListener(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The position is ViewPager's zero-based page index.
		activity.indicator.setCurrentPosition(position);
	}
}
