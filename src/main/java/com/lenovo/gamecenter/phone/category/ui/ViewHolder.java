/*
 * Caches one grid cell's icon and label views, the position it was first bound to, and the adapter
 * that owns it.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cache Views
 */
public final class ViewHolder {

	ImageView icon;
	TextView label;
	int position;
	final CategoryCustomizeAdapter adapter;


	public ViewHolder(CategoryCustomizeAdapter categoryCustomizeAdapter) {
		this.adapter = categoryCustomizeAdapter;
		
	}
	
}
