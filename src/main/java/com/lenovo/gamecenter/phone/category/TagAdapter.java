/*
 * Renders a list of Tag entries as cells that show an icon, a name, a formatted count and a
 * subscribed marker. getView inflates a cell only when none is recycled and caches its four views
 * in a TagViewHolder. It then binds the Tag at that position and logs its name and booked flag.
 */
package com.lenovo.gamecenter.phone.category;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.model.Tag;

import java.util.ArrayList;

public class TagAdapter extends BaseAdapter {

	private final Context context;

	private final ArrayList<Tag> tags;

	private final ImageLoader imageLoader = ImageLoader.getInstance();
	
	public TagAdapter(Context context, ArrayList<Tag> tags) {
		super();
		this.context = context;
		this.tags = tags;
	}

	@Override
	public int getCount() {
		
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; entries are read only inside getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.mygame_gv_item, null);
			holder = new TagViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.mygame_item_name_tv);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.mygame_item_icon_iv);
			holder.bookedView = (ImageView) convertView
					.findViewById(R.id.mygame_item_subscribe_iv);
			holder.countView = (TextView) convertView
					.findViewById(R.id.mygame_item_count_tv);

			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder) convertView.getTag();
		}

		Tag tag = tags.get(position);
		Log.i("gw1", "==tag.mName="+tag.mName+"==tag.mIsBooked="+tag.mIsBooked);
		holder.nameView.setText(tag.mName);
		// The resource string is a format pattern that receives mBookCount as its single argument.
		String countStr = context.getResources().getString(R.string.comment_str);
		holder.countView.setText(String.format(countStr, tag.mBookCount));
		
		imageLoader.displayImage(tag.mIconPath, holder.iconView);
		// Only the value 1 counts as booked, and every other value gets the plain marker; setting
		// the image in both branches clears state left on a recycled cell.
		if(tag.mIsBooked == 1){
			holder.bookedView.setImageResource(R.drawable.mygame_icon_subscr_s);
		} else {
			holder.bookedView.setImageResource(R.drawable.mygame_icon_subscr);
		}
		
		return convertView;
	}

}
