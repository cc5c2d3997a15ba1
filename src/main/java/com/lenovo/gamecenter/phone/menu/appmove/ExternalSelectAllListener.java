/*
 * Rebuilds selectedExternal from scratch on each click, then refreshes the list and the move
 * button.
 */
package com.lenovo.gamecenter.phone.menu.appmove;

import android.view.View;
import android.widget.CheckBox;

/**
 * The external page's select-all box selects every listed app, or none.
 */
class ExternalSelectAllListener implements View.OnClickListener {
	final GWAppsMoveActivity activity;

	ExternalSelectAllListener(GWAppsMoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean checked = ((CheckBox) v).isChecked();
		// Cleared first, so unticking leaves it empty and ticking fills it with no stale entries.
		activity.selectedExternal.clear();
		if (activity.externalApps != null) {
			for (AppItem item : activity.externalApps) {
				item.setChecked(checked);
				if (checked) {
					activity.selectedExternal.put(item.appInfo.packageName, item);
				}
			}
		}
		// The adapter is still null until the SD card list has loaded.
		if (activity.externalAdapter != null) {
			activity.externalAdapter.notifyDataSetChanged();
		}
		activity.updateExternalButton();
	}
}
