/*
 * Holds the icon and title views of one phone-model row, kept as its tag.
 */
package com.lenovo.gamecenter.phone.category;

import android.widget.ImageView;
import android.widget.TextView;

final class PhoneModelsViewHolder {
	ImageView iconView;
	TextView titleView;
}
