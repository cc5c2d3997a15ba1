package com.lenovo.gamecenter.phone.home.widget;

import android.os.HandlerThread;

import com.lenovo.gamecenter.phone.home.GameExpandableAdapter;
import com.lenovo.gamecenter.phone.home.group.EssentialsItem;

import java.util.ArrayList;

/**
 * Runs on a background thread: turns raw essentials into groups, then posts them to the list's
 * adapter and the change notification to the owner's handler.
 */
class AdapterUpdateTask implements Runnable {
    final HotToysWidget owner;
    final ArrayList albums;
    final HandlerThread thread;

    AdapterUpdateTask(HotToysWidget owner, ArrayList albums, HandlerThread thread) {
        this.owner = owner;
        this.albums = albums;
        this.thread = thread;
    }

    @Override
    public void run() {
        if (owner.listView != null) {
            // Assumes the list's adapter is a GameExpandableAdapter.
            final GameExpandableAdapter adapter = (GameExpandableAdapter) owner.listView.getExpandableListAdapter();
            final ArrayList<EssentialsItem> groups = EssentialsItem.fromUserEssentials(albums);
            owner.handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.setEssentials(groups);
                }
            });
            owner.handler.post(new NotifyTask(this, adapter));
        }
    }
}
