/*
 * Caches the views of one news row, so NewsAdapter can rebind a recycled row without looking them
 * up again.
 */
package com.lenovo.gamecenter.phone.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {

    final NewsAdapter adapter;

    public TextView dateView;
    public TextView contentView;
    public ImageView imageView;
    public View divider;
    public TextView titleView;

    NewsViewHolder(NewsAdapter newsAdapter) {
        adapter = newsAdapter;
    }

}
