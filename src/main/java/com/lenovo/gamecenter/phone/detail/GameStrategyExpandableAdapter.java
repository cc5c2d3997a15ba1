/*
 * Feeds an ExpandableListView with strategy guides grouped by category. The constructor copies
 * each group's name and guide list into two parallel lists, and every group and child lookup reads
 * those lists rather than the raw input. Group rows show the name on one of five background colors
 * chosen by position. Child rows show a guide's title and its date. Both kinds of row are recycled
 * through holder objects stored as view tags.
 */
package com.lenovo.gamecenter.phone.detail;

import com.lenovo.gamecenter.phone.R;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lenovo.gamecenter.platform.parsejson.model.details.GameStrategyInfo;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameStrategyListInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GameStrategyExpandableAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private String sourceTag;
	private final ArrayList<GameStrategyListInfo> strategyLists;
	
	public GameStrategyExpandableAdapter(Context context, ArrayList<GameStrategyListInfo> strategies,
			String sourceTag) {
		this.context = context;
		this.strategyLists = strategies;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.sourceTag = sourceTag;
		
		// Only groups with at least one strategy are shown
		for (int i = 0; i < strategyLists.size(); i++) {
			GameStrategyListInfo item = strategyLists.get(i);
			// A null datalist is skipped the same way as an empty one.
			if (item.datalist != null) {
				if (item.datalist.size() > 0) {
					// Names and lists are appended together, so index i in groupTitles matches
					// index i in childList.
					groupTitles.add(item.name);
					childList.add(item.datalist);
				}
			}
		}
		
		Log.i("GameStrategyAdapter", "======mGameStrategyInfoList==="+childList.size());
		Log.i("GameStrategyAdapter", "======mTagList==="+groupTitles.size());
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Positions index the filtered lists, not the constructor's input: with input groups [A
		// empty, B with 3 guides], group 0 is B.
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		GameStrategyInfo strategy = childList.get(groupPosition).get(childPosition);
		ChildViewHolder holder;
		
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.game_strategy_listitem, parent, false);
			holder = new ChildViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title_view);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.time_view);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		
		// Any exception from setting the title or formatting the time is swallowed, and the row
		// keeps whatever text was set before the failure.
		try {
			holder.titleView.setText(strategy.title);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			String date = sdf.format(strategy.time);
			holder.timeView.setText(date);
		} catch (Exception e) {
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		String title = groupTitles.get(groupPosition);
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.game_strategy_tag_listitem, parent, false);
			holder = new GroupViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title_view);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		holder.titleView.setText(title);
		// Only the iteration where i equals groupPosition % 5 sets a color: group 7 gets
		// groupColors[2], and group 5 wraps back to groupColors[0].
		for(int i=0;i<5;i++){
			if(groupPosition%5 == i){
				holder.titleView.setBackgroundColor(context.getResources().getColor(groupColors[i]));
			}
		}
		
		convertView.setClickable(false);
		convertView.setOnClickListener(null);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not reported as stable across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * These filtered parallel lists are filled only in the constructor, so later changes to the
	 * input list do not reach them.
	 */
	private List<List<GameStrategyInfo>> childList = new ArrayList<List<GameStrategyInfo>>();
	private List<String> groupTitles = new ArrayList<String>();

	/**
	 * Five row background colors, picked by group position in getGroupView.
	 */
	private final int[] groupColors = { R.color.god_orange_color,
			R.color.god_green_color, R.color.god_textblue_color,
			R.color.god_pink_color, R.color.god_purple_color };
}
