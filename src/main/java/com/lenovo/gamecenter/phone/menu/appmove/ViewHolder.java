/*
 * Caches the views of one list row so that AppListAdapter binds recycled rows without repeating
 * findViewById lookups.
 */
package com.lenovo.gamecenter.phone.menu.appmove;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    final AppListAdapter adapter;

    ViewHolder(AppListAdapter adapter){
        this.adapter = adapter;
    }

    ImageView iconView;
    TextView nameView;
    TextView sizeView;
    TextView statusView;
    CheckBox checkBox;


}
