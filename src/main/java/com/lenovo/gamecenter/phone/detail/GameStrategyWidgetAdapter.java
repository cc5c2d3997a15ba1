/*
 * Adapts a flat list of strategy guides for a plain list widget. Each row shows a guide's title,
 * its time formatted as year.month.day, and an icon whose visibility depends on the hideFirstIcon
 * flag. Rows are recycled through a StrategyWidgetViewHolder stored as the view's tag.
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

import com.lenovo.gamecenter.platform.parsejson.model.details.GameStrategyInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class GameStrategyWidgetAdapter extends BaseAdapter{
    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<GameStrategyInfo> strategies;
    private boolean hideFirstIcon;
    
    public GameStrategyWidgetAdapter(Context context,
            ArrayList<GameStrategyInfo> strategies,String sourceTag,boolean hideFirstIcon) {
        this.context = context;
        this.strategies = strategies;
        // The caller's list is kept by reference, so getCount and getView see later changes to it;
        // a null list throws here on size().
        Log.i("test_guide", "GameStrategyWidgetAdapter="+this.strategies.size());
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.hideFirstIcon = hideFirstIcon;
    }
    
    @Override
    public int getCount() {
        return strategies.size();
    }

    @Override
    public Object getItem(int position) {
        return strategies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StrategyWidgetViewHolder holder;

        if (convertView == null) {
            convertView = this.inflater.inflate(
                    R.layout.game_strategy_listitem, parent, false);
            holder = new StrategyWidgetViewHolder();
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.title_view);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.time_view);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_new);
            convertView.setTag(holder);
        } else {
            holder = (StrategyWidgetViewHolder) convertView.getTag();
        }

        // The data is read after the holder is resolved, and every view is set again, so a
        // recycled row shows nothing left over from its previous position.
        GameStrategyInfo strategy = this.strategies.get(position);
        Log.i("test_guide", "strategy.mTitle="+strategy.title);
        Log.i("test_guide", "strategy.mGuideUrl="+strategy.time);
        Log.i("test_guide", "strategy.mGuideUrl="+strategy.id);
        Log.i("test_guide", "strategy.mGuideUrl="+strategy.url);
        holder.titleView.setText(strategy.title);
        // Unlike the expandable adapter, this formatting is not wrapped in a try, so a time value
        // that SimpleDateFormat rejects throws out of getView.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String date = sdf.format(strategy.time);
        holder.dateView.setText(date);
        // Only position 0 is hidden. Every other row shows the icon.
        if(hideFirstIcon && position == 0){
            holder.iconView.setVisibility(View.GONE);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }

}
