/*
 * Caches the icon and name views of one few-results grid cell, kept as the cell's tag by
 * SearchResultLessAdapter.
 */
package com.lenovo.gamecenter.phone.search.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public ImageView icon;

    final SearchResultFragment fragment;

    public TextView nameView;

    ViewHolder(SearchResultFragment fragment) {
        this.fragment = fragment;
    }
}
