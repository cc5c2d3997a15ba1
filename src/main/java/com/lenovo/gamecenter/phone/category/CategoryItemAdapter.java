/*
 * Binds a list of CategoryItem2 records to rows that show a title, a count text and an icon loaded
 * by URL through the shared ImageLoader. getView inflates a row only when no recycled view is
 * offered and caches its views in a CategoryItemViewHolder tag. It then fills the holder from the
 * record at that position.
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

import java.util.ArrayList;

public class CategoryItemAdapter extends BaseAdapter {
	private ArrayList<CategoryItem2> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;

	public CategoryItemAdapter(Context context, ArrayList<CategoryItem2> items) {
		super();
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the CategoryItem2 itself, while the item id is only the position.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CategoryItemViewHolder holder = null;
		// A null convertView means there is no row to reuse; the holder is built once here and
		// read back from the tag on later reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.category_item_item, parent,
					false);

			holder = new CategoryItemViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.category_item_title);
			holder.countView = (TextView) convertView
					.findViewById(R.id.category_item_count_text);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.category_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (CategoryItemViewHolder) convertView.getTag();
		}
		
		// All three views are set on every call, so a recycled row never keeps values from its
		// previous position.
		CategoryItem2 item = items.get(position);
		holder.countView.setText(item.count);
		holder.titleView.setText(item.title);
		imageLoader.displayImage(item.iconUrl, holder.iconView);
		return convertView;
	}

}
