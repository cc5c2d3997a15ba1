/*
 * Holds the booked marker, count, icon and name views of one tag cell.
 */
package com.lenovo.gamecenter.phone.category;

import android.widget.ImageView;
import android.widget.TextView;

final class TagViewHolder {
	ImageView bookedView;
	TextView countView;
	ImageView iconView;
	TextView nameView;
}
