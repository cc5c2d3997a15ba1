/*
 * Caches the background layout, icon and name views of one special-category row, along with the
 * adapter that created it.
 */
package com.lenovo.gamecenter.phone.category;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CategorySpecialViewHolder {
	LinearLayout background;

	ImageView iconView;

	TextView nameView;

	final CategorySpecialAdapter adapter;

	CategorySpecialViewHolder(CategorySpecialAdapter adapter) {
		this.adapter = adapter;
	}
}
