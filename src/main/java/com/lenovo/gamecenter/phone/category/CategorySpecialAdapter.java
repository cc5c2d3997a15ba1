/*
 * Shows a list of CategorySpecialInfo entries, and each row pairs the entry's name with a
 * background and an icon chosen by position from two resource-ID arrays passed in by the caller.
 * The arrays run parallel to the list, so row N uses backgrounds[N] and icons[N]. Views are reused
 * through a CategorySpecialViewHolder kept as each row's tag.
 */
package com.lenovo.gamecenter.phone.category;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.parsejson.model.CategorySpecialInfo;

import java.util.ArrayList;

public class CategorySpecialAdapter extends BaseAdapter {
	private final ArrayList<CategorySpecialInfo> items;
	private LayoutInflater inflater;
	private Context context;
	private int[] backgrounds;
	private int[] icons;

	/**
	 * Both arrays must be at least as long as the list; for example, with four items and
	 * three-entry arrays, getView throws ArrayIndexOutOfBoundsException at position 3.
	 */
	public CategorySpecialAdapter(Context context,
			ArrayList<CategorySpecialInfo> items, int[] backgrounds, int[] icons) {
		super();
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.backgrounds = backgrounds;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CategorySpecialViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.category_special_item,
					parent, false);

			holder = new CategorySpecialViewHolder(this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.category_special_item_name);
			holder.background = (LinearLayout) convertView
					.findViewById(R.id.category_special_item_bg);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.category_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (CategorySpecialViewHolder) convertView.getTag();
		}

		CategorySpecialInfo categorySpecialInfo = items.get(position);
		holder.nameView.setText(categorySpecialInfo.getName());
		// Background and icon are set on every bind, so recycled rows take the look of their new
		// position.
		holder.background.setBackgroundResource(backgrounds[position]);
		Resources resources = context.getResources();
		holder.iconView
				.setImageDrawable(resources.getDrawable(icons[position]));
		return convertView;
	}

}
