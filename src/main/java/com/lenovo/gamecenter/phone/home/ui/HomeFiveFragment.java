/*
 * Builds the home page as a pull-to-refresh scroll view whose content layout is filled with
 * singleton widgets (banner, boutique list, articles, news, categories, large apps, albums, user
 * top) from an IndexHome. Data comes in two ways: parseHomeJson turns stored JSON into an
 * IndexHome, and requestHomeData asks the service for fresh data, whose callback caches it. That
 * callback then either rebuilds the widgets through loadHomeFragmentData or updates them through
 * homeDataOnChange. The flags hasLocalHomeData and hasAllData are shared with the callback helpers
 * and choose between those two routes and decide whether a failure shows the retry view. Service
 * calls go through callAfterReady codes that afterServiceReady dispatches, and click events from
 * the widgets are routed back to the matching singleton by view id and tag.
 */
package com.lenovo.gamecenter.phone.home.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.CustomScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.home.widget.AlbumWidget;
import com.lenovo.gamecenter.phone.home.widget.ArticlesWidget;
import com.lenovo.gamecenter.phone.home.widget.BannerWidget;
import com.lenovo.gamecenter.phone.home.widget.CategoryWidget;
import com.lenovo.gamecenter.phone.home.widget.HomeMagicWidget;
import com.lenovo.gamecenter.phone.home.widget.HomeNewsWidget;
import com.lenovo.gamecenter.phone.home.widget.HomeUserTopWidget;
import com.lenovo.gamecenter.phone.home.widget.HotToysWidget;
import com.lenovo.gamecenter.phone.home.widget.LargeAppsWidget;
import com.lenovo.gamecenter.phone.home.widget.TabListener;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.model.Banner;
import com.lenovo.gamecenter.platform.parsejson.FastJsonUtils;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import com.lenovo.gamecenter.platform.parsejson.model.index5.AlbumsInfo;
import com.lenovo.gamecenter.platform.parsejson.model.index5.ArtilesInfo;
import com.lenovo.gamecenter.platform.parsejson.model.index5.CategoriesInfo;
import com.lenovo.gamecenter.platform.parsejson.model.index5.HomeHotWord;
import com.lenovo.gamecenter.platform.parsejson.model.index5.IndexHome;
import com.lenovo.gamecenter.platform.parsejson.model.index5.NewsInfo;
import com.lenovo.gamecenter.platform.parsejson.model.index5.UserEssentialsInfo;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.ui.fragment.BaseFragment;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;

import java.util.ArrayList;

