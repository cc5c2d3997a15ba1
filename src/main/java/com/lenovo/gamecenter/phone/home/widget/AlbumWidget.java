/*
 * Singleton home-page widget that shows albums as a two-column grid under a titled background.
 * createView builds the grid and binds an ArticleAdapter; taps come back through onItemSelected,
 * which opens AlbumDetailActivity and records an analytics event. gridView is set only by
 * createView, so setOnItemClickListener and updateListHeight do nothing before it runs.
 * loadAlbumsAsync hands album data to an AlbumLoader on a new background thread.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.album.ui.AlbumDetailActivity;
import com.lenovo.gamecenter.phone.home.ArticleAdapter;
import com.lenovo.gamecenter.phone.home.ArticleCallback;
import com.lenovo.gamecenter.phone.home.group.HomeItem;
import com.lenovo.gamecenter.phone.home.view.HomeGridView;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.parsejson.model.index5.AlbumsInfo;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;

public class AlbumWidget extends HomeBaseWidget<ArrayList<AlbumsInfo>> implements ArticleCallback {
    
    private String tag6 = "HomeAlbumWidget";

    GridView gridView;
    
    /**
     * Created lazily under lock, so concurrent first calls share one instance.
     */
    private static AlbumWidget instance = null;
    private static Object lock = new Object();
    
    Handler handler = null;
    
    /**
     * new Handler() binds to the looper of the thread that first calls getInstance, so that thread
     * needs a Looper.
     */
    private AlbumWidget() {
        hasBottomMargin = true;
        handler = new Handler();
    }

    /**
     * Does nothing for a null item or an item without albumsInfo, such as one built from an
     * article.
     */
    private void startAlbumActivity(HomeItem albums) {
        if(albums != null) {
            Context context = GameWorld.getApplication()
                    .getApplicationContext();

            AlbumsInfo info = albums.albumsInfo;
            if(info != null) {
                Log.d(tag6, "startAlbumActivity >> a.showDate : " + info.id);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("key_albums_type", 0);
                intent.setClass(context, AlbumDetailActivity.class);
                intent.putExtra("key_uuid", info.id);
                // This later key_albums_type value replaces the 0 put earlier, so the activity
                // receives 2.
                intent.putExtra("key_albums_type", 2);
                context.startActivity(intent);
            }
        }
    }
    
    public static AlbumWidget getInstance() {
        synchronized(lock) {
            if(instance == null) {
                instance = new AlbumWidget();
            }
            return instance;
        }
    }
    
    /**
     * A null list leaves the grid's current adapter in place.
     */
    private void bindAlbums(ArrayList<AlbumsInfo> albums) {
        if(albums != null) {
            ArticleAdapter adapter = new ArticleAdapter(HomeItem.fromAlbums(albums));
            gridView.setAdapter(adapter);
            // Registers this widget, as an ArticleCallback, to receive the adapter's clicks.
            adapter.setClickListener(this);
            adapter.notifyDataSetInvalidated();
        }
    }

    public View createView(ArrayList<AlbumsInfo> albums) {
        HomeGridView gv = new HomeGridView();
        View gameView = gv.getContentView();
        hasLeftMargin = true;
        hasRightMargin = true;

        gridView = gv.getGridView(gameView);
        gridView.setTag("albums");
        gridView.setNumColumns(2);
        gridView.setSelector(android.R.color.transparent);

        float density = GameWorld.getApplication().getDensity();
        // Converts a 12 dp column gap to pixels; for example, density 2.0 gives 24 px.
        gridView.setHorizontalSpacing((int) (12 * density));
        
        gridView.setBackgroundColor(GameWorld.getApplication().getApplicationContext().getResources().getColor(R.color.character_background));
        bindAlbums(albums);

        // The title row's more action goes to MoreAlbumClickListener. The method returns the
        // wrapped view, not the bare grid.
        return super.addBackgroundWithTitle(gameView, GameWorld.getApplication().getApplicationContext().getString(R.string.home_more_albums),
                new MoreAlbumClickListener(this), false);
    }

    /**
     * Reports the touch to tabListener with false when a listener is set.
     */
    @Override
    public void onTouch() {
        if(tabListener != null) {
            tabListener.onFirstTabChanged(false);
        }
        
    }

    @Override
    public void reset() { }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        if (this.gridView != null) {
            this.gridView.setOnItemClickListener(l);
        }
    }

    /**
     * parent must hold an ArticleAdapter. A null item at position skips both the launch and the
     * tracking.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ArticleAdapter adapter = (ArticleAdapter) parent.getAdapter();
        HomeItem album = adapter.getArticle(position);
        if(album != null) {
            startAlbumActivity(album);
            /*统计-首页专辑点击*/
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            com.lenovo.lps.reaper.sdk.params.ParamMap params = new com.lenovo.lps.reaper.sdk.params.ParamMap();
            params.put(1, "catId", album.id);
            // Position is logged 1-based; for example, the first tile is "1".
            params.put(4, "position", String.valueOf(position+1));
            tracker.trackEvent("FirstPage", "FpAbmEnter", null, 0, params);
        }
    }

    public void loadAlbumsAsync(ArrayList<AlbumsInfo> content) {
        // Each call starts a new HandlerThread, which is handed to AlbumLoader along with the
        // data.
        HandlerThread task = new HandlerThread("HomeAlbumWidget");
        task.start();
        
        Handler loadHandler = new Handler(task.getLooper());
        loadHandler.post(new AlbumLoader(this, content, task));
    }
    public void updateListHeight() {
        if(this.gridView != null) {
            ListAdapter adapter = gridView.getAdapter();
            int totalHeight = 0;
            if(adapter != null) {
                if(adapter.getCount() > 0) {
                    View view = adapter.getView(0, null, gridView);
                    if(view != null) {
                        // measure(0, 0) passes UNSPECIFIED specs, so the cell takes its natural
                        // size.
                        view.measure(0, 0);
                        totalHeight = view.getMeasuredHeight();
                    }
                }
                
                ViewGroup.LayoutParams params = gridView.getLayoutParams();
                int divider = 0;
                // With divider 0, the height equals the first cell's measured height, for example
                // 180 px; an empty adapter gives 0.
                params.height = totalHeight + divider * (adapter.getCount() - 1);
                gridView.setLayoutParams(params);
            }
        }
    }
}
