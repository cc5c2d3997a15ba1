/*
 * Adapts the activity's list of installed games to grid cells built from the mygame_gv_item
 * layout. The list is kept by reference, so changes made to it show after notifyDataSetChanged.
 */
package com.lenovo.gamecenter.phone.menu.appaccelerate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.model.Installed;

import java.util.ArrayList;

/**
 * The grid of games to accelerate: icon and name.
 */
class AcceleratedAppAdapter extends BaseAdapter {
	final AppAccelerateActivity activity;
	private final ArrayList<Installed> apps;

	AcceleratedAppAdapter(AppAccelerateActivity activity, ArrayList<Installed> apps) {
		this.activity = activity;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.mygame_gv_item, parent, false);
			// The subscribe icon is hidden only when a cell is first inflated; recycled cells stay
			// hidden because nothing here shows the icon again.
			convertView.findViewById(R.id.mygame_item_subscribe_iv).setVisibility(View.GONE);
		}
		Installed app = apps.get(position);
		((ImageView) convertView.findViewById(R.id.mygame_item_icon_iv)).setImageDrawable(app.micon);
		((TextView) convertView.findViewById(R.id.mygame_item_name_tv)).setText(app.mAppname);
		return convertView;
	}
}
