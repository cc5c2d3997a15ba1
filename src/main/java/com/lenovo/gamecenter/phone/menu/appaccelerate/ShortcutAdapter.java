/*
 * Binds ShortcutItem rows into grid cells and keeps three things in step on each tap: the item's
 * checked flag, the activity's selectedPackages list and its selectedCount, then asks the activity
 * to redraw.
 */
package com.lenovo.gamecenter.phone.menu.appaccelerate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;

import java.util.List;

/**
 * The picker's grid: icon, name and a mark on picked apps. A tap picks or unpicks the app.
 */
class ShortcutAdapter extends BaseAdapter {
	final AddShortcutItemActivity activity;
	private final LayoutInflater inflater;
	private final List<ShortcutItem> items;

	ShortcutAdapter(AddShortcutItemActivity activity, Context context, List<ShortcutItem> items) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cells are reused, and every field is set again below, so a recycled cell never shows the
		// previous item.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mygame_gv_item, parent, false);
		}
		final ShortcutItem item = items.get(position);
		((ImageView) convertView.findViewById(R.id.mygame_item_icon_iv)).setImageDrawable(item.icon);
		((TextView) convertView.findViewById(R.id.mygame_item_name_tv)).setText(item.label);
		convertView.findViewById(R.id.mygame_item_subscribe_iv).setVisibility(item.checked ? View.VISIBLE : View.GONE);
		// A new listener is attached on every bind and captures this position's item, so a
		// recycled cell acts on its current app.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.checked = !item.checked;
				if (item.checked) {
					activity.selectedPackages.add(item.packageName);
				} else {
					activity.selectedPackages.remove(item.packageName);
				}
				// The count is read from the list size, so picking then unpicking one app returns
				// it to its earlier value.
				activity.selectedCount = activity.selectedPackages.size();
				activity.updateView();
			}
		});
		return convertView;
	}
}
