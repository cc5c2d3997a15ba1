/*
 * Decides the footer container's visibility for one group and posts the change to the adapter's
 * uiHandler, as a FooterShowTask or a FooterHideTask, instead of touching the view here.
 */
package com.lenovo.gamecenter.phone.home;

import android.view.View;

class FooterVisibilityTask implements Runnable {
    final GameExpandableAdapter adapter;
    final int groupPosition;
    final boolean visible;
    final GameListHolder holder;

    FooterVisibilityTask(GameExpandableAdapter adapter, int groupPosition, boolean visible, GameListHolder holder) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.visible = visible;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Only the last group honours visible. For example, with 4 groups, position 3 gets VISIBLE
        // or INVISIBLE, where INVISIBLE keeps the space. Every other position gets VISIBLE through
        // FooterHideTask.
        if (groupPosition == adapter.getGroupCount() - 1) {
            int vis = visible ? View.VISIBLE : View.INVISIBLE;
            adapter.uiHandler.post(new FooterShowTask(this, vis));
        } else {
            adapter.uiHandler.post(new FooterHideTask(this));
        }
    }
}
