/*
 * Pull-to-refresh listener that reloads the comments on each pull with loadComments(false, false,
 * true); the refresh view passed in is not used here.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	
	final OldGameDetailActivity activity;
	
	PullRefreshListener(OldGameDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadComments(false, false, true);
	}
}
