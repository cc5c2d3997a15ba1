/*
 * Rebuilds selectedInternal from scratch on each click, then refreshes the list and the move
 * button.
 */
package com.lenovo.gamecenter.phone.menu.appmove;

import android.view.View;
import android.widget.CheckBox;

/**
 * The internal page's select-all box selects every listed app, or none.
 */
class InternalSelectAllListener implements View.OnClickListener {
	final GWAppsMoveActivity activity;

	InternalSelectAllListener(GWAppsMoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean checked = ((CheckBox) v).isChecked();
		// Cleared first, so unticking leaves it empty and ticking fills it with no stale entries.
		activity.selectedInternal.clear();
		if (activity.internalApps != null) {
			for (AppItem item : activity.internalApps) {
				item.setChecked(checked);
				if (checked) {
					activity.selectedInternal.put(item.appInfo.packageName, item);
				}
			}
		}
		// The adapter is still null until the phone list has loaded.
		if (activity.internalAdapter != null) {
			activity.internalAdapter.notifyDataSetChanged();
		}
		activity.updateInternalButton();
	}
}
