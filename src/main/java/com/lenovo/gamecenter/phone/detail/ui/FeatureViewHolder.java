/*
 * Holds the icon and label views of one grid cell, so recycled cells skip findViewById.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class FeatureViewHolder {
    public FeatureViewHolder(FeatureGridAdapter adapter2) {
        adapter = adapter2;
    }

    final FeatureGridAdapter adapter;
    public ImageView icon;
    public TextView label;
}
