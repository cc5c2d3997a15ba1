/*
 * Pages games from the API service into a ListView. onCreate and onNewIntent read the category or
 * tag from the intent, loadGames queues a LOAD_GAMES call through callAfterReady, and
 * afterServiceReady sends it to the category or tag API with a DetailApiCallback. The requesting
 * flag keeps one request in flight; onGamesLoaded and showLoadFailed clear it, and onGamesLoaded
 * also moves startIndex to the number of games listed. Scrolling to the last row asks for the next
 * page. GameListAdapter draws the same games list that the callback fills.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.GameListAdapter;
import com.lenovo.gamecenter.phone.search.ui.SearchActivity;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.model.BriefGame;
import com.lenovo.gamecenter.platform.model.Download;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.model.Installed;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;

import java.util.ArrayList;

/**
 * The games of one category (extras category_cateid, category_title; the large games list by its
 * action) or of one booked tag (key_tag_code), a page of PAGE_SIZE at a time: the next page is asked for when the list is
 * scrolled to its end, until the server marks the end page or all allcount games are listed.
 * Pages arrive through DetailApiCallback and reach the views through DetailMessageHandler.
 */
public class CategoryDetailActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	/**
	 * Games asked for per request. startIndex, not pageIndex, places each request: after a first
	 * page of 21 games, the next request asks for 21 games from index 21.
	 */
	private static final int PAGE_SIZE = 21;
	/**
	 * The what code passed to callAfterReady for a page load. afterServiceReady acts only on it
	 * and reads params in the order categoryId, tagCode, startIndex, PAGE_SIZE.
	 */
	private static final int LOAD_GAMES = 13;

	final String logTag = "CategoryDetailActivity";
	/**
	 * onMessageReceive re-posts every message to it, and so does a failed remote call; onDestroy
	 * clears its activityRef.
	 */
	DetailMessageHandler handler;
	/** key_view_source1 of the starting intent; null when the caller put none. */
	String source;

	/** Filled by DetailApiCallback from each page, in step with each other. */
	final ArrayList<Game> games = new ArrayList<Game>();
	final ArrayList<BriefGame> briefGames = new ArrayList<BriefGame>();
	/**
	 * Total number of games reported by the server; together with endPage it decides allLoaded.
	 */
	int allCount;
	/**
	 * A value of 1 marks the last page and ends paging.
	 */
	int endPage;
	/**
	 * Number of finished loads. While it is 0, loadGames skips the allLoaded check.
	 */
	int pageIndex;
	/**
	 * Offset of the next request; onGamesLoaded keeps it equal to loadedCount.
	 */
	int startIndex;
	int loadedCount;

	private String categoryId;
	private String categoryTitle;
	private String tagCode;
	/**
	 * True from loadGames until onGamesLoaded or showLoadFailed. It blocks the repeated requests
	 * that onScroll fires while the list end stays in view.
	 */
	private boolean requesting;

	private TextView titleView;
	private ListView listView;
	private GameListAdapter adapter;
	private ViewStub loadingStub;
	private ViewStub emptyStub;
	/**
	 * Both are inflated from their stubs by setViewState the first time they are needed, so they
	 * are null until then.
	 */
	private LinearLayout loadingView;
	private LinearLayout emptyView;

	/**
	 * Static bridges that let other classes of this package reach three private methods: refresh
	 * one game's row, set the view state, and clear the lists.
	 */
	static void access$5800(CategoryDetailActivity activity, String packageName) {
		activity.refreshItemState(packageName);
	}

	static void access$6000(CategoryDetailActivity activity, boolean showEmpty, boolean showLoading) {
		activity.setViewState(showEmpty, showLoading);
	}

	static void access$6300(CategoryDetailActivity activity, boolean notify) {
		activity.clearGames(notify);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_model_category);
		// Created before loadGames runs, since afterServiceReady posts to it when a remote call
		// fails.
		handler = new DetailMessageHandler(this, this);
		// Must run before the title and the adapter's view source are set, because those read
		// categoryTitle, categoryId and source.
		readIntent(getIntent());

		ImageButton backButton = (ImageButton) findViewById(R.id.button_back);
		backButton.setOnClickListener(new BackClickListener(this));
		ImageButton searchButton = (ImageButton) findViewById(R.id.button_search);
		searchButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.category_label);
		titleView.setText(categoryTitle);
		loadingStub = (ViewStub) findViewById(R.id.loading_stub);
		emptyStub = (ViewStub) findViewById(R.id.vstub_empty);

		listView = (ListView) findViewById(R.id.category_detail_listview);
		adapter = new GameListAdapter(this, games, listView);
		adapter.setStatsCategory("Class");
		// Example: with no key_view_source1 and the large games list, downloads report
		// category_CATEGORY-11.
		adapter.setViewSource(source != null ? source : "category_" + categoryId);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);

		// The first page shows the loading view; later pages come from onScroll without it.
		loadGames(true);
	}

	/** A new category replaces the list: the counters start again from the first page. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		readIntent(intent);
		titleView.setText(categoryTitle);
		clearGames(true);
		handler.sendEmptyMessage(Integer.MAX_VALUE);
	}

	private void readIntent(Intent intent) {
		categoryId = intent.getStringExtra("category_cateid");
		categoryTitle = intent.getStringExtra("category_title");
		tagCode = intent.getStringExtra("key_tag_code");
		source = intent.getStringExtra("key_view_source1");
		// the large games list (the category tab's first special entry, the home page's "more"
		// of big games) is the special category CATEGORY-11
		if ("com.lenovo.gamecenter.action_HOME_LARGE_LIST".equals(intent.getAction())) {
			// Only the id and title are replaced. If the same intent also carries a key_tag_code,
			// the request still goes to the tag API.
			categoryId = "CATEGORY-11";
			categoryTitle = getString(R.string.home_large_game_apps);
		}
	}

	/**
	 * Asks for the page from startIndex, unless a request is running or the last page is in.
	 * Offline, an empty list shows the retry view; a list already shown stays.
	 */
	final void loadGames(boolean showLoading) {
		if (!NetworkUtil.checkNetwork(this)) {
			if (games.isEmpty()) {
				// The list is empty and the device is offline, so setViewState gives the empty
				// view the NetError state and a retry click.
				showLoadFailed();
			}
			return;
		}
		// Before the first load, loadedCount and allCount are both 0, which allLoaded would read
		// as done; the pageIndex test lets that first request through.
		if (requesting || (pageIndex > 0 && allLoaded())) {
			return;
		}
		if (showLoading) {
			// Passing showEmpty false also keeps the list visible beneath the loading view.
			setViewState(false, true);
		}
		requesting = true;
		callAfterReady(LOAD_GAMES, categoryId, tagCode, startIndex, PAGE_SIZE);
	}

	private boolean allLoaded() {
		// endPage 1 stops paging even if fewer than allCount games came. Otherwise paging stops
		// once loadedCount reaches allCount, e.g. 42 of 42.
		return endPage == 1 || loadedCount >= allCount;
	}

	@Override
	protected void afterServiceReady(ServiceManager manager, int what, Object... params) {
		super.afterServiceReady(manager, what, params);
		if (what == LOAD_GAMES) {
			IApiService service = manager.getService(IApiService.class);
			String tag = (String) params[1];
			int start = (Integer) params[2];
			int count = (Integer) params[3];
			try {
				// A null or empty tag means a category list. Any other tag uses the tag API, and
				// categoryId is ignored.
				if (TextUtils.isEmpty(tag)) {
					service.getAppsByCategory((String) params[0], start, count, new DetailApiCallback(this));
				} else {
					service.getDetailAppsByTag(tag, start, count, new DetailApiCallback(this));
				}
			} catch (RemoteException e) {
				Log.e(logTag, "load games", e);
				handler.sendEmptyMessage(2147483645);
			}
		}
	}

	/** Sets the installed and download state of a game from the local caches. */
	void prepareGame(Game game) {
		// A cache miss yields an empty Installed or Download, so rows never see null. mIsInstalled
		// comes from AppUtil.isPackageInstall, not from the cached record.
		Installed installed = DataCache.getInstance(this).getInstalled(game.mPackageName);
		game.mIsInstalled = AppUtil.isPackageInstall(this, game.mPackageName);
		game.mInstalled = installed == null ? new Installed() : installed;
		Download download = DataCache.getInstance(this).getDownload(game.mPackageName);
		game.mIsDownload = download != null;
		game.mDownload = download == null ? new Download() : download;
	}

	/**
	 * The whole briefGames list goes out as key_source_list on an item click, so a game copied
	 * here should sit at the same position in both lists.
	 */
	void copyToBriefGame(Game game, BriefGame briefGame) {
		briefGame.setGameName(game.getName());
		briefGame.setIconAddr(game.getIconAddr());
		briefGame.setPackageName(game.getPackageName());
		briefGame.setVersionCode(game.getVersioncode());
	}

	/** A page is in (or its parsing failed): the next request starts after what is listed. */
	final void onGamesLoaded() {
		requesting = false;
		// Counts completed loads; once it is above 0, loadGames applies allLoaded.
		pageIndex++;
		loadedCount = games.size();
		// Example: 21 games after the first page make the next request start at 21. A page that
		// added nothing leaves startIndex unchanged, so that offset is asked for again.
		startIndex = loadedCount;
		adapter.notifyDataSetChanged();
		setViewState(games.isEmpty(), false);
	}

	/**
	 * The counters are left as they are, so the next scroll or retry asks for the same offset
	 * again.
	 */
	final void showLoadFailed() {
		requesting = false;
		setViewState(games.isEmpty(), false);
	}

	/** The empty view shows NetError (click to retry) when offline, NoData otherwise. */
	private void setViewState(boolean showEmpty, boolean showLoading) {
		if (showLoading) {
			if (loadingView == null) {
				loadingView = (LinearLayout) loadingStub.inflate();
			}
			loadingView.setVisibility(View.VISIBLE);
		} else if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		if (showEmpty) {
			if (emptyView == null) {
				emptyView = (LinearLayout) emptyStub.inflate();
			}
			emptyView.setVisibility(View.VISIBLE);
			// The offline check runs on each call, so an empty view shown again after the device
			// comes back online switches to NoData with no click action.
			if (!NetworkUtil.checkNetwork(this)) {
				UiUtils.setEmptyState(emptyView, Constants.EmptySate.NetError, -1);
				emptyView.setOnClickListener(new RefreshClickListener(this));
			} else {
				UiUtils.setEmptyState(emptyView, Constants.EmptySate.NoData, -1);
				emptyView.setOnClickListener(null);
			}
		} else if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
		// The list hides whenever the empty view shows, and stays visible while only the loading
		// view is up.
		listView.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
	}

	/**
	 * Clears both lists so they stay in step. With notify false the adapter is not told of the
	 * change.
	 */
	private void clearGames(boolean notify) {
		games.clear();
		briefGames.clear();
		if (notify) {
			adapter.notifyDataSetChanged();
		}
	}

	private void refreshItemState(String packageName) {
		// Every game with a matching package is refreshed, not only the first. Offset 0 is used
		// because no header views are added to this list.
		for (Game game : games) {
			if (game.mPackageName != null && game.mPackageName.equals(packageName)) {
				prepareGame(game);
				adapter.updateItemState(listView, packageName, 0);
			}
		}
	}

	@Override
	public void onMessageReceive(int what, Bundle data) {
		// The message is handed to the handler along with its Bundle instead of being handled
		// here.
		Message message = handler.obtainMessage(what);
		message.setData(data);
		handler.sendMessage(message);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.button_search) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setClass(this, SearchActivity.class);
			// REORDER_TO_FRONT brings a search screen already in the task forward instead of
			// stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes games directly, since the list has no header rows.
		Game game = games.get(position);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setPackage(AppUtil.getOwnPkgname(this));
		intent.setAction("com.lenovo.gamecenter.action.GAMEDETAILACTIVITY");
		intent.putExtra("key_view_source1", source != null ? source : "category_" + categoryId);
		intent.putExtra("key_view_source2", categoryTitle);
		// key_index is 1-based: tapping the first row sends 1.
		intent.putExtra("key_index", position + 1);
		intent.putExtra("key_package_name", game.mPackageName);
		intent.putExtra("key_game_name", game.mGameName);
		intent.putExtra("key_icon_addr", game.mIconAddr);
		intent.putExtra("key_source_list", briefGames);
		intent.putExtra("key_version_code", game.mVersionCode);
		startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This fires on every scroll callback while the last row is visible; requesting and
		// allLoaded turn the repeats into no-ops. An empty list, with totalItemCount 0, never
		// triggers a load from here.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadGames(false);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onDestroy() {
		// The handler's activityRef is cleared first; release then empties the shared games list,
		// while briefGames is left as it is.
		handler.activityRef.clear();
		adapter.release();
		super.onDestroy();
	}
}
