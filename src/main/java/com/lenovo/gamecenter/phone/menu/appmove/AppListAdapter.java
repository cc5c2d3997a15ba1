/*
 * Binds a list of AppItem rows to recycled list views and sets each row's check box from a shared
 * selection map keyed by package name. The caller passes the map in, and the CheckClickListener
 * attached to each row also writes to it, so the adapter, its listeners and the map's owner all
 * see the same selection. getItem is not used to look rows up; getView indexes the items list
 * directly.
 */
package com.lenovo.gamecenter.phone.menu.appmove;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppListAdapter extends BaseAdapter {	

	private Context context;

	SelectionListener listener;

	private LayoutInflater inflater;

	List<AppItem> items;

	Map<String, AppItem> selected;

	private PackageManager packageManager;

	private Map<Integer, String> positions;

	private ViewHolder holder;

	public AppListAdapter(Context context,	List<AppItem> list, Map<String, AppItem> selectedList){
		this.context = context;
		packageManager = this.context.getPackageManager();
		inflater = LayoutInflater.from(this.context);
		items = list;
		selected = selectedList;
		positions = new HashMap<Integer, String>();
	}

	public void setListener(SelectionListener listener){
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder field is reused across calls; it is reset here and then read back from the
		// row's tag, so it refers to the row being bound.
		holder = null;
		// A recycled view without a tag is inflated afresh, like a missing one, because the cast
		// on the tag below needs a ViewHolder.
		if(convertView == null||convertView.getTag() == null){	
			convertView = inflater.inflate(R.layout.move_item_single, null);
			holder = new ViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.moveAppImage);
			holder.nameView = (TextView) convertView.findViewById(R.id.moveAppName);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.moveAppCheckbox);
			holder.sizeView = (TextView) convertView.findViewById(R.id.moveAppSize);
			holder.statusView = (TextView) convertView.findViewById(R.id.moveStatus);
			convertView.setTag(holder);			
		}

		holder = (ViewHolder)convertView.getTag();
		holder.nameView.setText(items.get(position).label);
		holder.iconView.setImageDrawable(items.get(position).icon);
		holder.sizeView.setText(items.get(position).sizeText);

		// A new listener is set on each bind because a recycled check box would otherwise keep the
		// position of the row it last showed.
		holder.checkBox.setOnClickListener(new CheckClickListener(this, position));

		if (!items.get(position).isMovable()) {
			holder.statusView.setVisibility(View.VISIBLE);
		}else {
			holder.statusView.setVisibility(View.GONE);
		}

		// An unselected package has no map entry, so a missing key reads as unchecked. Check state
		// is set on every bind so that recycled rows don't carry over the previous row's tick.
		Boolean checked = selected.get(items.get(position).appInfo.packageName) == null ? 
				false : selected.get(items.get(position).appInfo.packageName).checked;

		holder.checkBox.setChecked(checked);

		return convertView;
	}



		
	
	
}
