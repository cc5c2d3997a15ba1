/*
 * Caches a strategy row's icon, title and status views for reuse.
 */
package com.lenovo.gamecenter.phone.detail;

import android.widget.ImageView;
import android.widget.TextView;

final class StrategyViewHolder {
	ImageView iconView;
	TextView titleView;
	ImageView statusView;
}
