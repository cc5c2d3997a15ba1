/*
 * Holds the title and date views of a recycled strategy child row, so the row skips view lookups.
 */
package com.lenovo.gamecenter.phone.detail;

import android.widget.TextView;

final class ChildViewHolder {
	TextView titleView;
	TextView timeView;
}
