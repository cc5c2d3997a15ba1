/*
 * Handles the category module's more button: it reports an action carrying the category id to the
 * widget's action listener, when one is set, then logs a tracking event.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.view.View;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

/**
 * 查看分类列表点击 event handler
 **/
class MoreClickListener2 implements View.OnClickListener {
	final CategoryWidget widget;

	MoreClickListener2(CategoryWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onClick(View v) {
		if (this.widget.actionListener != null) {
			ActionInfo info = new ActionInfo();
			info.actionId = R.id.category;
			this.widget.actionListener.onAction(info);
		}
		// The event is logged even when no action listener is set.
		AnalyticsTracker.getInstance().trackEvent("FirstPage", "MoreClass", null, 0);
	}
}
