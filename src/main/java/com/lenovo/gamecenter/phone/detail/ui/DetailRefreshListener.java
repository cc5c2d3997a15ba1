/*
 * Pull-to-refresh listener for the detail ListView. It reloads the GameDetailActivity's data with
 * loadData(false, false, true); loadData defines what each flag means.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class DetailRefreshListener implements OnRefreshListener<ListView> {

    final GameDetailActivity activity;

    DetailRefreshListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(false, false, true);
    }
}
