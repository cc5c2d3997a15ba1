/*
 * Stored as a banner view's tag so a recycled view reaches its ImageView directly.
 */
package com.lenovo.gamecenter.phone.home;

import android.widget.ImageView;

class BannerViewHolder {
	final BannerAdapter adapter;

	BannerViewHolder(BannerAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView imageView;
}
