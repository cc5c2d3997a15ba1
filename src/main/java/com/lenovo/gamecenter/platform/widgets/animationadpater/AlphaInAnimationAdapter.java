/*
 * Hands counts, items, ids and view types to the wrapped adapter, and passes its change and
 * invalidation notices on to the list so the wrapper stays in step. getView adds a 300 ms fade
 * from transparent to opaque on a row whose position is higher than any faded before. It does so
 * only after setAbsListView has given it a list.
 */
package com.lenovo.gamecenter.platform.widgets.animationadpater;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * Wraps a list adapter; each item fades in the first time its position is shown in the list.
 */
public class AlphaInAnimationAdapter extends BaseAdapter {

	private static final long DURATION = 300L;

	private final BaseAdapter adapter;
	private AbsListView listView;
	/**
	 * The highest position faded so far, where -1 means none. Scrolling back shows earlier rows
	 * without a fade, and data changes do not reset it.
	 */
	private int lastAnimated = -1;

	public AlphaInAnimationAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(new android.database.DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	public void setAbsListView(AbsListView listView) {
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = adapter.getView(position, convertView, parent);
		if (listView != null && position > lastAnimated) {
			lastAnimated = position;
			AlphaAnimation animation = new AlphaAnimation(0f, 1f);
			animation.setDuration(DURATION);
			view.startAnimation(animation);
		}
		return view;
	}
}
