package com.lenovo.gamecenter.phone.home;

import android.util.Log;
import android.view.View;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.GameListView;

/**
 * Posted by refreshSelf to redraw every visible row from the adapter's current data. It does
 * nothing when the fragment has no games or no view, or when the list has no adapter.
 */
class CategoryRefreshTask implements Runnable {
	final CategoryFragment fragment;

	CategoryRefreshTask(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.games != null && !fragment.games.isEmpty()) {
			View v = fragment.getView();
			Log.d(fragment.tag, "refreshSelf >> v : " + v);
			if (v != null) {
				GameListView categoryList = (GameListView) v
						.findViewById(R.id.list_applications);
				GameListAdapter listAdapter = (GameListAdapter) categoryList
						.getAdapter();
				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
