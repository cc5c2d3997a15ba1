/*
 * Shows each video of a list as a padded TextView holding its title. convertView is reused only
 * when it is already a TextView. The list is read on every call, so the caller's changes appear
 * after notifyDataSetChanged.
 */
package com.lenovo.gamecenter.phone.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.gamecenter.platform.model.Video;

import java.util.ArrayList;

/**
 * The videos of one game, one row each, showing the video's title. The screen handles the taps.
 */
public class VideoListAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<Video> videos;
	private final String source;

	public VideoListAdapter(Context context, ArrayList<Video> videos, String source) {
		this.context = context;
		this.videos = videos;
		this.source = source;
	}

	@Override
	public int getCount() {
		return videos == null ? 0 : videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// Padding is 12 dp on each side, for example 24 px at density 2.0. It is set on every
		// bind, whether the view is recycled or new.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setText(videos.get(position).mTitle);
		return view;
	}
}
