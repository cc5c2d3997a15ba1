/*
 * Adapter behind the few-results grid, showing each SearchResultLess as an icon loaded by
 * ImageLoader with its display name below. The fragment replaces the list through setResults and
 * then calls notifyDataSetChanged. onItemClick reads the tapped entry back through getResult, and
 * with no list set the grid shows nothing.
 */
package com.lenovo.gamecenter.phone.search.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.parsejson.model.SearchResultLess;

import java.util.ArrayList;

class SearchResultLessAdapter extends BaseAdapter {

    final SearchResultFragment fragment;
    private ArrayList<SearchResultLess> results = null;

    SearchResultLessAdapter(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Keeps the caller's list itself, so later changes to it appear after the next notify.
     */
    void setResults(ArrayList<SearchResultLess> mResults) {
        results = mResults;
    }

    /**
     * Returns null only when no list has been set; a position outside the list throws.
     */
    public SearchResultLess getResult(final int position) {
        return results != null ? results.get(position) : null;
    }

    public int getCount() {
        return results != null ? results.size() : 0;
    }

    public Object getItem(final int position) {
        return getResult(position);
    }

    public long getItemId(final int position) {
        return position;
    }

    /**
     * A recycled cell reuses the holder stored in its tag. A new cell inflates the item layout,
     * sets its height to category_gird_height and stores a new holder.
     */
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(fragment);
            final Context context = fragment.getActivity();
            // Gets the system LayoutInflater service by its string name.
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            convertView = inflater.inflate(R.layout.common_item_search_less_result, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.circle_loc_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.circle_loc_name);
            final ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.category_gird_height);
            convertView.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SearchResultLess result = getResult(position);
        // getResult cannot be null here, because the grid asks only for positions below getCount,
        // which is 0 without a list.
        ImageLoader.getInstance().displayImage(result.getUrl(), holder.icon);
        holder.nameView.setText(result.getDisplayName());
        return convertView;
    }
}
