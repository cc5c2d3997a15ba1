/*
 * Feeds the one-key download list from a shared list of GameSelection entries. Each row shows the
 * game's icon, name, category and formatted size, plus a check mark that mirrors the entry's
 * selected flag. Row clicks go to GameItemClickListener, which edits the same entries and the
 * activity's totals.
 */
package com.lenovo.game.phone.introduce;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.gamecenter.platform.utils.AppUtil;

import java.util.List;

class GameListAdapter extends BaseAdapter {
    
    final List<GameSelection> items;
    private Context context;
    final OneKeyDownloadActivity activity;
    
    public GameListAdapter(OneKeyDownloadActivity argActivity, Context context, List data) {
        super();
        this.activity = argActivity;
        this.items = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        // getItem and getItemId both return the position itself, not the entry.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view field and the check mark are set on each call, which
        // overwrites whatever the previous row left.
        if(null == convertView) {
            convertView = android.view.View.inflate(context, R.layout.main_one_key_download_list, null);
        }
        TextView gameName = (TextView) convertView.findViewById(R.id.game_name);
        TextView gameSize = (TextView) convertView.findViewById(R.id.game_size);
        ImageView gameImg = (ImageView) convertView.findViewById(R.id.game_item_img);
        ImageView checkSelect = (ImageView) convertView.findViewById(R.id.check_select_img);
        GameInfo2 game = items.get(position).game;
        activity.imageLoader.displayImage(game.iconUrl, gameImg);
        gameName.setText(game.name);
        gameSize.setText(game.category+" "+ AppUtil.formatSize(game.size));
        if (items.get(position).selected)
            checkSelect.setVisibility(android.view.View.VISIBLE);
        else
            checkSelect.setVisibility(android.view.View.INVISIBLE);
        // the position is read back by the click listener
        convertView.setTag( Integer.valueOf(position));
        // A new listener is attached on each bind. It holds no row state, because it reads the row
        // from the tag.
        convertView.setOnClickListener(new GameItemClickListener(this));

        return convertView;
    }

}
