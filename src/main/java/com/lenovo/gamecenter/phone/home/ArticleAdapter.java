/*
 * List adapter that shows home-page articles as images loaded by the shared image loader. The
 * constructor computes the image width and height once, from display metrics and dimension
 * resources. Each newly inflated row gets that size, so all article images match. Rows are
 * recycled through a view holder kept as the view's tag. Each getView call looks up the item by
 * position and asks the loader to display its image URL. setArticles swaps the list, and a null
 * list counts as empty.
 */
package com.lenovo.gamecenter.phone.home;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.home.group.HomeItem;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;

import java.util.ArrayList;

public class ArticleAdapter extends BaseAdapter {

    private String tag = "GArticleAdapter";
    private ArrayList<HomeItem> articles = null;

    private final ImageLoader imageLoader = ImageLoader.getInstance();

    private int imageWidth;
    private int imageHeight;

    public ArticleAdapter(ArrayList<HomeItem> articles) {
        this.articles = articles;
        imageWidth = computeImageWidth();
        imageHeight = computeImageHeight();
        Log.d(tag, "getView >> ArtilesInfo >> mImageWdith : " + imageWidth + " ; mImageHeight : " + imageHeight);
    }

    private int computeImageWidth() {
        Context appCtx = GameWorld.getApplication().getApplicationContext();
        DisplayMetrics displayMetrics = appCtx.getResources().getDisplayMetrics();
        // Uses the shorter screen side, so the width is the same in portrait and landscape.
        int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        float density = displayMetrics.density;
        Log.d(tag, "getView >> ArtilesInfo >> width : " + width + " ; density : " + density);
        int margin = appCtx.getResources().getDimensionPixelOffset(R.dimen.page_margin);
        Log.d(tag, "getView >> ArtilesInfo >> margin : " + margin);
        // Two images sit side by side: subtract the page margin on both sides and a 12dp gap, then
        // halve. For example, a width of 1080 px with a 32 px margin at density 3 gives (1080 - 64
        // - 36) / 2 = 490 px.
        return (int) ((width - 2 * margin - 12 * density) / 2);
    }
    
    private int computeImageHeight() {
        Context appCtx = GameWorld.getApplication().getApplicationContext();
        return appCtx.getResources().getDimensionPixelOffset(R.dimen.home_article_item_height);
    }
    
    public HomeItem getArticle(int idx) {
        if (articles != null) {
            // An index outside the list throws; null comes back only when no list is set.
            return articles.get(idx);
        }
        return null;
    }
    
    public void setClickListener(ArticleCallback callback) {
        this.clickListener = callback;
    }
    
    ArticleCallback clickListener;
    public void setArticles(ArrayList<HomeItem> articles) {
        this.articles = articles;
    }

    @Override
    public int getCount() {
        if (articles != null) {
            return articles.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getArticle(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context appCtx = GameWorld.getApplication().getApplicationContext();
        ArticleViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ArticleViewHolder(this);
            convertView =
                    LayoutInflater.from(appCtx).inflate(
                            R.layout.home_articles_item, null);
            convertView.setOnTouchListener(new ArticleTouchListener(this));
            viewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.home_article_image);
            // The size is applied only when a row is created, and recycled rows keep it.
            viewHolder.imageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ArticleViewHolder) convertView.getTag();
        }

        // fill data and update UI
        HomeItem article = getArticle(position);
        Log.d(tag, "getView >> ArtilesInfo >> img : " + article.imageUrl + " ; url : " + article.url);
        imageLoader.displayImage(article.imageUrl, viewHolder.imageView);
        return convertView;
    }

}
