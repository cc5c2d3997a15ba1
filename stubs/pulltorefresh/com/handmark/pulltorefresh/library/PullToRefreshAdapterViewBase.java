package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;

/**
 * Stand-in for the PullToRefresh library's base of list and grid views: at the start when the
 * first item shows whole, at the end when the last one does.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	private View emptyView;

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		T view = getRefreshableView();
		Adapter adapter = view.getAdapter();
		if (adapter == null || adapter.isEmpty() || view.getChildCount() == 0) {
			return true;
		}
		View first = view.getChildAt(0);
		return view.getFirstVisiblePosition() == 0 && first.getTop() >= view.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T view = getRefreshableView();
		Adapter adapter = view.getAdapter();
		if (adapter == null || adapter.isEmpty() || view.getChildCount() == 0) {
			return true;
		}
		View last = view.getChildAt(view.getChildCount() - 1);
		return view.getLastVisiblePosition() >= view.getCount() - 1
				&& last.getBottom() <= view.getHeight() - view.getPaddingBottom();
	}

	/**
	 * Shows newEmptyView in the list's place while its adapter is empty (the list's own empty
	 * view), taking it from any parent it had.
	 */
	public final void setEmptyView(View newEmptyView) {
		if (emptyView != null) {
			removeView(emptyView);
		}
		emptyView = newEmptyView;
		if (newEmptyView != null) {
			ViewParent parent = newEmptyView.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(newEmptyView);
			}
			addViewInLayout(newEmptyView, indexOfChild(getRefreshableView()) + 1,
					new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
			requestLayout();
		}
		getRefreshableView().setEmptyView(newEmptyView);
	}
}
