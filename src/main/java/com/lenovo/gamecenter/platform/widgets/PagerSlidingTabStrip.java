/*
 * Builds a row of equal-width tab cells from the pager adapter's page titles and draws an
 * underline beneath the selected tab that slides with the pager's scroll offset. setViewPager
 * installs a private listener on the pager. That listener updates currentPosition and
 * currentOffset, restyles and redraws the tabs, then forwards each call to the listener given to
 * setOnPageChangeListener. Each cell is a FrameLayout holding the title and, after
 * showBadgeNumber, a badge as its second child.
 */
package com.lenovo.gamecenter.platform.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab row above a ViewPager: one tab per page, titled by the adapter's page titles. A tap on
 * a tab selects its page, the selected tab is underlined, and a tab can carry a number badge.
 * The page change listener given here hears the pager's page changes.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegateListener;
	/**
	 * The page the underline starts from, and the fraction of the way to the next page, as the
	 * pager reports them while it scrolls.
	 */
	private int currentPosition;
	private float currentOffset;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		// tabsContainer is the scroll view's only child, and every tab cell goes into it.
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorPaint.setColor(0xFF2D9BE3);
	}

	/**
	 * Replaces any page change listener the pager had, then builds the tabs. It must run before
	 * notifyDataSetChanged, which reads the pager.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	/**
	 * The strip updates itself before it forwards each call, so this can be set before or after
	 * setViewPager.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegateListener = listener;
	}

	public void notifyDataSetChanged() {
		// Old cells go first, so any badges vanish and must be shown again after a rebuild.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			FrameLayout cell = new FrameLayout(getContext());
			cell.addView(tab, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// Zero width with weight 1 splits the strip's width equally among the tabs.
			tabsContainer.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		// Takes the pager's current page so the underline and the selected state match it without
		// waiting for a scroll.
		currentPosition = pager.getCurrentItem();
		updateTabStyles();
		invalidate();
	}

	/** Shows number on the tab at position in a badge; 0 or less hides the badge. */
	public void showBadgeNumber(int position, int number) {
		if (position < 0 || position >= tabsContainer.getChildCount()) {
			return;
		}
		FrameLayout cell = (FrameLayout) tabsContainer.getChildAt(position);
		TextView badge;
		// A second child is the badge made by an earlier call, so reusing it means repeated calls
		// never add a second badge.
		if (cell.getChildCount() > 1) {
			badge = (TextView) cell.getChildAt(1);
		} else {
			badge = new TextView(getContext());
			badge.setTextColor(Color.WHITE);
			badge.setTextSize(10);
			badge.setGravity(Gravity.CENTER);
			GradientDrawable background = new GradientDrawable();
			background.setColor(Color.parseColor("#E70C43"));
			// A corner radius of 8 dp, turned into pixels by the screen density.
			background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
			badge.setBackground(background);
			cell.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		}
		badge.setText(String.valueOf(number));
		badge.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			// setSelected on a cell also selects the title inside it, so a selector on the text
			// can style the current tab.
			tabsContainer.getChildAt(i).setSelected(i == currentPosition);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		if (isInEditMode() || count == 0) {
			return;
		}
		View tab = tabsContainer.getChildAt(currentPosition);
		float left = tab.getLeft();
		float right = tab.getRight();
		// Mid-swipe, each edge moves linearly towards the next tab's edge. With tab 0 at 0-100,
		// tab 1 at 100-200 and offset 0.25, the underline spans 25-125.
		if (currentOffset > 0f && currentPosition < count - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left += (next.getLeft() - left) * currentOffset;
			right += (next.getRight() - right) * currentOffset;
		}
		// The underline is 3 dp tall, drawn at the bottom edge.
		float height = 3 * getResources().getDisplayMetrics().density;
		canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentOffset = positionOffset;
			invalidate();
			if (delegateListener != null) {
				delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			// Clearing the offset puts the underline fully under the selected tab.
			currentOffset = 0f;
			updateTabStyles();
			invalidate();
			if (delegateListener != null) {
				delegateListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegateListener != null) {
				delegateListener.onPageScrollStateChanged(state);
			}
		}
	}
}
