/*
 * Fills a grid from two parallel resource-id arrays on the activity, likeTitleIds and likeIconIds.
 * The item count follows the title array, and each cell shows the title and icon at its position.
 * The icon gets the selected background when the static sIdMap holds that same icon id for the
 * position. Cells are recycled, and each one keeps a FeatureViewHolder as its tag.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.lenovo.gamecenter.phone.R;

public class FeatureGridAdapter extends BaseAdapter {
    public FeatureGridAdapter(OldGameDetailActivity activity2) {
        activity = activity2;
    }

    final OldGameDetailActivity activity;

    @Override
    public int getCount() {
        // likeIconIds is read at the same positions, so it must be at least this long. If it is
        // shorter, getView catches the error, and the recycled cell keeps the icon it showed
        // before.
        return activity.likeTitleIds.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, and getItem returns null, so callers work with positions
        // only.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeatureViewHolder holder;
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.detail_feature_grid_item, parent, false);
            holder = new FeatureViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.fav_icon);
            holder.label = (TextView) convertView.findViewById(R.id.fav_label);
            convertView.setTag(holder);
        } else {
            holder = (FeatureViewHolder) convertView.getTag();
        }

        try {
            holder.label.setText(activity.likeTitleIds[position]);
            holder.icon.setImageResource(activity.likeIconIds[position]);
        } catch (Exception e) {
            Log.i("00", "res not found!");
        }
        try {
            // The cell is marked selected only when sIdMap's value at this position equals this
            // cell's icon id. Any exception here leaves the recycled view's background unchanged.
            if (OldGameDetailActivity.sIdMap.get(position) == activity.likeIconIds[position]) {
                holder.icon.setBackgroundResource(R.drawable.feature_icon_bg_selected);
            } else {
                holder.icon.setBackgroundResource(R.drawable.feature_icon_bg);
            }
        } catch (Exception e) {
        }

        return convertView;
    }
}