public class HomeFiveFragment extends BaseFragment implements OnTouchListener, OnScrollListener, OnItemClickListener, OnItemSelectedListener,
		OnRefreshListener<ScrollView>, TabListener, Runnable {

	String tag = "HomeFiveFragment";

	// refresh view
	PullToRefreshScrollView refreshView = null;

	// content of widgets
	private LinearLayout contentLayout = null;

	// handler
	HomeHandler2 homeHandler;

	// loading and error info
	private ViewStub errorViewStub;
	private LinearLayout errorView;
	private ViewStub loadingViewStub;
	private LinearLayout loadingView;

	/**
	 * True once loadHomeFragmentData has built widgets from non-null data, and reset to false
	 * whenever stored JSON can't be used. HomeDataUpdater needs it true to update in place, and
	 * LocalDataFallback shows the retry view only while it is false.
	 */
	boolean hasLocalHomeData = false;

	/**
	 * Whether the page last parsed or received passed IndexHome.dataHasFlaw. It starts true, and
	 * an in-place update needs it true, so a flawed page is rebuilt by the next server result.
	 */
	boolean hasAllData = true;

	/**
	 * Inflates the stub only on the first show and attaches the retry listener at that moment, so
	 * the listener is set once. Hiding before any show does nothing, and so does showing when the
	 * stub is missing.
	 */
	final void showLoadingView(boolean show) {
		if (show) {
			if (loadingView != null) {
				if (loadingView.getVisibility() != View.VISIBLE) {
					loadingView.setVisibility(View.VISIBLE);
				}
			} else {
				if (loadingViewStub != null) {
					loadingView = (LinearLayout) loadingViewStub.inflate();
					loadingView.setVisibility(View.VISIBLE);
					loadingView.setOnClickListener(new RetryClickListener(this));
				}
			}
		} else {
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Same lazy inflation as showLoadingView but without a click handler; loadHomeDataFromServer,
	 * LocalDataFallback and the null branch of loadHomeFragmentData toggle the two views as
	 * opposites.
	 */
	final void showErrorView(boolean show) {
		if (show) {
			if (errorView != null) {
				if (errorView.getVisibility() != View.VISIBLE) {
					errorView.setVisibility(View.VISIBLE);
				}
			} else {
				if (errorViewStub != null) {
					errorView = (LinearLayout) errorViewStub.inflate();
					errorView.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (errorView != null) {
				errorView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		needStopRegister = false;

		// Created first because HomeDataCallback, onMessageReceive and the messages below all go
		// through this handler.
		homeHandler = new HomeHandler2(this, this);

		View view = inflater.inflate(R.layout.fragment_home2, container, false);

		refreshView = (PullToRefreshScrollView) view.findViewById(R.id.h_refresh_view);
		contentLayout = (LinearLayout) view.findViewById(R.id.h_content);
		errorViewStub = (ViewStub) view.findViewById(R.id.d_h_error_view);
		loadingViewStub = (ViewStub) view.findViewById(R.id.d_h_loading_view);

		// The layout's refreshable view must be a CustomScrollView or this cast fails; its
		// scroll-stop events reach the widgets through HomeScrollListener.
		CustomScrollView scrollView = (CustomScrollView) refreshView.getRefreshableView();
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.getView();
		scrollView.setScrollViewListener(new HomeScrollListener(this));

		refreshView.setOnRefreshListener(this);

		// This view stays visible while the first request runs. loadHomeFragmentData (once there
		// is data) and LocalDataFallback hide it later.
		showErrorView(true);
		// start banner scrolling after a short delay
		homeHandler.sendEmptyMessageDelayed(1008, 500L);

		homeHandler.sendEmptyMessage(1010);

		return view;
	}

	@Override
	public void onResume() {
		// Paired with onHide in onPause; the banner widget is a shared singleton, so it is told
		// about each visibility change of this fragment.
		BannerWidget.getInstance().onShow();
		super.onResume();
		trackerResumeFragment(HomeFiveFragment.class.getSimpleName());
	}

	@Override
	public void onPause() {
		BannerWidget.getInstance().onHide();
		trackerPauseFragment(HomeFiveFragment.class.getSimpleName());

		super.onPause();
	}

	@Override
	public void onDestroy() {

		// Only these two singletons are reset here; the other widget singletons are not reset by
		// this method.
		HotToysWidget.getInstance().reset();
		HomeUserTopWidget.getInstance().reset();

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Returns null when the fragment is null or when the lookup or the cast to HomeActivity
	 * throws; the exception is logged rather than passed on.
	 */
	final HomeActivity getHomeActivitySafe(HomeFiveFragment homeFragment) {
		HomeActivity homeActivity = null;
		try {
			if (homeFragment != null) {
				homeActivity = (HomeActivity) homeFragment.getActivity();
			}
		} catch (Exception e) {
			Log.d(tag, "get home activity error.", e);
		}
		return homeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.h_banner_widget:
			BannerWidget.getInstance().onItemSelected(parent, view, position, id);
			break;
		case R.id.h_activities_widget:

			// This local shadows the field tag, which is why the log call uses this.tag.
			String tag = (String) parent.getTag();
			Log.d(this.tag, "onItemClick >> tag : " + tag);
			if ("artiles".equals(tag)) {
				ArticlesWidget.getInstance().onItemSelected(parent, view, position, id);
			} else if ("albums".equals(tag)) {
				AlbumWidget.getInstance().onItemSelected(parent, view, position, id);
			}

			break;
		// Both ids share one branch, so only the tag decides whether news, user top or large apps
		// handles the click.
		case R.id.listview_home_game: // the large apps list (tag "large_apps")
		case R.id.h_news_category_widget:

			String newsCategoryTag = (String) parent.getTag();
			if ("news".equals(newsCategoryTag)) {
				HomeNewsWidget.getInstance().onItemSelected(parent, view, position, id);
			} else if ("user_top".equals(newsCategoryTag)) {
				HomeUserTopWidget.getInstance().onItemSelected(parent, view, position, id);
			} else if ("large_apps".equals(newsCategoryTag)) {
				LargeAppsWidget.getInstance().onItemSelected(parent, view, position, id);
			}
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Only the banner's id is handled; selections from any other list do nothing.
		switch (parent.getId()) {
		case R.id.h_banner_widget:
			BannerWidget.getInstance().onItemClick(parent, view, position, id);
			break;

		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// HotToysWidget registers this fragment as its list scroll listener in loadBoutiqueWidget,
		// so its own scroll events come back here and are passed on to it.
		HotToysWidget.getInstance().onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		Log.d(tag, "onRefresh >> refreshView : " + refreshView);
		// The request only starts here; 1006 is sent at once, and HomeDataCallback sends it again
		// when the result arrives.
		requestHomeData();
		// refresh complete
		homeHandler.sendEmptyMessage(1006);
	}

	/**
	 * Called by RetryClickListener; it hides the view carrying the retry listener and shows the
	 * other one before the request starts.
	 */
	final void loadHomeDataFromServer() {
		Log.d(tag, "loadHomeDataFromServer..............");

		showLoadingView(false);
		showErrorView(true);
		requestHomeData();
	}

	@Override
	public void onMessageReceive(int what, Bundle bundle) {
		// Turns an incoming event into a handler message carrying the bundle, so HomeHandler2
		// handles it on the handler's own looper.
		Message msg = homeHandler.obtainMessage(what);
		msg.setData(bundle);
		msg.sendToTarget();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void run() {
	}

	/**
	 * Asks for client config and then home data; each code given to callAfterReady has a case in
	 * afterServiceReady that makes the service call.
	 */
	public void requestHomeData() {
		requestClientConfig();
		callAfterReady(1001);
	}

	private void fetchHome5Data(IApiService service) throws RemoteException {
		// A new callback per request means overlapping requests each deliver their own result to
		// the fragment.
		service.getHome5DataBychannel("third", new HomeDataCallback(this));
	}

	@Override
	protected void afterServiceReady(ServiceManager serviceManager, int type, Object... args) {
		super.afterServiceReady(serviceManager, type, args);
		IApiService service = null;
		// Unknown codes are ignored. If a service call throws RemoteException the callback never
		// runs, so neither refresh-complete nor the local fallback is posted for that request.
		switch (type) {
		// client config
		case 1002:

			service = serviceManager.getService(IApiService.class);
			try {
				service.getClientConfig(new ClientConfigCallback(this));
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
			break;
		// home data
		case 1001:
			service = serviceManager.getService(IApiService.class);
			try {
				fetchHome5Data(service);
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
			break;
		// feedback remainder
		case 1003:
			service = serviceManager.getService(IApiService.class);
			String deviceid = AppUtil.getDeviceId();
			try {
				// A stored check time of 0, meaning none was saved, is replaced with the current
				// time.
				long checktime = PreferenceManager.getDefaultSharedPreferences(GameWorld.mApplication).getLong("key_feedback_checktime", 0l);
				if (checktime == 0l) {
					checktime = System.currentTimeMillis();
				}
				// The account name is sent only when logged in; otherwise an empty string is sent.
				service.getRemainder(deviceid, "feedback", checktime,
						GameWorld.getApplication().isLogined() ? AppUtil.getAccountUserName(getActivity()) : "", new RemainderCallback(this));
			} catch (RemoteException e) {
				Log.d(tag, "get remainder error.", e);
			}
			break;
		}

	}

	public void requestClientConfig() {
		callAfterReady(1002);
	}

	public void requestRemainder() {
		callAfterReady(1003);
	}

	/**
	 * Elapsed time is now minus the check time HomeDataCallback saves on each success. With no
	 * saved time, the default 0 makes the elapsed time equal the full current time, so a request
	 * is sent if the network is up. Right after a server result has been stored the elapsed time
	 * is small, so rebuilding from that result does not start another request.
	 */
	final void checkHomeDataExpired() {
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
			long lastTime = AppUtil.getCurrentMills() - sp.getLong("key_home_check_time", 0l);
			boolean checkResult = lastTime > Settings.CHECK_INTERVAL;
			Log.d(tag, "checkResult >> checkResult : " + checkResult);
			if (checkResult) {
				if (NetworkUtil.checkNetwork(getActivity())) {
					requestHomeData();
				}
			}

		} catch (Exception e) {
			Log.d(tag, "check home data cache is out time error.", e);
		}
	}

	/**
	 * Reads the JSON that HomeDataCallback stores under key_home; returns null when nothing is
	 * stored or the preferences can't be read.
	 */
	final String getLocalHomeData() {
		String homeStr = null;
		try {
			homeStr = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("key_home", null);
		} catch (Exception e) {
			Log.d(tag, "get local home data error.", e);
		}
		return homeStr;
	}

	/**
	 * Hides the loading view, then shows the stored page only if it parses and has at least one
	 * hot word; otherwise it requests from the server. Because loadHomeFragmentData runs inside
	 * the try, an exception while building widgets also clears hasLocalHomeData and starts a
	 * request. Empty text or the literal text null counts as no data.
	 */
	void parseHomeJson(String homeStr) {
		showLoadingView(false);
		if (!TextUtils.isEmpty(homeStr) && !"null".equalsIgnoreCase(homeStr) && homeStr.length() > 0) {
			IndexHome mhomepage = null;
			try {
				mhomepage = FastJsonUtils.getSingleBean(homeStr, IndexHome.class);
				if (mhomepage != null) {
					// Recorded even when the page is then rejected for lacking hot words.
					hasAllData = !mhomepage.dataHasFlaw();
					if (mhomepage.hotWords != null && !mhomepage.hotWords.isEmpty()) {
						loadHomeFragmentData(mhomepage, false);
					} else {
						hasLocalHomeData = false;
						requestHomeData();
					}
				} else {
					hasLocalHomeData = false;
					requestHomeData();
				}

			} catch (Exception e) {
				Log.d(tag, "Exception : " + e.toString());
				e.printStackTrace();
				hasLocalHomeData = false;
				requestHomeData();
			}
		} else {
			requestHomeData();
		}
	}

	/**
	 * Always clears contentLayout first, then adds the widgets in a fixed order: banner, magic
	 * indicator, boutique list, articles, news, categories, large apps, albums, user top. Sections
	 * with null or empty lists are skipped. A null page leaves the layout empty and shows the
	 * retry view instead.
	 */
	final void loadHomeFragmentData(IndexHome homeData, boolean reqeustData) {
		Log.d(tag, "loadHomeFragmentData >> homeData : " + homeData);
		contentLayout.removeAllViews();
		if (homeData != null) {
			hasLocalHomeData = true;
			showErrorView(false);
			LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// One LayoutParams instance with this top margin is shared by most sections; the
			// banner and magic views are added without it, and user top uses its own.
			contentParam.topMargin = getActivity().getResources().getDimensionPixelOffset(R.dimen.h_random_advert_margin_top);

			ArrayList<Banner> banners = homeData.banner;
			View bannerView = loadBannerWidget(banners, contentParam);

			HomeMagicWidget magicWidget = HomeMagicWidget.getInstance();
			View indicatorView = magicWidget.createView(UiUtils.getFeatureUrl());
			magicWidget.setOnItemClickListener((OnItemClickListener) this);
			magicWidget.setActionListener((HomeActivity) getActivity());
			contentLayout.addView(indicatorView);

			// bannerView is null when there are no banners; both views are handed to the boutique
			// widget as its header and footer.
			loadBoutiqueWidget(homeData.boutiqueApps, contentParam, bannerView, indicatorView);

			ArrayList<ArtilesInfo> artiles = homeData.activities;
			loadArticleWidget(artiles, contentParam);

			ArrayList<NewsInfo> news = homeData.news;
			loadNewsWidget(news, contentParam);

			ArrayList<CategoriesInfo> categoriesData = homeData.categories;
			loadCategoriesWidget(categoriesData, contentParam);

			ArrayList<GameItem> largeApps = homeData.largeApps;
			loadLargeAppsWidget(largeApps, contentParam);

			ArrayList<AlbumsInfo> albums = homeData.albums;
			loadAlbumsWidget(albums, contentParam);

			ArrayList<GameItem> userTopInfo = homeData.useressentials;
			loadUserTopWidget(userTopInfo);

			// Run after building, so a cached page older than Settings.CHECK_INTERVAL triggers a
			// fresh server request.
			checkHomeDataExpired();

			ArrayList<HomeHotWord> hotWords = homeData.hotWords;

			showHotWords(hotWords);

			// load remaining data once the widgets have been rendered
			homeHandler.sendEmptyMessageDelayed(1007, 300L);
		} else {
			showLoadingView(true);
			showErrorView(false);
		}
	}

	/**
	 * show hot words
	 */
	private void showHotWords(ArrayList<HomeHotWord> hotWords) {
		// Null entries are skipped; an empty or null list leaves the activity's search words
		// unchanged.
		if (hotWords != null && !hotWords.isEmpty()) {
			ArrayList<String> words = new ArrayList<String>();
			for (HomeHotWord hotWord : hotWords) {
				if (hotWord != null) {
					words.add(hotWord.getName());
				}
			}
			((HomeActivity) getActivity()).addSearchWords(words);
		}
	}

	/**
	 * update the existing widgets with new home data
	 */
	final void homeDataOnChange(IndexHome homeData) {
		// Each section is updated only when its new list is non-empty, so an empty or missing
		// section keeps showing the old content; the magic widget is always refreshed.
		Log.d(tag, "homeDataOnChange >> homeData : " + homeData);
		if (homeData != null) {
			if (homeData.banner != null && !homeData.banner.isEmpty()) {
				Log.d(tag, "homeDataOnChange >> homeData.banner.size : " + homeData.banner.size());
				BannerWidget.getInstance().updateBanners(homeData.banner);
			}
			HomeMagicWidget.getInstance().refresh(UiUtils.getFeatureUrl());

			ArrayList<UserEssentialsInfo> boutiqueApps = homeData.boutiqueApps;
			if (boutiqueApps != null && !boutiqueApps.isEmpty()) {
				HotToysWidget.getInstance().updateContent(boutiqueApps);
			}

			ArrayList<ArtilesInfo> artiles = homeData.activities;
			if (artiles != null && !artiles.isEmpty()) {
				ArticlesWidget.getInstance().loadArticles(artiles);
			}

			ArrayList<NewsInfo> news = homeData.news;
			if (news != null && !news.isEmpty()) {
				HomeNewsWidget.getInstance().refresh(news);
			}

			ArrayList<CategoriesInfo> categoriesData = homeData.categories;
			if (categoriesData != null && !categoriesData.isEmpty()) {
				CategoryWidget.getInstance().updateCategories(categoriesData);
			}
			ArrayList<AlbumsInfo> albums = homeData.albums;
			if (albums != null && !albums.isEmpty()) {
				AlbumWidget.getInstance().loadAlbumsAsync(albums);
			}

			ArrayList<GameItem> userTopInfo = homeData.useressentials;
			if (userTopInfo != null && !userTopInfo.isEmpty()) {
				HomeUserTopWidget.getInstance().loadGamesAsync(userTopInfo);
			}

			ArrayList<GameItem> largeApps = homeData.largeApps;
			if (largeApps != null && !largeApps.isEmpty()) {
				LargeAppsWidget.getInstance().loadAsync(largeApps);
			}

		} else {
			// With no data, only the view from errorViewStub is hidden; the widgets are left as
			// they are.
			showErrorView(false);
		}
	}

	/**
	 * load banner widget
	 */
	private View loadBannerWidget(ArrayList<Banner> banners, ViewGroup.LayoutParams contentParam) {
		View bannerView = null;
		Log.d(tag, "loadBannerWidget >> banners  : " + banners);
		// Returns null and adds nothing when there are no banners; the caller passes this result
		// on as a header view.
		if (banners != null && !banners.isEmpty()) {
			Log.d(tag, "loadBannerWidget >> banners  >> size: " + banners.size());
			BannerWidget widget = BannerWidget.getInstance();
			bannerView = widget.createView(banners);
			widget.setOnItemClickListener((OnItemClickListener) this);
			widget.setOnItemSelectedListener((OnItemSelectedListener) this);
			widget.setOnTouchListener((OnTouchListener) this);
			widget.setTabListener((TabListener) this);
			contentLayout.addView(bannerView);
		}
		return bannerView;
	}

	/**
	 * load articles data
	 */
	private void loadArticleWidget(ArrayList<ArtilesInfo> artiles, ViewGroup.LayoutParams contentParam) {
		if (artiles != null && !artiles.isEmpty()) {

			Log.d(tag, "loadHomeFragmentData >> artiles.size : " + artiles.size());
			ArticlesWidget widget = ArticlesWidget.getInstance();
			View actView = widget.createView(artiles);
			widget.setOnItemClickListener((OnItemClickListener) this);
			widget.setTabListener((TabListener) this);
			contentLayout.addView(actView, contentParam);
			// Height fitting runs after the view is added to contentLayout, the same order the
			// other loaders use.
			widget.adjustHeight();
		}
	}

	/**
	 * load boutique data
	 */
	private void loadBoutiqueWidget(ArrayList<UserEssentialsInfo> categoriesData, ViewGroup.LayoutParams contentParam, View headerView,
			View indicatorView) {
		if (categoriesData != null && !categoriesData.isEmpty()) {
			HotToysWidget widget = HotToysWidget.getInstance();
			// Context and header and footer views are set before createView, while the scroll view
			// and listeners are set after it.
			widget.setContext(getActivity());
			widget.setHeaderView(headerView);
			widget.setFooterView(indicatorView);

			View hottoysWidget = widget.createView(categoriesData);
			widget.setScrollView(refreshView);
			widget.setOnScrollListener(this);
			widget.setTabListener(this);

			contentLayout.addView(hottoysWidget, contentParam);
			widget.resizeListView();
		}
	}

	/**
	 * load albums widget
	 */
	private void loadAlbumsWidget(ArrayList<AlbumsInfo> albums, ViewGroup.LayoutParams contentParam) {
		if (albums != null && !albums.isEmpty()) {
			AlbumWidget widget = AlbumWidget.getInstance();
			widget.setActionListener((HomeActivity) getActivity());

			View view = widget.createView(albums);
			widget.setOnItemClickListener((OnItemClickListener) this);
			widget.setTabListener(this);
			contentLayout.addView(view, contentParam);
			widget.updateListHeight();
		}
	}

	/**
	 * load news widget
	 */
	private void loadNewsWidget(ArrayList<NewsInfo> newsData, ViewGroup.LayoutParams contentParam) {
		if (newsData != null && !newsData.isEmpty()) {
			HomeNewsWidget widget = HomeNewsWidget.getInstance();
			View categoriesWidget = widget.createView(newsData);
			widget.setTabListener(this);
			widget.setOnItemClickListener((OnItemClickListener) this);
			contentLayout.addView(categoriesWidget, contentParam);
			widget.fitListHeight();
		}
	}

	private void loadLargeAppsWidget(ArrayList<GameItem> data, ViewGroup.LayoutParams contentParam) {
		if (data != null && !data.isEmpty()) {
			LargeAppsWidget widget = LargeAppsWidget.getInstance();
			widget.setContext(getActivity());
			View view = widget.createView(data);
			Log.d(tag, "loadLargeAppsWidget >> setOnItemClickListener .......");
			widget.setOnItemClickListener(this);
			contentLayout.addView(view, contentParam);
			widget.adjustListHeight();
		}
	}

	/**
	 * load categories widget
	 */
	private void loadCategoriesWidget(ArrayList<CategoriesInfo> categoriesData, ViewGroup.LayoutParams contentParam) {
		if (categoriesData != null && !categoriesData.isEmpty()) {
			CategoryWidget widget = CategoryWidget.getInstance();
			// Receives this fragment's child fragment manager rather than the activity's.
			widget.setFragmentManager(getChildFragmentManager());
			widget.setActionListener((HomeActivity) getActivity());
			View categoriesWidget = widget.createView(categoriesData);
			widget.setOnItemClickListener((OnItemClickListener) this);
			widget.setTabListener((TabListener) this);
			contentLayout.addView(categoriesWidget, contentParam);
		}
	}

	/**
	 * load user top widget
	 */
	private void loadUserTopWidget(ArrayList<GameItem> categoriesData) {
		// User top gets its own params with equal top and bottom margins instead of contentParam;
		// they are built even when the list is empty.
		LinearLayout.LayoutParams topLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		topLayoutParam.bottomMargin = topLayoutParam.topMargin = getActivity().getResources()
				.getDimensionPixelOffset(R.dimen.h_user_top_item_margin_tb);
		if (categoriesData != null && !categoriesData.isEmpty()) {
			HomeUserTopWidget widget = HomeUserTopWidget.getInstance();
			widget.setContext(getActivity());
			View userTopWidget = widget.createView(categoriesData);
			widget.setOnItemClickListener((OnItemClickListener) this);
			widget.setTabListener((TabListener) this);
			contentLayout.addView(userTopWidget, topLayoutParam);
			widget.fitListHeight();
		}
	}

	@Override
	public void onFirstTabChanged(boolean onFirstTabState) {
		Log.d(tag, "slidingInWidget : " + onFirstTabState);
		// Sliding is enabled on the activity only when the widget reports that it is not on its
		// first tab.
		setActivityLoading(!onFirstTabState);
	}

	private void setActivityLoading(boolean slideEnable) {
		HomeActivity activity = (HomeActivity) getActivity();
		if (activity != null) {
			activity.setSlidingEnabled(slideEnable);
		}
	}

	/**
	 * Applies the package-name filter to the three list widgets.
	 */
	void refreshWidgets(String packageName) {
		HotToysWidget.getInstance().filterContent(packageName);
		HomeUserTopWidget.getInstance().filterContent(packageName);
		LargeAppsWidget.getInstance().filterContent(packageName);
	}

}
