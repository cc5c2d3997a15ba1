/*
 * Panel-state listener. While the detail panel slides, it updates the activity's panel offset and
 * switches DetailManager's panel mode; the other panel events are only logged. The three heights
 * and the threshold are fixed at construction.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;
import android.view.View;

import com.lenovo.gamecenter.phone.detail.basicinfo.DetailManager;

class DetailSlidingPanelListener implements com.lenovo.gamecenter.phone.utils.PanelStateListener {

    final GameDetailActivity activity;

    final int titleHeight, tabHeight, infoHeight, scrollThreshold;

    DetailSlidingPanelListener(GameDetailActivity activity, int titleHeight, int tabHeight, int infoHeight, int scrollThreshold) {
        this.activity = activity;
        this.titleHeight = titleHeight;
        this.tabHeight = tabHeight;
        this.infoHeight = infoHeight;
        this.scrollThreshold = scrollThreshold;
    }

    @Override
    public void onPanelExpanded(View panelView) {
        Log.i("GameDetailActivity", "onPanelExpanded");
    } 

    @Override
    public void onPanelSlide(View panelView, float slideOffset) {
        activity.updatePanelOffset(activity.detailWidget.getScrollOffset(), slideOffset);
        // The panel's current top plus the title, tab and info heights is compared with
        // scrollThreshold. For example, top 120 with heights 50, 40 and 200 gives 410, so a
        // threshold of 400 selects mode 4 and a threshold of 450 selects mode 0.
        if ((activity.panelView.getTop() + titleHeight + tabHeight + infoHeight) >= scrollThreshold) {
            DetailManager.getInstance().setPanelMode(4);
        } else {
            DetailManager.getInstance().setPanelMode(0);
        }
    } 

    @Override
    public void onPanelCollapsed(View panelView) {
        Log.i("GameDetailActivity", "onPanelCollapsed");
    } 

    @Override
    public void onPanelAnchored(View panelView) {
        Log.i("GameDetailActivity", "onPanelAnchored");
    } 

    @Override
    public void onPanelHidden(View panelView) {
        Log.i("GameDetailActivity", "onPanelHidden");
    } 
}
