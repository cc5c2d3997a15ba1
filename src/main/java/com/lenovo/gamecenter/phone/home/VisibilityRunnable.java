/*
 * Picks how a child row's info and extra views should look for its group's expanded state. It then
 * posts the matching show or hide runnable to the adapter's UI handler.
 */
package com.lenovo.gamecenter.phone.home;

import android.view.View;

class VisibilityRunnable implements Runnable {

    final GameExpandableAdapter adapter;
    final boolean expanded;
    final int groupPosition;
    final GameItemHolder holder;

    VisibilityRunnable(GameExpandableAdapter gameAdapter, boolean flag, int i, GameItemHolder gameitemholder) {
        adapter = gameAdapter;
        expanded = flag;
        groupPosition = i;
        holder = gameitemholder;
    }

    @Override
    public void run() {
        int v;
        if (expanded) {
            // When expanded, the last group's extra view is GONE and every other group's is
            // VISIBLE; with 5 groups, group 4 gets GONE.
            v = (groupPosition == adapter.getGroupCount() - 1) ? View.GONE : View.VISIBLE;
            adapter.uiHandler.post(new VisibilityShowRunnable(this, v));
        } else {
            adapter.uiHandler.post(new VisibilityHideRunnable(this));
        }
    }

}
