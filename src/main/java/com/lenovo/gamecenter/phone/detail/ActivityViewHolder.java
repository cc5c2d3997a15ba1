/*
 * Caches a game activity row's title and date text views.
 */
package com.lenovo.gamecenter.phone.detail;

import android.widget.TextView;

final class ActivityViewHolder {
	TextView titleView;
	TextView dateView;
}
