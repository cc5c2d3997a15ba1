/*
 * Page listener for the detail preview pager. It moves the preview indicator, stores the selected
 * page in DetailManager, and reports the change as a half or full preview event.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.lenovo.gamecenter.phone.detail.basicinfo.DetailManager;

class PreviewPageChangeListener implements OnPageChangeListener {

    final GameDetailActivity activity;

    final String[] images;

    PreviewPageChangeListener(GameDetailActivity activity, String[] images) {
        this.activity = activity;
        this.images = images;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageSelected(int position) {
        // Only the indicator wraps the position by the image count; e.g. page 7 with 5 images
        // lights dot 2. DetailManager and the report get the raw position.
        activity.previewIndicator.setCurrentPosition(position % images.length);
        DetailManager.getInstance().setPreviewIndex(position);
        // Only the half-shown state reports ChangePreviewHalf; every other state reports
        // ChangePreviewFull.
        if (activity.detailWidget.isHalfShown()) {
            activity.reportPreviewChange("ChangePreviewHalf", position);
        } else if (!activity.detailWidget.isExpandedShown() && !activity.detailWidget.isCollapsedShown()) {
            activity.reportPreviewChange("ChangePreviewFull", position);
        } else {
            activity.reportPreviewChange("ChangePreviewFull", position);
        }
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
}
