/*
 * Builds the home page's hot-games module as an expandable list of groups and their children.
 * Because the list sits inside a pull-to-refresh scroll view, the code sizes it by measuring its
 * own rows. One open group is tracked in currentExpandIndex. onItemSelected collapses the old
 * group, scrolls the outer view to the new one and expands it. onTouchCollapse closes the open
 * group once it has moved past a threshold. createView must run before most other methods.
 * setHeaderView, setFooterView and setScrollView must be called before a selection for the scroll
 * target to be computed. Data updates run on a new background thread through AdapterUpdateTask.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.home.GameExpandableAdapter;
import com.lenovo.gamecenter.phone.home.OnItemSelectedListener;
import com.lenovo.gamecenter.phone.home.OnRefreshListener;
import com.lenovo.gamecenter.phone.home.group.EssentialsItem;
import com.lenovo.gamecenter.phone.home.view.HomeExListView;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.parsejson.model.index5.UserEssentialsInfo;

import java.util.ArrayList;

public class HotToysWidget extends HomeBaseWidget<ArrayList<UserEssentialsInfo>>
		implements OnItemSelectedListener, OnRefreshListener {
	String tag11 = "HomeHotToysWidget";
	ExpandableListView listView;
	Handler handler = null;
	private View headerView, footerView;
	/**
	 * -1 means not yet computed. expandBaseHeight is filled on the first selection after the
	 * header and footer are set.
	 */
	private int collapseThreshold = -1, expandBaseHeight = -1;
	/**
	 * currentExpandIndex of -1 means no group is open.
	 */
	int currentExpandIndex = -1, touchY = -1;
	PullToRefreshScrollView scrollView;

	private static HotToysWidget instance;
	private static Object lock = new Object();

	private HotToysWidget() {
		// The no-argument Handler binds to the looper of the thread that first calls getInstance,
		// and ListHeightTask runs on that thread.
		handler = new HotToysHandler(this);
	}

	/**
	 * Sums the measured heights of the group's children, then adds one divider for each gap
	 * between groups and one for each gap between children. Example: three 100 px children, a 2 px
	 * divider and five groups give 300 + 8 + 4 = 312. Returns 0 when there is no adapter.
	 */
	private int getExpandedChildrenHeight(ExpandableListView expandableListView, int pos) {
		int expandedY = 0;
		GameExpandableAdapter adapter = (GameExpandableAdapter) expandableListView.getExpandableListAdapter();
		if (adapter != null) {
			int childrenNumber = adapter.getChildrenCount(pos);
			int totalHeight = 0, singleHeight = 0, exceptionNum = 0;
			for (int i = 0; i < childrenNumber; i++) {
				View tmpView = adapter.getChildView(pos, i, (i == (childrenNumber - 1)), null, expandableListView);
				if (tmpView != null) {
					try {
						// measure(0, 0) gives the view's natural size, because 0 is an unspecified
						// measure spec with no size limit.
						tmpView.measure(0, 0);
					} catch (Exception e) {
						Log.d(tag11, "get expand height error,  ", e);
						exceptionNum++;
					}
					singleHeight = tmpView.getMeasuredHeight();
					totalHeight += singleHeight;
				}
			}
			if (exceptionNum > 0) {
				totalHeight = singleHeight * exceptionNum;
			}
			int dividerHeight = expandableListView.getDividerHeight();
			expandedY = totalHeight + dividerHeight
					* (adapter.getGroupCount() - 1) + dividerHeight
					* (adapter.getChildrenCount(pos) - 1);
		}
		return expandedY;
	}

	private void animateScrollTo(final float offset, final int basePosition) {
		Log.d(tag11, "scrollToAnimator >> offset : " + offset);
		// Animates from 0 to offset over 300 ms on an accelerating curve. ScrollAnimatorListener
		// receives each value together with the starting scroll position, for example offset 240
		// from a base of 500.
		ValueAnimator scrollToAnimator = ValueAnimator.ofFloat(0f, offset);
		scrollToAnimator.setDuration(300);
		scrollToAnimator.addUpdateListener(new ScrollAnimatorListener(this, basePosition));
		scrollToAnimator.setInterpolator(new AccelerateInterpolator());
		scrollToAnimator.start();
	}

	private View getExpandedView(int pos) {
		GameExpandableAdapter adapter = (GameExpandableAdapter) listView.getExpandableListAdapter();
		int childrenNumber = adapter.getChildrenCount(pos);
		// Asks the adapter for the view of this group at its child count. onTouchCollapse uses it
		// to find where the open group is on screen.
		return adapter.getViewAtPosition(listView, pos, childrenNumber);
	}

	/**
	 * Creates the one shared instance lazily under a static lock.
	 */
	public static HotToysWidget getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new HotToysWidget();
			}
		}
		return instance;
	}

	/**
	 * 替换listView的adapter
	 * 
	 */
	private void setAdapterData(final ArrayList<EssentialsItem> array) {
		// A new adapter replaces any earlier one. This widget receives its item and expand
		// callbacks, and three fixed names are passed in as page, source and category.
		GameExpandableAdapter adapter = new GameExpandableAdapter(array);
		adapter.setContext(context);
		adapter.setItemListener(this);
		adapter.setExpandListener(this);
		adapter.setPageName("FirstPage");
		adapter.setSourceName("HotProdDownNum");
		adapter.setCategoryName("FirstPage_HotProd");
		listView.setAdapter(adapter);
	}

	/**
	 * The target height is all group rows plus the given group's children. It is applied later by
	 * ListHeightTask, which is posted to the widget's handler so the resize runs after the current
	 * work on that thread.
	 */
	final void adjustListHeight(int currentGroupPos) {
		int groupHeight = getAllGroupsHeight();
		int childrenHeight = getChildrenHeight(currentGroupPos);

		Log.d(tag11, "setListViewHeightBasedChildrens >> groupheight : "
				+ groupHeight);
		ListHeightTask adjustListHeightTask =
				new ListHeightTask(this,
						groupHeight + childrenHeight);
		handler.post(adjustListHeightTask);
	}

	/**
	 * Returns -1 without an adapter. Otherwise it returns the children's measured heights plus one
	 * divider between each pair. Example: three 80 px children and a 1 px divider give 242.
	 */
	private int getChildrenHeight(int groupPos) {
		GameExpandableAdapter adapter =
				(GameExpandableAdapter) this.listView.getExpandableListAdapter();
		if (adapter == null) {
			return -1;
		}
		int childrenNum = adapter.getChildrenCount(groupPos);
		int totalHeight = 0, singleChildHeight = 0, exceptionNum = 0;
		for (int i = 0; i < childrenNum; i++) {
			View tmpChild =
					adapter.getChildView(groupPos, i, (i == (childrenNum - 1)),
							null, this.listView);
			if (tmpChild != null) {
				try {
					tmpChild.measure(0, 0);
				} catch (Exception e) {
					Log.d(tag11, "Exceptione  list child measur error. ", e);
					exceptionNum++;
				}
				singleChildHeight = tmpChild.getMeasuredHeight();
				Log.d(tag11, "getChildHeightByGroupPos >> childHeight : "
						+ singleChildHeight + " ; i : " + i);
				totalHeight += singleChildHeight;
			}
		}
		if (exceptionNum > 0) {
			totalHeight = singleChildHeight * exceptionNum;
		}
		int dividerHeight = this.listView.getDividerHeight();
		totalHeight =
				totalHeight + dividerHeight
						* (adapter.getChildrenCount(groupPos) - 1);
		return totalHeight;
	}

	/**
	 * Measures only group 0 and treats that as the height of every group. Returns 0 when there is
	 * no adapter or no view.
	 */
	private int getGroupHeight() {
		GameExpandableAdapter adapter = (GameExpandableAdapter) listView.getExpandableListAdapter();
		int singleGroupHeight = 0;
		if (adapter != null) {
			View tmpView = adapter.getGroupView(0, false, null, listView);
			if (tmpView != null) {
				tmpView.measure(0, 0);
			} else {
				return singleGroupHeight;
			}
			singleGroupHeight = tmpView.getMeasuredHeight();
		}
		return singleGroupHeight;
	}

	/**
	 * Returns -1 without an adapter. A group whose measure throws ArrayIndexOutOfBounds or
	 * NullPointer adds nothing, and the loop carries on.
	 */
	private int getAllGroupsHeight() {
		GameExpandableAdapter listAdapter =
				(GameExpandableAdapter) listView.getExpandableListAdapter();
		if (listAdapter == null) {
			return -1;
		}

		int totalHeight = 0;
		int groups = listAdapter.getGroupCount();
		for (int i = 0; i < groups; i++) {
			View tmpView = listAdapter.getGroupView(i, false, null, listView);

			if (tmpView != null) {
				try {
					tmpView.measure(0, 0);
					totalHeight += tmpView.getMeasuredHeight();
				} catch (ArrayIndexOutOfBoundsException ex) {
					ex.printStackTrace();
				} catch (NullPointerException ex) {
					ex.printStackTrace();
				}
			}
		}
		// 加上各分组之间的分割线高度
		int dividerHeight = listView.getDividerHeight();
		totalHeight = totalHeight + dividerHeight * (listAdapter.getGroupCount() - 1);
		return totalHeight;
	}

	/**
	 * 重新设置参数
	 * */
	private void fitListViewHeight() {
		// Sets the list height to the sum of the collapsed group rows, without dividers.
		// onTouchCollapse calls this after closing the open group.
		GameExpandableAdapter adapter = (GameExpandableAdapter) listView.getExpandableListAdapter();
		if (adapter == null) {
			return;
		}
		int groupCount = adapter.getGroupCount();
		int viewHeight = 0, singleGroupHeight = 0, exceptionNum = 0;
		for (int i = 0; i < groupCount; i++) {
			View tmpView = adapter.getGroupView(i, false, null, listView);
			if (tmpView != null) {
				try {
					tmpView.measure(0, 0);
				} catch (Exception e) {
					Log.d(tag11, "set listview height error,  ", e);
					exceptionNum++;
				}
				singleGroupHeight = tmpView.getMeasuredHeight();
				viewHeight += singleGroupHeight;
			}
		}
		if (exceptionNum > 0) {
			viewHeight = singleGroupHeight * exceptionNum;
		}
		ViewGroup.LayoutParams listViewParams = listView.getLayoutParams();
		listViewParams.height = viewHeight;
		listView.setLayoutParams(listViewParams);
	}

	public View createView(ArrayList<UserEssentialsInfo> data) {
		HomeExListView exListView = new HomeExListView();
		View v = exListView.getContentView();
		listView = exListView.getListView(v);
		// Each of these four listeners is given this widget so it can call back into the widget's
		// state.
		listView.setOnGroupClickListener(new HomeGroupClickListener(this));
		listView.setOnChildClickListener(new HomeChildClickListener(this));
		listView.setOnGroupExpandListener(new HomeGroupExpandListener(this));
		listView.setOnGroupCollapseListener(new HomeGroupCollapseListener(this));

		setAdapterData(EssentialsItem.fromUserEssentials(data));
		// Passing no listener hides the header's more view, and no top margin is used. This call
		// also sets titleView, which onItemSelected measures.
		return super.addBackgroundWithTitle(v, GameWorld.getApplication().getApplicationContext()
				.getString(R.string.home_hot_toys), null, false);
	}

	@Override
	public void onRefresh() {
		// A refresh always reports false to the tab listener.
		if (tabListener != null) {
			tabListener.onFirstTabChanged(false);
		}
	}

	@Override
	public void onItemSelected(int groupPosition) {
		Log.d(tag11, "onClick >>" + "groupPosition :  " + groupPosition);
		// Computed once, only when the header and footer exist: the init-height dimension plus the
		// header, footer and title heights plus marginPx. Until then it stays -1, and the target
		// below is built on -1.
		if (headerView != null && footerView != null && expandBaseHeight == -1) {
			expandBaseHeight = GameWorld.getApplication().getApplicationContext().getResources()
							.getDimensionPixelOffset(R.dimen.home_group_init_height)
					+ headerView.getHeight()
					+ footerView.getHeight()
					+ titleView
							.getMeasuredHeight() + marginPx;
		}
		// The previous group is closed before the new one opens, so only one index is tracked.
		if (currentExpandIndex != -1) {
			listView.collapseGroup(currentExpandIndex);
		}
		int toY = 0;
		if (this.scrollView != null) {
			// Current scroll of the inner scroll view; 0 when no scroll view is set.
			toY = this.scrollView.getRefreshableView().getScrollY();
		}
		// The target is the base plus one group height per group above the chosen one. Example:
		// base 600, 120 px groups and position 2 give 840; from a current scroll of 300, the
		// animation covers 540.
		float scrollToY = expandBaseHeight + getGroupHeight() * groupPosition;
		// On API 11 and later the move is animated from the current position. Older releases jump
		// straight to the target, and only when a scroll view is set.
		if (Build.VERSION.SDK_INT >= 11) {
			animateScrollTo((scrollToY - toY), toY);
		} else if (this.scrollView != null) {
			this.scrollView.getRefreshableView().scrollTo(0, (int) scrollToY);
		}
		currentExpandIndex = groupPosition;
		listView.expandGroup(groupPosition);
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		if (listView != null) {
			listView.setOnScrollListener(l);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public void setScrollView(PullToRefreshScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void reset() {

		// Clearing the index stops the next selection from collapsing a group that no longer
		// applies. The adapter's threads are then released.
		currentExpandIndex = -1;
		if (listView != null) {
			GameExpandableAdapter adapter = (GameExpandableAdapter) listView.getExpandableListAdapter();
			if (adapter != null) {
				adapter.releaseThreads();
			}
		}
	}

	public void onTouchCollapse(int y) {
		// Acts only while a group is open. When the open view's top on screen is at or above
		// collapseThreshold minus its height, the group closes, the outer view scrolls to y minus
		// the children's height, and the list shrinks back to its group rows.
		if (currentExpandIndex != -1) {
			Log.d(tag11, "setOnTouchEvent >> y : " + y);
			touchY = y;
			Log.d(tag11, "setOnTouchEvent >> currentExpandIndex : "
					+ currentExpandIndex);
			View view = getExpandedView(currentExpandIndex);
			if (view != null) {
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				if (collapseThreshold - view.getHeight() >= location[1]) {
					int toY = getExpandedChildrenHeight(this.listView, currentExpandIndex);
					this.listView.collapseGroup(currentExpandIndex);
					currentExpandIndex = -1;
					if (scrollView != null) {
						scrollView.getRefreshableView().scrollTo(0, y - toY);
					}
					fitListViewHeight();
				}
			}
		}
	}

	public void setFooterView(View footerView) {
		this.footerView = footerView;
	}

	public void updateContent(ArrayList<UserEssentialsInfo> array) {
		// Each call starts a new HandlerThread and posts AdapterUpdateTask to its looper, giving
		// the task both the data and the thread, so the update runs off the calling thread.
		HandlerThread thread = new HandlerThread(
				"HomeHotToysWidget-onContentChange");
		thread.start();
		Handler getDataHander = new Handler(thread.getLooper());
		final ArrayList<UserEssentialsInfo> newArray = array;
		final HandlerThread finalThread = thread;
		final Runnable updateTask = new AdapterUpdateTask(this, newArray,
				finalThread);
		getDataHander.post(updateTask);
	}

	@Override
	public void filterContent(String packageName) {
		if (listView != null) {
			GameExpandableAdapter adapter = (GameExpandableAdapter) listView.getExpandableListAdapter();
			// createView must have run, since the adapter is used without a null check. The
			// context is passed again before both refreshes, and both use the open group's index.
			adapter.setContext(context);
			adapter.refreshGroupItemByPackageName(listView, packageName, currentExpandIndex);
			adapter.refreshChildItemByPackageName(listView, packageName, currentExpandIndex);
		}
	}

	@Override
	public void refreshAdapter() {
		if (listView != null) {
			GameExpandableAdapter adapter = (GameExpandableAdapter) listView.getExpandableListAdapter();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void resizeListView() {
		// On an expandable list, getAdapter returns the flat list of visible group and child rows,
		// so every shown row is measured. Example: four 100 px rows with a 2 px divider give 406.
		// max(0, …) stops an empty list from subtracting a divider.
		ListAdapter listAdapter = this.listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			int groups = listAdapter.getCount();
			for (int i = 0; i < groups; i++) {
				View tmpView = listAdapter.getView(i, null, this.listView);

				if (tmpView != null) {
					tmpView.measure(0, 0);
					totalHeight += tmpView.getMeasuredHeight();
				}
			}

			Log.d(tag11, "reSetListViewHeight >> totalHeight : " + totalHeight);
			ViewGroup.LayoutParams params = this.listView.getLayoutParams();
			params.height = totalHeight
					+ (this.listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

			this.listView.setLayoutParams(params);
		}
	}
}
