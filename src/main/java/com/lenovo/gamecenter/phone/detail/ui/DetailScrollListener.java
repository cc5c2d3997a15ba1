/*
 * Scroll listener that tells the detail widget whether the list is at its top, and logs every
 * scroll position.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;
import android.widget.AbsListView;

class DetailScrollListener implements AbsListView.OnScrollListener {

    final GameDetailActivity activity;

    DetailScrollListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The top state is updated only when the pager shows page index 1; on other pages the
        // detail widget keeps its last value. A first visible item of 0 counts as the top even if
        // that row is partly scrolled off.
        if (activity.viewPager != null && activity.viewPager.getCurrentItem() == 1) {
            if (activity.detailWidget != null) {
                if (firstVisibleItem == 0) {
                    activity.detailWidget.setTopReached(true);
                } else {
                    activity.detailWidget.setTopReached(false);
                }
            }
        }
        Log.d("GameDetailActivity", "onScroll >> firstVisibleItem : " + firstVisibleItem + " ; visibleItemCount : " + visibleItemCount
                + " ; totalItemCount : " + totalItemCount);
    } 
}
