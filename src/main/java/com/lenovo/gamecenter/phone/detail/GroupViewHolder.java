/*
 * Holds the title view of a recycled strategy group row.
 */
package com.lenovo.gamecenter.phone.detail;

import android.widget.TextView;

final class GroupViewHolder {
	TextView titleView;
}
