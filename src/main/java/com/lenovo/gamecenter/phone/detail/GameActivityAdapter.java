/*
 * Lists a game's GameActivity entries, one row per entry, showing each title and its begin date.
 * getView inflates activities_item only when no recycled view is offered. It keeps the two text
 * views in an ActivityViewHolder stored as the view's tag, then fills the row from the entry at
 * that position.
 */
package com.lenovo.gamecenter.phone.detail;

import com.lenovo.gamecenter.phone.R;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameActivity;

import java.text.SimpleDateFormat;
import java.util.List;

public class GameActivityAdapter extends BaseAdapter {
	private final Context context;
	private final List<GameActivity> activities;
	private String source;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public GameActivityAdapter(Context context,
			List<GameActivity> activityList, String source) {
		this.context = context;
		this.activities = activityList;
		this.source = source;
	}

	@Override
	public int getCount() {
		// Reads the list on every call, so the list must be non-null, and changes show up after
		// notifyDataSetChanged.
		return activities.size();
	}

	@Override
	public Object getItem(int position) {
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivityViewHolder holder;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activities_item, null);
			holder = new ActivityViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.activity_title);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.activity_date);
			convertView.setTag(holder);
		} else {
			holder = (ActivityViewHolder) convertView.getTag();
		}

		GameActivity gameActivity = activities.get(position);

		holder.titleView.setText(gameActivity.title);

		String strDate;

		Log.i("00", "===GameActivityAdapter==gameActivity.beginTime=="
				+ gameActivity.beginTime);

		// beginTime passes through Long.valueOf and is formatted as epoch milliseconds in the
		// default time zone, as year.month.day. A new formatter is created for each row.
		SimpleDateFormat date = new SimpleDateFormat("yyyy.MM.dd");

		String time = date.format(Long.valueOf(gameActivity.beginTime));

		strDate = time;

		holder.dateView.setText(strDate);

		return convertView;
	}
}
