package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the PullToRefresh library's PullToRefreshBase: a vertical layout holding a
 * refreshing indicator and the refreshable view. A drag down while the view is at its start (or
 * up while at its end, as the mode allows) starts one refresh when the finger is lifted: the
 * indicator shows and the listener is called; onRefreshComplete hides it again. Views declared
 * inside it in a layout go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final ProgressBar header;
	private final ProgressBar footer;
	private final int touchSlop;
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private boolean refreshing;
	private boolean scrollingWhileRefreshingEnabled;
	private float downY;
	/** Where the drag of the current gesture pulls from; null while it pulls nothing. */
	private Mode pulling;
	private OnRefreshListener<T> listener;
	private OnRefreshListener2<T> listener2;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new ProgressBar(context);
		header.setVisibility(View.GONE);
		footer = new ProgressBar(context);
		footer.setVisibility(View.GONE);
		refreshableView = createRefreshableView(context, attrs);
		super.addView(header, -1, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		super.addView(refreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
		super.addView(footer, -1, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
		this.listener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener2 = listener;
		this.listener = null;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final Mode getMode() {
		return mode;
	}

	public final Mode getCurrentMode() {
		return currentMode;
	}

	public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
		scrollingWhileRefreshingEnabled = enabled;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
		footer.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshing && !scrollingWhileRefreshingEnabled) {
			return true;
		}
		return handlePull(event);
	}

	/** Gets the drag when no child takes it, e.g. over an empty list. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		handlePull(event);
		return event.getActionMasked() == MotionEvent.ACTION_DOWN
				? (mode.permitsPullFromStart() && isReadyForPullStart()) || (mode.permitsPullFromEnd() && isReadyForPullEnd())
				: !refreshing;
	}

	/** True while the gesture pulls; its lifting starts the refresh. */
	private boolean handlePull(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pulling = null;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!refreshing && pulling == null) {
				float dy = event.getY() - downY;
				if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
					pulling = Mode.PULL_FROM_START;
				} else if (-dy > touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
					pulling = Mode.PULL_FROM_END;
				}
			}
			return pulling != null;
		case MotionEvent.ACTION_UP:
			if (pulling != null && !refreshing) {
				startRefresh(pulling);
			}
			pulling = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			pulling = null;
			break;
		default:
			break;
		}
		return false;
	}

	private void startRefresh(Mode from) {
		refreshing = true;
		currentMode = from;
		(from == Mode.PULL_FROM_START ? header : footer).setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onRefresh(this);
		} else if (listener2 != null) {
			if (from == Mode.PULL_FROM_START) {
				listener2.onPullDownToRefresh(this);
			} else {
				listener2.onPullUpToRefresh(this);
			}
		}
	}
}
