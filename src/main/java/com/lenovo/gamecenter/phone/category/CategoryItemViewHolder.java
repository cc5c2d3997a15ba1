/*
 * Caches the count, icon and title views of one row, plus the adapter that built it.
 */
package com.lenovo.gamecenter.phone.category;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryItemViewHolder {
	TextView countView;

	ImageView iconView;

	TextView titleView;

	final CategoryItemAdapter adapter;

	CategoryItemViewHolder(CategoryItemAdapter adapter) {
		this.adapter = adapter;
	}
}
