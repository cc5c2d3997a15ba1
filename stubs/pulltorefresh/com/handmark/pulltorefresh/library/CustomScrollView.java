package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Stand-in for the scroll view the app's copy of the PullToRefresh library adds: a ScrollView
 * that tells its listener of every scroll change, of reaching the top or the bottom, and of the
 * offset where a scroll comes to rest.
 */
public class CustomScrollView extends ScrollView {

	public interface ScrollViewListener {
		void onScrolling();

		void onToBottom();

		void onToTop();

		void onScrollStop(int dy);

		void onScrollChaged(CustomScrollView scrollView, int l, int t, int oldl, int oldt);
	}

	private static final long STOP_CHECK_DELAY = 100L;

	private ScrollViewListener listener;
	private int lastY = -1;

	private final Runnable stopCheck = new Runnable() {
		@Override
		public void run() {
			int y = getScrollY();
			if (y == lastY) {
				if (listener != null) {
					listener.onScrollStop(y);
				}
			} else {
				lastY = y;
				postDelayed(this, STOP_CHECK_DELAY);
			}
		}
	};

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		this.listener = listener;
	}

	/** The scrolled content. */
	public View getView() {
		return getChildAt(0);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener == null) {
			return;
		}
		listener.onScrollChaged(this, l, t, oldl, oldt);
		listener.onScrolling();
		View child = getView();
		if (t == 0) {
			listener.onToTop();
		} else if (child != null && t + getHeight() >= child.getHeight()) {
			listener.onToBottom();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			lastY = getScrollY();
			removeCallbacks(stopCheck);
			postDelayed(stopCheck, STOP_CHECK_DELAY);
		}
		return super.onTouchEvent(event);
	}
}
