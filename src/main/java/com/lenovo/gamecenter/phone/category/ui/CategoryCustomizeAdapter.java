/*
 * Feeds a grid of categories in which each cell shows a label and an icon and is drawn as selected
 * or normal. The constructor loads a normal and a pressed icon for each code up front. getView
 * picks between them by comparing the CategoryCustomizeActivity.selectedNames entry at the cell's
 * position with that position's label. labels, codes and both icon lists are read by the same
 * index, so they must keep the same order.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;

import java.util.ArrayList;

public class CategoryCustomizeAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private ArrayList<String> labels;
	private ArrayList<String> codes;
	private ArrayList<BitmapDrawable> normalIcons = new ArrayList<BitmapDrawable>();
	private ArrayList<BitmapDrawable> pressedIcons = new ArrayList<BitmapDrawable>();
	private Context context;
	final CategoryCustomizeActivity activity;
	
	/**
	 * Icons are looked up by a name built from each code, so code 12 gives category_icon_12 and
	 * category_icon_pressed_12. The label and code lists are kept by reference, not copied.
	 */
	public CategoryCustomizeAdapter(CategoryCustomizeActivity categoryCustomizeActivity,Context context, ArrayList lables, ArrayList codes) {
		this.activity = categoryCustomizeActivity;
		this.labels = lables;
		this.codes = codes;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		
		for (int i = 0; i < this.codes.size(); i++) {
			normalIcons.add(CategoryCustomizeActivity.getDrawableByName(this.context, "category_icon_" + this.codes.get(i)));
			pressedIcons.add(CategoryCustomizeActivity.getDrawableByName(this.context, "category_icon_pressed_" + this.codes.get(i)));
		}
	}
	
	
	@Override
	public int getCount() {
		// The count comes from labels, but getView indexes the icon lists by the same position, so
		// codes needs at least as many entries as labels.
		return labels.size();
	}

	@Override
	public Object getItem(int arg) {
		// Returns the position itself, boxed as an Integer, not the label.
		return arg;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new cell builds its holder once. A recycled cell reuses the holder stored in its tag,
		// so holder.position keeps the position the cell was first inflated for.
		if(null == convertView){
			convertView = inflater.inflate(R.layout.activity_category_grid_item, parent, false);
			holder = new ViewHolder(this);
			holder.label = (TextView) convertView.findViewById(R.id.category_label);
			holder.position =position;
			holder.label.setTag(position);
			holder.icon = (ImageView) convertView.findViewById(R.id.category_icon);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		convertView.setTag(holder);
		 // Every dot is removed from the label, so "A.B." shows as "AB".
		 holder.label.setText(labels.get(position).replace(".", ""));
		 int color = activity.getResources().getColor(R.color.common_green);

		holder.icon.setImageDrawable(normalIcons.get(position));
		
		Log.i("gw", "=====holder.position)==="+holder.position);
		Log.i("gw", "=====position)==="+position);
		
		Log.i("gw", "=====mHashMap.get(holder.position)==="+ CategoryCustomizeActivity.selectedNames.get(holder.position));
		Log.i("gw", "=====mCategories.get(position)==="+ labels.get(position));
		
		// A cell counts as selected only when the selectedNames entry for this position is
		// non-null and equals this position's label. Both branches set the background, text colour
		// and icon, so a recycled cell never keeps the other state. The label's parent must be a
		// LinearLayout.
		if(CategoryCustomizeActivity.selectedNames.get(position) != null && CategoryCustomizeActivity.selectedNames.get(position).equals(labels.get(position))){
			
			((LinearLayout) holder.label.getParent()).setBackgroundResource(R.drawable.gridview_item_bg_selected);
			holder.label.setTextColor(color);
			holder.icon.setImageDrawable(pressedIcons.get(position));
			
			Log.i("gw", "=====setcoloer===");
			
		}else{

			((LinearLayout) holder.label.getParent()).setBackgroundResource(R.drawable.gridview_item_bg_normal);
			holder.label.setTextColor(activity.getResources().getColor(R.color.common_grey));
			 holder.icon.setImageDrawable(normalIcons.get(position));
			 
			 Log.i("gw", "====else=setcoloer===");

		}
		
				
		return convertView;
	}

}
