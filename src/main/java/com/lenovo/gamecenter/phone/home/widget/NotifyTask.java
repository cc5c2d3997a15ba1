/*
 * Runs on the widget's handler after the queued setEssentials runnable. It notifies the adapter,
 * queues the resize on the list view, then quits the HandlerThread held by the AdapterUpdateTask.
 */
package com.lenovo.gamecenter.phone.home.widget;

import com.lenovo.gamecenter.phone.home.GameExpandableAdapter;

class NotifyTask implements Runnable {
    final GameExpandableAdapter adapter;
    final AdapterUpdateTask owner;

    NotifyTask(AdapterUpdateTask owner, GameExpandableAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }
    
    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
        owner.owner.listView.post(new LoadDoneTask(this));

        this.owner.thread.quit();
    }
}
