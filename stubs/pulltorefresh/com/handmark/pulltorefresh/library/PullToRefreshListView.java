package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Stand-in for the PullToRefresh library's PullToRefreshListView: pull-to-refresh around a ListView
 * whose first row, as in the library, is the library's own header row (no item, not clickable), so
 * the list's items start at position 1.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		listView.addHeaderView(new FrameLayout(context), null, false);
		return listView;
	}

	/**
	 * Also at its start when the empty header row is off the top only because the rows overlap
	 * (a divider of no height, as a colour gives, counts -1): the first item is where it would be.
	 */
	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		if (list.getFirstVisiblePosition() == 1 && list.getChildCount() > 0) {
			return list.getChildAt(0).getTop() >= list.getPaddingTop() + Math.min(0, list.getDividerHeight());
		}
		return super.isReadyForPullStart();
	}
}
