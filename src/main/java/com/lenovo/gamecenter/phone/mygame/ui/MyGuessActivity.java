/*
 * Shows a pull-to-refresh list of recommended games taken from the guess data in DataCache, and
 * keeps each game's install and download state in step with that cache. onCreate sets the
 * analytics tag, builds the views and an adapter over the games list, and then loads data. games
 * and briefGames are filled in parallel, so one index addresses both, and packageIndex maps each
 * package name back to that index. Pull-to-refresh, restart and incoming messages are posted to
 * GuessMessageHandler rather than handled inline.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.GameListAdapter;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.imageloader.core.listener.PauseOnScrollListener;
import com.lenovo.gamecenter.platform.model.BriefGame;
import com.lenovo.gamecenter.platform.model.Download;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.model.Installed;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class MyGuessActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	public static final String CLASS_NAME = MyGuessActivity.class.getCanonicalName();

	// 界面元素
	private ImageButton backButton;
	private ImageButton searchButton;
	private TextView titleView;
	private PullToRefreshListView listView;
	private ViewStub tipStub;
	private LinearLayout tipView;
	private ViewStub emptyStub;
	private LinearLayout emptyView;
	// 加载数据
	private ArrayList<Game> games;
	private ArrayList<BriefGame> briefGames;
	private GameListAdapter adapter;

	private boolean guessLike;

	private String downloadNumTag;

	private TextView progressText;
	private Button actionButton;
	private ProgressBar progressBar;
	private LinearLayout buttonLayout;
	private UiUtils buttonManager;

	GuessMessageHandler handler;
	private Messenger replyMessenger = null;
	private Messenger messenger;

	String logTag = "MyGuessActivity";
	private boolean initialized = false;
	/**
	 * Maps a package name to its position in games. It is rebuilt on each load, so if a package
	 * name appears twice the last position wins.
	 */
	private final HashMap<String, Integer> packageIndex = new HashMap<String, Integer>();

	/**
	 * 打开查询
	 */

	final void openSearch() {
		Intent request = new Intent(
				"com.lenovo.gamecenter.phone.action.SEARCHACTIVITY");
		request.addCategory(Intent.CATEGORY_DEFAULT);
		request.setPackage(AppUtil.getOwnPkgname(this));
		request.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(request);
	}

	private void openGameDetail(int position, String packageName, int versionCode,
                                String gameName, String iconAddr,
	        ArrayList<BriefGame> listData) {
		Intent request = new Intent(Intent.ACTION_VIEW);
		request.addCategory(Intent.CATEGORY_DEFAULT);
		request.setAction("com.lenovo.gamecenter.phone.action.GAMEDETAILACTIVITY");

		request.setPackage(AppUtil.getOwnPkgname(this));
		request.putExtra("key_view_source1",
		        "Mine_Recommand");
		request.putExtra("key_index", position);

		request.putExtra("key_package_name", packageName);
		request.putExtra("key_version_code", versionCode);

		request.putExtra("key_game_name", gameName);
		request.putExtra("key_icon_addr", iconAddr);
		// The list goes through the Serializable overload of putExtra, so every BriefGame in it
		// must be serializable for the intent to be sent.
		request.putExtra("key_source_list", listData);
		startActivity(request);
	}

	/**
	 * Acts only for a known package not yet marked as downloading. It flags the game, sets its
	 * download status to 1 and refreshes the whole list once.
	 */
	private final void onGameAdded(String packageName) {
		if (packageIndex.containsKey(packageName)) {
			int index = packageIndex.get(packageName);
			Log.i("111", " updateAdd index=" + index);
			Game item = games.get(index);
			if (item != null) {
				if (!item.mIsDownload) {
					item.mIsDownload = true;
					item.mDownload.mStatus = 1;
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * 加载提示
	 * 
	 * @param visible
	 */
	private void setLoadingVisible(boolean visible) {
		// A stub can be inflated only once, so the first show inflates it and keeps the result in
		// tipView; later calls just toggle visibility.
		if (visible) {
			if (tipView != null) {
				if (tipView.getVisibility() != View.VISIBLE) {
					tipView.setVisibility(View.VISIBLE);
				}
			} else {
				if (tipStub != null) {
					tipView = (LinearLayout) tipStub.inflate();
					tipView.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (tipView != null) {
				tipView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 空数据提示 .
	 * 
	 * @param visible
	 *            the view is showing.
	 * @param isNetWork
	 *            if true,show the container unavailable page, else show no data
	 *            page.
	 */
	final void setEmptyVisible(boolean visible, final boolean isNetWork) {
		Log.d(logTag, "setEmptyView >> visible : " + visible + "  ; isNetWork : " +isNetWork);
		// Showing inflates the empty stub on first use, like the loading tip. With isNetWork true
		// it shows the network error state and lets a tap retry; otherwise it shows the no-data
		// state. Hiding ignores isNetWork.
		if (visible) {
			if (emptyView != null) {
				if (emptyView.getVisibility() != View.VISIBLE) {
					emptyView.setVisibility(View.VISIBLE);
				}
			} else {
				if (emptyStub != null) {
					emptyView = (LinearLayout) emptyStub.inflate();
					emptyView.setVisibility(View.VISIBLE);
				}
			}
			if (isNetWork) {
				UiUtils.setEmptyState(emptyView,
						Constants.EmptySate.NetError, -1);
				if (emptyView != null) {
					emptyView
							.setOnClickListener(new EmptyViewRetryListener(this));
				}
			} else {
				UiUtils.setEmptyState(emptyView, Constants.EmptySate.NoData,
						-1);
			}
		} else {
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// intent传递参数
		String title = getIntent().getStringExtra("title");

		// 后退按钮
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new BackClickListener(this));

		// 搜索按钮
		searchButton = (ImageButton) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(new SearchClickListener(this));

		// 界面标题
		titleView = (TextView) findViewById(R.id.main_title);
		if (title != null && title.length() > 0) {
			titleView.setText(title);
		}

		// 列表
		listView = (PullToRefreshListView) findViewById(R.id.list_game);
		listView.setOnRefreshListener(this);

		// 下拉刷新
		ListView view = listView.getRefreshableView();
		view.setOnItemClickListener(this);
		view.setSelector(android.R.color.transparent);
		// Image loading pauses while the list is flung but not while it is scrolled by touch.
		view.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));

		// Adapter
		games = new ArrayList<Game>();
		// The adapter keeps this same games list, so items added later in loadGuessData appear
		// after notifyDataSetChanged.
		adapter = new GameListAdapter(this, games,
				"Mine", downloadNumTag, view);
		adapter.setSource("Mine");
		adapter.setStatsAction(downloadNumTag);
		adapter.setViewSource("Mine_Recommand");
	}

	/**
	 * Re-reads one game's install and download records from DataCache and substitutes empty
	 * records, so neither field is left null. It then asks the adapter to redraw only that
	 * package's row with state 1. Unknown package names are ignored.
	 */
	final void refreshGame(String packageName) {
		Log.d(logTag, "updateView >> packageName : " + packageName +
			" ; mPackageNames.containsKey(packageName) : " + packageIndex.containsKey(packageName));
		if (packageIndex.containsKey(packageName)) {
			int index = packageIndex.get(packageName);
			Log.d(logTag, "updateView >> 1111 >> index : " + index);
		    Game game = games.get(index);
			Log.d(logTag, "updateView >> 222 >> index : " + index);
		    Installed installed = DataCache.getInstance(this).getInstalled(
		            game.mPackageName);
		    game.mIsInstalled = AppUtil.isPackageInstall(this,
		            game.mPackageName);
		    if (installed == null) {
		        installed = new Installed();
		    }
		    game.mInstalled = installed;
		    Download download = DataCache.getInstance(this).getDownload(
		            game.mPackageName);
		    Log.d(logTag, "updateView >> download : " + download + " ; appName : "
		            + game.mGameName);
		    if (download == null) {
		        game.mIsDownload = false;
		        download = new Download();
		    } else {
		        game.mIsDownload = true;
		    }
		    game.mDownload = download;
			Log.d(logTag, "updateView >> game.mDownload.mPercentage : "
				+ game.mDownload.mPercentage + " ; index : " +index);
		    if (index == -1) {
                if (game.mDownload.mPercentage >= 0 && game.mDownload.mPercentage <= 100) {
                    progressBar.setProgress(game.mDownload.mPercentage);
                }
                buttonManager.updateButtonByStatus(game.getStatus(), actionButton, actionButton,
                        buttonLayout, progressText);
            } else {
                adapter.updateItemState((AdapterView) listView.getRefreshableView(), packageName,
                        1);
            }
		}
	}

	private void setupSource() {
		this.downloadNumTag = "Mine_RecommandDownNum";
		AnalyticsTracker.getInstance().trackEvent("Mine", "LikeEnter",
				null, (int) AppUtil.getCurrentMills());
	}

	/**
	 * Recomputes every game's download state first and notifies the adapter once at the end,
	 * rather than once per item.
	 */
	final void refreshDownloadState() {
		if (this.games != null) {
			final int count = this.games.size();
			for (int i = 0; i < count; i++) {
				Game game = this.games.get(i);
				game.updateDownloadState(this);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_guess);
		buttonManager = UiUtils.getInstance();
		tipStub = (ViewStub) this.findViewById(R.id.loading_stub);
		emptyStub = (ViewStub) this.findViewById(R.id.empty_stub);

		Intent intent = getIntent();

		handler = new GuessMessageHandler(this);
		this.messenger = new Messenger(handler);

		// Order matters here: setupSource sets the download tag that initViews passes into the
		// adapter, and loadGuessData fills the list that adapter was given.
		this.setupSource();
		this.initViews();

		String request = intent.getStringExtra("extra_load");
		// Only GUESS_LIKE sets guessLike, which onRefresh checks later, and shows the loading tip.
		// loadGuessData then hides the tip as soon as it reads the cache.
		if (request != null && request.equals("GUESS_LIKE")) {
			// 显示“用户加载界面”
			guessLike = true;
			setLoadingVisible(true);
		}
		loadGuessData();
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (adapter != null) {
			adapter.release();
		}
	}

	/**
	 * 列表项被单击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
	        long rowId) {
	    Log.d(logTag, "onItemClick >> position : " + index);
		// Position 0 is taken by the pull-to-refresh header, so list position 3 maps to briefGames
		// index 2. The detail screen still receives the original position 3.
		index -= 1; // 列表头
		BriefGame game = briefGames.get(index);
		openGameDetail(index + 1, game.getPackageName(),
		        game.getVersionCode(), game.getGameName(),
				game.getIconAddr(), this.briefGames);
	}

	@Override
	public void onMessageReceive(int what, Bundle data) {
		// Incoming data is re-posted to the handler with the same what code and bundle instead of
		// being handled in this callback.
		Message msg = handler.obtainMessage(what);
		msg.setData(data);
		msg.sendToTarget();
	}

	/**
	 * 暂停
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> pullToRefreshView) {
		// Without guessLike the pull indicator is closed at once. Otherwise a message is queued,
		// and the indicator stays until onRefreshComplete is called, for example from
		// onRefreshFailed.
		if (guessLike) {
			// 猜你喜欢
			handler.sendEmptyMessage(Integer.MAX_VALUE - 2);
		} else {
			listView.onRefreshComplete();
		}
	}

	final void onRefreshFailed() {
		listView.onRefreshComplete();
		Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * 重新加载
	 */
	@Override
	protected void onRestart() {
		super.onRestart();

		// onRestart runs only when the activity comes back from being stopped, not on first start,
		// and it queues a message to the handler.
		if (handler != null) {
			// 重新刷新
			handler.sendEmptyMessage(Integer.MAX_VALUE - 1);
		}
	}

	/**
	 * 恢复
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Appends every cached guess game to games, and a matching BriefGame to briefGames, without
	 * clearing either list first. It then rebuilds packageIndex over the whole of games. For
	 * example, three cached games on empty lists give indices 0 to 2 and the list is shown; no
	 * cached data leaves games empty and shows the no-data page.
	 */
	final void loadGuessData() {
		if (games == null) {
			games = new ArrayList<Game>();
		}
		if(briefGames == null) {
			briefGames = new ArrayList<BriefGame>();
		}

		setLoadingVisible(false);

		Collection<Game> serverData = DataCache.getInstance(this)
				.getGuessData();
		if (serverData != null && serverData.size() > 0) {
			BriefGame game;
			for (Game item : serverData) {
				game = new BriefGame();
				game.setGameName(item.mGameName);
				game.setIconAddr(item.mIconAddr);
				game.setPackageName(item.mPackageName);
				game.setVersionCode(item.mVersionCode);

				// 修复下载状态
				Installed installed = DataCache.getInstance(this)
						.getInstalled(item.mPackageName);
				// Each cached game gets its installed flag from the package check and gets
				// non-null install and download records, defaulting to empty ones when the cache
				// has none.
				item.mIsInstalled = AppUtil.isPackageInstall(this,
						item.mPackageName);
				if (installed == null) {
					installed = new Installed();
				}
				item.mInstalled = installed;

				Download download = DataCache.getInstance(this).getDownload(
						item.mPackageName);
				if (download == null) {
					item.mIsDownload = false;
					download = new Download();
				} else {
					item.mIsDownload = true;
				}
				item.mDownload = download;
				games.add(item);
				briefGames.add(game);
			}

			// 缓存游戏下标
			final int count = games.size();
			if (packageIndex != null) {
				packageIndex.clear();
				for (int i = 0; i < count; i++) {
					packageIndex.put(games.get(i).mPackageName, i);
				}
			}

			// 通知界面更新
			if (!games.isEmpty()) {
				adapter.notifyDataSetChanged();
			}
		}
		// The second argument has no effect when hiding.
		if (games.size() > 0) {
			setEmptyVisible(false, true);
		} else {
			setEmptyVisible(true, false);
		}
	}

}
