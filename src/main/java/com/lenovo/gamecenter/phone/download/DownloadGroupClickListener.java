/*
 * Forwards group taps in the download list to the fragment's adapter and logs the tapped position.
 */
package com.lenovo.gamecenter.phone.download;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

class DownloadGroupClickListener implements OnGroupClickListener {

	final DownloadListFragment fragment;

	DownloadGroupClickListener(DownloadListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		fragment.log.write("DownloadFragment", "onGroupClick groupPosition=" + groupPosition);
		// Returning true marks the tap as handled; a null adapter, as after onDestroy, returns
		// false so the list handles it itself.
		return fragment.adapter != null && fragment.adapter.toggleGroup(groupPosition);
	}

}
