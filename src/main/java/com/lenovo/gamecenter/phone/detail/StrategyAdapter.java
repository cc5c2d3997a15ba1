/*
 * Lists Strategy entries in guide_item rows, where only the title changes from row to row. The
 * icon and status image are always the same two drawables. getView inflates a row only when no
 * recycled view is offered, keeping its three views in a StrategyViewHolder set as the view's tag.
 * It then fills the row from the entry at that position and logs some of the entry's fields.
 */
package com.lenovo.gamecenter.phone.detail;

import com.lenovo.gamecenter.phone.R;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.gamecenter.platform.model.Strategy;

import java.util.ArrayList;

public class StrategyAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<Strategy> strategies;
	private final LayoutInflater inflater;

	public StrategyAdapter(Context context, ArrayList<Strategy> strategies) {
		this.context = context;
		this.strategies = strategies;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return strategies.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself boxed as an Integer, not the Strategy, so callers read
		// strategies to get the entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StrategyViewHolder holder;

		if (convertView == null) {
			// Inflating against parent with attachToRoot false gives the row the parent's layout
			// params without adding it to the parent.
			convertView = inflater.inflate(R.layout.guide_item, parent, false);
			holder = new StrategyViewHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.guide_icon);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.guide_title);
			holder.statusView = (ImageView) convertView
					.findViewById(R.id.guide_status);

			convertView.setTag(holder);
		} else {
			holder = (StrategyViewHolder) convertView.getTag();
		}

		Strategy strategy = strategies.get(position);

		Log.i("test_guide", "strategy.mTitle=" + strategy.mTitle);
		Log.i("test_guide", "strategy.mGuideUrl=" + strategy.mGuideUrl);
		Log.i("test_guide", "strategy.mGuideUrl=" + strategy.mId);
		Log.i("test_guide", "strategy.mGuideUrl=" + strategy.mGuideDes);

		holder.titleView.setText(strategy.mTitle);

		holder.iconView.setImageDrawable(context.getResources().getDrawable(
				R.drawable.ic_xq_jd));
		holder.statusView
				.setImageResource(R.drawable.ic_details_activitynotice);

		return convertView;
	}
}
