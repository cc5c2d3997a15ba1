package com.lenovo.gamecenter.phone.detail;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the title, date and "new" icon views of a strategy row. It is kept as the row view's tag.
 */
final class StrategyWidgetViewHolder {
	TextView titleView;
	TextView dateView;
	ImageView iconView;
}
