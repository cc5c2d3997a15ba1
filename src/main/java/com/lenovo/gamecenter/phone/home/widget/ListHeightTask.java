/*
 * Applies a height computed elsewhere to the owner's listView layout params. listView must already
 * exist, since it is dereferenced without a check.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.util.Log;
import android.view.ViewGroup;

class ListHeightTask implements Runnable {
    final HotToysWidget owner;
    final int totalHeight;
    
    ListHeightTask(HotToysWidget owner, int totalHeight) {
        this.owner = owner;
        this.totalHeight = totalHeight;
    }
    
    @Override
    public void run() {
        ViewGroup.LayoutParams params = this.owner.listView.getLayoutParams();
        Log.d(owner.tag11, "setListViewHeightBasedChildrens >> totalHeight : " + totalHeight);
        params.height = totalHeight;
        // Setting the params again is what triggers the new layout.
        this.owner.listView.setLayoutParams(params);
    }
}
