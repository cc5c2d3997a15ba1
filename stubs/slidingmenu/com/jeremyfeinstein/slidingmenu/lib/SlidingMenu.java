package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SlidingMenu library's SlidingMenu, with the members the app calls.
 * A frame holding the menu (behind) and the content (above); toggling shows the menu at the left
 * and moves the content aside by the menu's width (the frame's width less the behind offset).
 */
public class SlidingMenu extends FrameLayout {

	private final FrameLayout behind;
	private final FrameLayout above;
	private boolean showing;
	private boolean slidingEnabled = true;
	private int behindOffset;
	private int shadowWidth;
	private int shadowDrawable;
	private float fadeDegree;
	private int touchModeAbove;
	private int touchMargin;
	private final List<View> ignoredViews = new ArrayList<View>();

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		behind.setVisibility(View.GONE);
		addView(behind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** setContent */
	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** setMenu */
	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** toggle: shows the menu when hidden, hides it when shown; nothing while sliding is off. */
	public void toggle() {
		if (showing) {
			showContent();
		} else if (slidingEnabled) {
			showing = true;
			int width = getWidth() - behindOffset;
			behind.setPadding(0, 0, getWidth() - width, 0);
			behind.setVisibility(View.VISIBLE);
			above.setTranslationX(width);
		}
	}

	/** showContent */
	public void showContent() {
		showing = false;
		behind.setVisibility(View.GONE);
		above.setTranslationX(0);
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = resId;
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setTouchmodeMarginThreshold(int margin) {
		touchMargin = margin;
	}

	public void addIgnoredView(View view) {
		ignoredViews.add(view);
	}

	public void removeIgnoredView(View view) {
		ignoredViews.remove(view);
	}
}
