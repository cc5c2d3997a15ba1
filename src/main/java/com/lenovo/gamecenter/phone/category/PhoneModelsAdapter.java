/*
 * Lists PhoneModels entries as rows with an icon loaded from each entry's icon address and a title
 * made of a fixed string resource followed by the model title. Image options are built once in the
 * constructor and reused for every row, so all rows share the same fallback drawable. Rows are
 * recycled through a PhoneModelsViewHolder kept as the view tag.
 */
package com.lenovo.gamecenter.phone.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.imageloader.core.DisplayImageOptions;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.model.PhoneModels;

import java.util.ArrayList;

public class PhoneModelsAdapter extends BaseAdapter {

	private final Context context;

	private final ArrayList<PhoneModels> items;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/** 视图参数 */
	private DisplayImageOptions options;

	public PhoneModelsAdapter(Context context, ArrayList<PhoneModels> items) {
		// Starts from the loader's simple options when available, otherwise from an empty builder,
		// then uses one default drawable for an empty URI, while loading, and on failure.
		DisplayImageOptions simpleOptions = DisplayImageOptions.createSimple();
		options = (simpleOptions != null
				? new DisplayImageOptions.Builder().cloneFrom(simpleOptions)
				: new DisplayImageOptions.Builder())
		.showImageForEmptyUri(R.drawable.rank_category_icon_defalut)
		.showStubImage(R.drawable.rank_category_icon_defalut)
		.showImageOnFail(R.drawable.rank_category_icon_defalut)
		.build();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; the entry is reachable only through items.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhoneModelsViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.category_phonebrand_item, null);
			holder = new PhoneModelsViewHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.category_phonebrand_item_photo);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.category_phonebrand_item_title);
			convertView.setTag(holder);
		} else {
			holder = (PhoneModelsViewHolder) convertView.getTag();
		}

		PhoneModels item = items.get(position);
		holder.titleView
				.setText(context.getString(R.string.suitablecatedetails)
						+ item.mTitle);
		imageLoader.displayImage(item.mIconAddr, holder.iconView, options);
		
		return convertView;
	}
}
