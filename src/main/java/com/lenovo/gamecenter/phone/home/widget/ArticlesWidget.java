/*
 * Singleton home-page section that shows article items in a two-column grid and opens each one
 * when it is chosen. createView builds the grid and installs an ArticleAdapter. loadArticles later
 * refreshes it by handing the new list to a fresh HandlerThread, whose runnable posts the item
 * swap and then the change notification back to this widget's handler, in that order. gridView is
 * the shared state: loadArticles, adjustHeight and setOnItemClickListener have no effect until
 * createView has set it. Choosing an item sends its URL to one of three screens.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.lenovo.gamecenter.phone.home.ArticleAdapter;
import com.lenovo.gamecenter.phone.home.ArticleCallback;
import com.lenovo.gamecenter.phone.home.group.HomeItem;
import com.lenovo.gamecenter.phone.home.view.HomeGridView;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.parsejson.model.index5.ArtilesInfo;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.LauncherActivityUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;

public class ArticlesWidget extends HomeBaseWidget<ArrayList<ArtilesInfo>> implements ArticleCallback {
  /**
   * Guards lazy creation of the single instance in getInstance.
   */
  private static Object lock = new Object();
  private static ArticlesWidget instance;
  private String TAG = "HomeArtilesWidget";
  /**
   * Created in the constructor, so it runs posts on the looper of the thread that first calls
   * getInstance; ArticlesLoadRunnable posts its adapter updates here from the loader thread.
   */
  Handler handler = null;

  /**
   * Set by createView and null before that; each method that reads it, apart from updateAdapter
   * (called only from createView), checks it for null first.
   */
  GridView gridView;

  private ArticlesWidget() {
    handler = new Handler();
    hasBottomMargin = true;
  }

  /**
   * Opens the in-app forum page for the URL, with paramString3 as its title, then records an
   * analytics event built from the track info. The start and the event share one try block, so if
   * starting the activity throws, the exception is only logged and no event is recorded.
   */
  void startArticleActivity(String paramString1, ArticleTrackInfo paramArticleTrackInfo, String paramString2, String paramString3) {
    Log.d(TAG, "onItemClick >> startArticliesActivity >> url : " + paramString1 + " ; pns : " + paramString2);
    try {
      Context localContext = GameWorld.getApplication().getApplicationContext();
      Intent localIntent1 = new Intent("android.intent.action.VIEW");
      // FLAG_ACTIVITY_NEW_TASK is needed because the start uses the application context, not an
      // Activity.
      localIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      localIntent1.addCategory("android.intent.category.DEFAULT");
      localIntent1.putExtra("key_url", paramString1);
      localIntent1.putExtra("key_start_activity", "FirstPage_Act");
      localIntent1.putExtra("key_action_download_num", "ActDetailDownNum");
      localIntent1.setAction("com.lenovo.gamecenter.phone.action.GAMEWORLDBBSACTIVITY");
      localIntent1.setPackage(AppUtil.getOwnPkgname(localContext));
      localIntent1.putExtra("key_bbs_title", paramString3);
      // When pns is null or empty, the pns and all three tracker extras are left out, and the page
      // gets only the URL, title and fixed source keys.
      if (!TextUtils.isEmpty(paramString2)) {
        localIntent1.putExtra("key_pns", paramString2);
        localIntent1.putExtra("key_tracker_category", paramArticleTrackInfo.category);
        localIntent1.putExtra("key_tracker_action", paramArticleTrackInfo.action);
        localIntent1.putExtra("key_tracker_source", paramArticleTrackInfo.source);
      }
      localContext.startActivity(localIntent1);
      AnalyticsTracker localAnalyticsTracker = AnalyticsTracker.getInstance();
      com.lenovo.lps.reaper.sdk.params.ParamMap localAndroidObject = new com.lenovo.lps.reaper.sdk.params.ParamMap();
      localAndroidObject.put(1, "actUrl", paramArticleTrackInfo.url);
      localAndroidObject.put(2, "actId", paramArticleTrackInfo.actId);
      localAndroidObject.put(4, "position", paramArticleTrackInfo.position);
      localAndroidObject.put(5, "source", paramArticleTrackInfo.source);
      // The current time in milliseconds is cast to int, so only its low 32 bits reach trackEvent.
      localAnalyticsTracker.trackEvent(paramArticleTrackInfo.category, paramArticleTrackInfo.action, paramArticleTrackInfo.date, (int) AppUtil.getCurrentMills(), localAndroidObject);
      return;
    } catch (Exception localException) {
      Log.d(this.TAG, "onItemClick >> startArticliesActivity >> Exception : " + localException.toString());
      localException.printStackTrace();
    }
  }

  /**
   * Lazily creates the one instance under lock, so concurrent first calls still share a single
   * widget, grid and handler.
   */
  public static ArticlesWidget getInstance() {
    synchronized (lock) {
    	if (instance == null) {
    		instance = new ArticlesWidget();
    	}
    	return instance;
    }
    
  }

  /**
   * Builds a new adapter instead of updating the old one and makes this widget its click callback.
   * A null list leaves the grid with no new adapter. gridView must already be set, which
   * createView does before calling this.
   */
  private void updateAdapter(ArrayList<ArtilesInfo> paramArrayList) {
    if (paramArrayList != null) {
      ArticleAdapter localArticleAdapter = new ArticleAdapter(HomeItem.fromArticles(paramArrayList));
      localArticleAdapter.setClickListener(this);
      this.gridView.setAdapter(localArticleAdapter);
      localArticleAdapter.notifyDataSetInvalidated();
    }
  }

  /**
   * Builds the grid from a HomeGridView layout, fills it and wraps it in a titled section whose
   * header click opens the all-activities page. Horizontal spacing is 12 times the screen density,
   * truncated, so density 1.5 gives 18 px.
   */
  public View createView(ArrayList<ArtilesInfo> paramArrayList) {
    Context localContext = GameWorld.getApplication().getApplicationContext();
    hasLeftMargin = true;
    hasRightMargin = true;
    HomeGridView localHomeGridView = new HomeGridView();
    View localView2 = localHomeGridView.getContentView();
    this.gridView = localHomeGridView.getGridView(localView2);
    this.gridView.setTag("artiles");
    this.gridView.setNumColumns(2);
    this.gridView.setSelector(17170445);
    float f = GameWorld.getApplication().getDensity();
    this.gridView.setHorizontalSpacing((int) (f * 12));
    this.gridView.setBackgroundColor(localContext.getResources().getColor(R.color.character_background));
    updateAdapter(paramArrayList);
    return addBackgroundWithTitle(localView2, localContext.getString(R.string.home_events), new AllActivitiesClickListener(this), false);
  }

  /**
   * Reports a touch on this section to the tab listener with false; BannerWidget passes true for
   * the same callback.
   */
  @Override
  public void onTouch() {
    if (this.tabListener != null)
    {
      this.tabListener.onFirstTabChanged(false);
    }
  }

  @Override
  public void setOnItemClickListener(AdapterView.OnItemClickListener paramOnItemClickListener) {
    Log.d(this.TAG, "setOnItemClickListener >> mGameAppGridView : " + this.gridView);
    if (this.gridView != null) {
      this.gridView.setOnItemClickListener(paramOnItemClickListener);
    }
  }

  /**
   * Sends the chosen grid item to a screen. Recommend URLs open the fun activity, URLs with the
   * site prefix open the forum page with tracking, and any other non-empty URL opens the common
   * web view with an empty title. The tracked position is one-based, so item 0 is logged as 1.
   */
  @Override
  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    ArticleAdapter localArticleAdapter = (ArticleAdapter) paramAdapterView.getAdapter();
    int 	i = paramInt + 1;
    HomeItem localHomeItem = localArticleAdapter.getArticle(paramInt);
    // A null item ends the call without opening anything; an empty URL does the same further down.
    if (localHomeItem != null) {
      String 	url = localHomeItem.url;
      Log.d(this.TAG, "onItemClick >> url : " + url + " ; item.pns : " + localHomeItem.pns + " ; position : " + i);
      ArticleTrackInfo localArticleTrackInfo = new ArticleTrackInfo(this);
      localArticleTrackInfo.category = "ActDetail";
      localArticleTrackInfo.action = "ActDetailEnter";
      localArticleTrackInfo.date = AppUtil.formatDate(System.currentTimeMillis());
      localArticleTrackInfo.url = url;
      // The track info is used only by the site-prefix branch, and there actId is always empty for
      // grid items.
      localArticleTrackInfo.actId = "";
      localArticleTrackInfo.position = String.valueOf(i);
      localArticleTrackInfo.source = "FirstPage_Act";
      if (!TextUtils.isEmpty(url)) {
        Object localObject;
        // The recommend check comes before the prefix test, so a recommend URL on the site still
        // goes to the fun activity.
        if (url.indexOf("/gw/recommends/recommends/") >= 0) {
          LauncherActivityUtil.startHomeFunActivity("FirstPage_New", url, false);
        } else if (url.startsWith("http://games.example")) {
          localObject = localHomeItem.pns;
          startArticleActivity(url, localArticleTrackInfo, (String) localObject, "");
        } else {
        	  localObject = new LauncherActivityUtil.CommWebParam();
          ((LauncherActivityUtil.CommWebParam) localObject).url = url;
          ((LauncherActivityUtil.CommWebParam) localObject).title = "";
          LauncherActivityUtil.startCommonWebViewActivity((LauncherActivityUtil.CommWebParam) localObject);
        }
      }
    }
  }

  @Override
  public void reset() {
  }

  /**
   * Each call starts a new HandlerThread, which AdapterNotifyRunnable quits once the adapter has
   * been notified. The new list is applied on this widget's handler, not on that thread.
   */
  public void loadArticles(ArrayList<ArtilesInfo> paramArrayList) {
    HandlerThread localHandlerThread = new HandlerThread("HomeArtilesWidget");
    localHandlerThread.start();
    new Handler(localHandlerThread.getLooper()).post(new ArticlesLoadRunnable(this, paramArrayList, localHandlerThread));
  }

  /**
   * Sets the grid height to the measured height of its first item view, so the height covers one
   * row. For example, a first cell measuring 180 px makes the grid 180 px tall. With no items the
   * height becomes 0, and nothing changes when the grid or its adapter is missing.
   */
  public void adjustHeight() {
    if (this.gridView != null) {
      int i = 0;
      ListAdapter localListAdapter = this.gridView.getAdapter();
      if (localListAdapter != null) {
        if (localListAdapter.getCount() > 0) {
          View localView = localListAdapter.getView(0, null, this.gridView);
          if (localView != null) {
            // measure(0, 0) passes UNSPECIFIED specs in both directions, so the cell reports its
            // natural size.
            localView.measure(0, 0);
            i = localView.getMeasuredHeight();
          }
        }
        ViewGroup.LayoutParams localLayoutParams = this.gridView.getLayoutParams();
        localLayoutParams.height = i;
        this.gridView.setLayoutParams(localLayoutParams);
      }
    }
  }
}
