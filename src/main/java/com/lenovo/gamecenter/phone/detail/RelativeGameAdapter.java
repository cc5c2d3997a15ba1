/*
 * Turns the list of related games into grid cells built in code: a centred vertical LinearLayout
 * with a fixed-size icon above a one-line name. A recycled cell is reused by reading its two
 * children back by position, so the icon must stay child 0 and the name child 1. Each bind starts
 * an icon load through ImageLoader and sets the game's name.
 */
package com.lenovo.gamecenter.phone.detail;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;

import java.util.ArrayList;

/**
 * The related games of the detail page, as grid cells of icon and name. The screen handles the
 * taps.
 */
public class RelativeGameAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<GameItem> games;

	public RelativeGameAdapter(Context context, ArrayList<GameItem> games) {
		this.context = context;
		this.games = games;
	}

	@Override
	public int getCount() {
		return games == null ? 0 : games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell;
		ImageView icon;
		TextView name;
		// Only a LinearLayout is reused, and its children are cast by index. Adding or reordering
		// children in the else branch breaks these casts.
		if (convertView instanceof LinearLayout) {
			cell = (LinearLayout) convertView;
			icon = (ImageView) cell.getChildAt(0);
			name = (TextView) cell.getChildAt(1);
		} else {
			// The icon is 48 dp converted to pixels, for example 96 px at density 2.0. It is
			// computed only when a new cell is built.
			int size = (int) (48 * context.getResources().getDisplayMetrics().density);
			cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			icon = new ImageView(context);
			cell.addView(icon, new LinearLayout.LayoutParams(size, size));
			name = new TextView(context);
			name.setSingleLine(true);
			cell.addView(name);
		}
		GameItem game = games.get(position);
		ImageLoader.getInstance().displayImage(game.mIconAddr, icon);
		name.setText(game.mGameName);
		return cell;
	}
}
