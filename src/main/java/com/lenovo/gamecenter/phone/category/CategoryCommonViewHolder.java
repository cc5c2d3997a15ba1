/*
 * Holds the icon, name and sub views found once for each inflated row, kept as its tag.
 */
package com.lenovo.gamecenter.phone.category;

import android.widget.ImageView;
import android.widget.TextView;

final class CategoryCommonViewHolder {
	ImageView iconView;
	TextView nameView;
	TextView subView;
}
