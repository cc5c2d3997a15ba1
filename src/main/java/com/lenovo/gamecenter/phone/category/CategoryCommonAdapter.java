/*
 * Adapts a list of CategoryCommonInfo entries for an AdapterView and puts one extra fixed row at
 * the top. getCount and getView both treat position 0 as that extra row, which shows a string
 * resource and a bundled icon, and shift every later position down by one into the list. Rows are
 * recycled through a CategoryCommonViewHolder stored as the view tag.
 */
package com.lenovo.gamecenter.phone.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.parsejson.model.CategoryCommonInfo;

import java.util.ArrayList;

public class CategoryCommonAdapter extends BaseAdapter {
	private final ArrayList<CategoryCommonInfo> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private final Context context;

	public CategoryCommonAdapter(Context context,
			ArrayList<CategoryCommonInfo> items) {
		super();
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// One more than the list size, to make room for the leading fixed row; an empty list still
		// yields one row.
		return items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the list entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryCommonViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cate_download_channel_item,
					parent, false);

			holder = new CategoryCommonViewHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.cate_channel2_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.name_view_080);
			holder.subView = (TextView) convertView
					.findViewById(R.id.cate_channel2_sub);
			convertView.setTag(holder);
		} else {
			holder = (CategoryCommonViewHolder) convertView.getTag();
		}

		// Position 0 is the fixed row; for example, with three items, positions 1 to 3 read items
		// 0 to 2.
		if (position == 0) {
			holder.nameView.setText(context.getResources().getString(R.string.unspecified));
			imageLoader.displayImage(null, holder.iconView);
			holder.iconView.setImageResource(R.drawable.cate_channel2_icon);
		} else {
			CategoryCommonInfo item = items.get(position - 1);
			holder.nameView.setText(item.getName());
			imageLoader.displayImage(item.getIcon(), holder.iconView);
		}
		return convertView;
	}

}
