/*
 * List adapter for home-page news items. Each row shows a title, content cut off with an ellipsis,
 * a publish date without the year, and an image from the shared image loader. Rows are recycled
 * through a NewsViewHolder kept as the view's tag. The adapter is the touch listener for every row
 * and forwards touches to the registered NewsClickListener. The list is a public field that
 * setNews can replace, and a null list counts as empty.
 */
package com.lenovo.gamecenter.phone.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.parsejson.model.index5.NewsInfo;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter implements View.OnTouchListener {

    private String tag = "GNewsAdapter";
    public ArrayList<NewsInfo> news = null;

    private final ImageLoader imageLoader = ImageLoader.getInstance();

    public NewsAdapter(ArrayList<NewsInfo> news) {
        this.news = news;
    }

    public NewsInfo getNews(int idx) {
        if (news != null) {
            // An index outside the list throws; null comes back only when no list is set.
            return news.get(idx);
        }
        return null;
    }
    
    public void setClickListener(NewsClickListener callback) {
        this.listener = callback;
    }
    
    private NewsClickListener listener;
    public void setNews(ArrayList<NewsInfo> news) {
        this.news = news;
    }

    @Override
    public int getCount() {
    	if ( news != null) {
            return news.size();
        }
		return 0;
	}

    @Override
	public Object getItem(int position) {
        return getNews(position);
	}

    @Override
	public long getItemId(int position) {
        return position;
	}

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        Context appCtx = GameWorld.getApplication().getApplicationContext();
        NewsViewHolder holder = null;
		if (null == convertView){
            holder = new NewsViewHolder(this);
			convertView =
                    LayoutInflater.from(appCtx).inflate(R.layout.home_newslist_item, null);
            // Registered once per inflated row; recycled rows keep the listener.
            convertView.setOnTouchListener(this);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.home_news_content);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.home_news_date);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.home_news_title);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.home_news_image);
            holder.divider = convertView
                    .findViewById(R.id.news_divider);
			convertView.setTag(holder);
		} else {
            holder = (NewsViewHolder) convertView.getTag();
        }
        
        // The divider is hidden only on the last row. A recycled row may arrive hidden, so the
        // else branch restores it.
        if(position == getCount()-1){
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        NewsInfo newsInfo = getNews(position);
        
        holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
        holder.contentView.setText(newsInfo.content);
        holder.dateView
                .setText(AppUtil.formatNoYearDate(Long
                        .valueOf(newsInfo.publishDate).longValue()));
        holder.titleView.setText(newsInfo.title);

        imageLoader.displayImage(newsInfo.image, holder.imageView);
        return convertView;
	}

    @Override
	public boolean onTouch(View v, MotionEvent event) {
        // Calls onMoreClick for every touch event on a row, whatever its action. Returning false
        // leaves the event to the row's normal handling.
        if (listener != null) {
            listener.onMoreClick();
        }
		return false;
	}
	
}
