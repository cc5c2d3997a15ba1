package com.lenovo.gamecenter.phone.home;

import android.view.MotionEvent;
import android.view.View;

class ArticleTouchListener implements View.OnTouchListener {
	final ArticleAdapter adapter;

	ArticleTouchListener(ArticleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (adapter.clickListener != null) {
			adapter.clickListener.onTouch();
		}
		// Leaves the event unconsumed so the grid still gets its clicks.
		return false;
	}
}
