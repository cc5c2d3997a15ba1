/*
 * Receives a game through its intent, builds every view in code, and registers the comment-reload
 * receiver before the first load. Server requests go through callAfterReady, and afterServiceReady
 * dispatches them by code (78 detail, 42 comments, 63 post). Their callbacks answer by sending
 * numbered messages to handler, which calls back into the package-private methods here, such as
 * bindGameData and updateRemarkView. The fields are package-private because the listener, task and
 * handler classes read and write them directly. Slow lookups of account tokens, registration data
 * and forum logins run on a lazily created save thread, whose results come back to the main thread
 * through handler.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.MyProgressBar;
import com.lenovo.gamecenter.phone.detail.CommentAdapter;
import com.lenovo.gamecenter.phone.detail.DetailUtils;
import com.lenovo.gamecenter.phone.detail.basicinfo.BasicInfoView;
import com.lenovo.gamecenter.phone.detail.basicinfo.DetailManager;
import com.lenovo.gamecenter.phone.detail.basicinfo.GameBasicInfo;
import com.lenovo.gamecenter.platform.Constants$App;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.model.BriefGame;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentInfo;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentInfoBag;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentInfos;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameDetailData;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.service.aidl.Result;
import com.lenovo.gamecenter.platform.task.SynchronousRegister;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.gamecenter.platform.utils.SimCard;
import com.lenovo.gamecenter.platform.widgets.CustomIndicator;
import com.lenovo.gamecenter.platform.widgets.PreviewClickListener;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lsf.account.PsAuthenServiceL;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The game detail page. The header (BasicInfoView) shows the game with its download, share and
 * favorite buttons; below it a pager holds the detail page (screenshots, description and the
 * links to the game's gifts, strategies, events, videos and forum) and the comments page (list,
 * rating and comment input). The game comes from the Game table at once when it is there, else
 * from the caller's extras, and then from the server (api 78); comments come from api 42 and are
 * posted through api 63 with the player's account token.
 */
public class GameDetailActivity extends BaseFragmentActivity {

	static final String TAG = "GameDetailActivity";
	/**
	 * ReloadCommentReceiver listens for this action. It is registered as not exported, so only
	 * broadcasts sent from this app reach it.
	 */
	static final String ACTION_COMMENT_RELOAD = "com.lenovo.gamecenter.phone.action.ACTION_DETAILCOMMENTRELOAD";
	/**
	 * The count sent with every comment request, next to commentOffset as the start position.
	 */
	private static final int COMMENT_PAGE_SIZE = 10;

	Context context;
	ContentResolver resolver;
	SharedPreferences prefs;
	GameDetailHandler handler;
	/**
	 * Set in onCreate to the same object as handler.
	 */
	GameDetailHandler gameHandler;
	Handler urlHandler;
	Handler saveHandler;
	/**
	 * Created by ensureSaveThread on first use and quit in onDestroy.
	 */
	HandlerThread saveThread;
	Dialog progressDialog;
	/**
	 * Reset to 0 whenever a post ends, with message 163 or 169.
	 */
	AtomicInteger postCommentTimes = new AtomicInteger(0);

	String packageName;
	String currentPackage;
	int versionCode = -1;
	int index;
	/** key_game_type; 3 is a warm-up game, which is never read from the cache. */
	int detailType;
	String sourceFrom;
	/** The device uid sent with the detail request. */
	String referrer;
	/**
	 * Taken from key_detail_current_page and read once by openCurrentPage.
	 */
	int currentPage;
	ArrayList<BriefGame> sourceList;
	/**
	 * Read from the preferences once, while the intent is applied.
	 */
	boolean booked;
	int favoriteState;

	/**
	 * Holds what is shown or being fetched: first the caller's extras, then the cached row or the
	 * server's answer.
	 */
	GameDetailData gameData;
	/**
	 * Set only by bindGameData, so it is non-null once a game has been shown. setPanelVisible and
	 * onResume check it.
	 */
	GameDetailData gameInfo;
	AsyncTask<Void, Void, Integer> loadTask;
	boolean showLoading;
	boolean cacheLoaded;
	/**
	 * Also a guard: bindGameData sets it before asking the server, so the detail is requested at
	 * most once until loadGameInfo sets it again.
	 */
	boolean useCache;

	// comments
	ArrayList<CommentInfo> remarks = new ArrayList<CommentInfo>();
	boolean remarksLoaded;
	float remarkScore;
	ArrayList<CommentInfo> commentList = new ArrayList<CommentInfo>();
	/**
	 * The start position of the next comment page. CommentsCallback adds the size of each
	 * non-empty page, for example 0, then 10, then 20 with full pages.
	 */
	int commentOffset;
	int commentCount;
	int pageIndex = 1;
	EditText commentInput;
	EditText commentInputExtra;
	RatingBar ratingBar;
	RatingBar ratingBarExtra;
	View commentLayout;

	// forum login
	String sessionId;
	String loginUrl;

	// views
	BasicInfoView downloadWidget;
	InfoPanel detailWidget;
	ViewPager viewPager;
	View panelView;
	View downloadButton;
	View secondaryButton;
	CustomIndicator previewIndicator;
	private LinearLayout headerContainer;
	private View loadingView;
	private View emptyView;
	private TextView descriptionView;
	TextView categoryView;
	RatingBar scoreView;
	private LinearLayout snapContainer;
	private LinearLayout linksContainer;
	private PullToRefreshListView commentListView;
	private CommentAdapter commentAdapter;
	private ReloadCommentReceiver reloadReceiver;

	/**
	 * Builds the extras that applyIntent reads back. FLAG_ACTIVITY_NEW_TASK lets a caller that is
	 * not an activity start this page.
	 */
	public static Intent createIntent(Context context, Game game, String source, String source2, int position,
			ArrayList<BriefGame> briefGames) {
		Intent intent = new Intent(context, GameDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("key_view_source1", source);
		intent.putExtra("key_view_source2", source2);
		intent.putExtra("key_index", position);
		intent.putExtra("key_package_name", game.mPackageName);
		intent.putExtra("key_version_code", game.mVersionCode);
		intent.putExtra("key_game_name", game.mGameName);
		intent.putExtra("key_icon_addr", game.mIconAddr);
		intent.putExtra("key_game_type", game.gameType);
		intent.putExtra("key_source_list", briefGames);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		resolver = getContentResolver();
		prefs = getSharedPreferences("share_preference_gameworld", Context.MODE_PRIVATE);
		// A missing package name ends the page before any handler, view or load exists, so nothing
		// later runs without a package.
		if (!applyIntent(getIntent())) {
			finish();
			return;
		}
		handler = new GameDetailHandler(this, this);
		gameHandler = handler;
		urlHandler = new LoginUrlHandler(this);
		referrer = SimCard.getInstance(context).getUID(context);
		// DetailManager lives for the whole process. Resetting it clears the panel mode,
		// screenshot index and booking state left by an earlier detail page.
		DetailManager.getInstance().reset();
		buildViews();
		reloadReceiver = new ReloadCommentReceiver(this);
		// Unregistered in onDestroy.
		registerReceiver(reloadReceiver, new IntentFilter(ACTION_COMMENT_RELOAD), Context.RECEIVER_NOT_EXPORTED);
		// Must follow buildViews, because loading shows and hides the loading, error, pager and
		// comment views created there.
		loadData(true, false, false);
		// The strategies or gifts page opens on top while the detail page beneath it is already
		// loading.
		openCurrentPage();
	}

	/** False when the intent names no game. */
	private boolean applyIntent(Intent intent) {
		if (intent == null) {
			return false;
		}
		packageName = intent.getStringExtra("key_package_name");
		if (TextUtils.isEmpty(packageName)) {
			// The EXTRA_* names are a second spelling of the same extras. The key_* form wins for
			// the package and version, for example key_version_code beats EXTRA_VERSION_CODE when
			// both are present.
			packageName = intent.getStringExtra("EXTRA_PACKAGE_NAME");
		}
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		currentPackage = packageName;
		versionCode = intent.getIntExtra("key_version_code", intent.getIntExtra("EXTRA_VERSION_CODE", -1));
		index = intent.getIntExtra("key_index", -1);
		detailType = intent.getIntExtra("key_game_type", 0);
		sourceFrom = intent.getStringExtra("key_view_source1");
		// For the source the order is reversed: a non-null EXTRA_SOURCE replaces key_view_source1.
		if (intent.getStringExtra("EXTRA_SOURCE") != null) {
			sourceFrom = intent.getStringExtra("EXTRA_SOURCE");
		}
		currentPage = intent.getIntExtra("key_detail_current_page", 0);
		sourceList = (ArrayList<BriefGame>) intent.getSerializableExtra("key_source_list");
		// Needs prefs, which onCreate sets before calling applyIntent.
		booked = isBooked();

		// What the caller knows is shown until the server's answer arrives.
		Game game = new Game();
		game.mPackageName = packageName;
		game.mVersionCode = versionCode;
		game.mGameName = intent.getStringExtra("key_game_name");
		game.mIconAddr = intent.getStringExtra("key_icon_addr");
		game.gameType = detailType;
		gameData = new GameDetailData();
		gameData.game = game;
		return true;
	}

	private boolean isBooked() {
		// The booked list is one string in which each package name ends in ';'. For example,
		// "a.b;c.d;" contains "c.d;", so c.d counts as booked.
		return prefs.getString("key_detail_warm_up_booked_pns", "").contains(packageName + ";");
	}

	private void buildViews() {
		float density = getResources().getDisplayMetrics().density;
		int pad = (int) (8 * density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		headerContainer = new LinearLayout(this);
		root.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The header gets all its values before createView, because most of its setters only store
		// them until the views exist.
		downloadWidget = BasicInfoView.newInstance();
		downloadWidget.setContext(this);
		downloadWidget.setSource(sourceFrom);
		downloadWidget.setIndex(index);
		downloadWidget.setVersionCode(versionCode);
		downloadWidget.setGameType(detailType);
		downloadWidget.setGameName(gameData.game.mGameName);
		downloadWidget.setIconAddress(gameData.game.mIconAddr);
		// Type 3 is a warm-up game: the header hides its download bar and turns share into
		// booking.
		downloadWidget.setWarmUpGame(detailType == 3);
		downloadWidget.setBooked(booked);
		downloadWidget.setActionListener(new DetailActionListener(this));
		headerContainer.addView(downloadWidget.createView(packageName));

		LinearLayout tabs = new LinearLayout(this);
		// Tab 0 shows the detail page and tab 1 the comments page, which is the order of the array
		// given to PagesAdapter below.
		tabs.addView(tabButton(R.string.detail_tab_detail, 0), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		tabs.addView(tabButton(R.string.detail_tab_comments, 1), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(tabs);

		// page 0: screenshots, score, description and links
		detailWidget = new InfoPanel(this);
		detailWidget.setOrientation(LinearLayout.VERTICAL);
		detailWidget.setPadding(pad, pad, pad, pad);
		HorizontalScrollView snaps = new HorizontalScrollView(this);
		snapContainer = new LinearLayout(this);
		snaps.addView(snapContainer);
		detailWidget.addView(snaps);
		previewIndicator = new CustomIndicator(this);
		detailWidget.addView(previewIndicator);
		categoryView = new TextView(this);
		detailWidget.addView(categoryView);
		scoreView = new RatingBar(this, null, android.R.attr.ratingBarStyleSmall);
		detailWidget.addView(scoreView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		descriptionView = new TextView(this);
		descriptionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the panel state between EXPANDED and HALF. The description view itself is
				// not resized here.
				detailWidget.toggle();
			}
		});
		detailWidget.addView(descriptionView);
		linksContainer = new LinearLayout(this);
		linksContainer.setOrientation(LinearLayout.VERTICAL);
		detailWidget.addView(linksContainer);
		// A second download bar inside the detail page. updateDownloadButtons redraws it and the
		// bottom bar from the same state.
		secondaryButton = downloadBar();
		secondaryButton.setOnClickListener(new DetailSecondaryClickListener(this));
		detailWidget.addView(secondaryButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
		ScrollView detailPage = new ScrollView(this);
		detailPage.addView(detailWidget);
		panelView = detailPage;

		// page 1: comments and the comment input
		LinearLayout commentPage = new LinearLayout(this);
		commentPage.setOrientation(LinearLayout.VERTICAL);
		commentListView = new PullToRefreshListView(this);
		commentListView.setOnRefreshListener(new DetailRefreshListener(this));
		// The adapter shares commentList, so updateRemarkView changes that list in place and then
		// notifies the adapter.
		commentAdapter = new CommentAdapter(this, packageName, versionCode, commentList);
		commentListView.getRefreshableView().setAdapter(commentAdapter);
		commentListView.getRefreshableView().setOnScrollListener(new DetailScrollListener(this));
		commentPage.addView(commentListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout input = new LinearLayout(this);
		input.setOrientation(LinearLayout.VERTICAL);
		ratingBar = new RatingBar(this);
		ratingBar.setNumStars(5);
		ratingBar.setStepSize(1);
		// Whole-star steps, so the int cast in sendComment loses nothing. A default of 4 means an
		// untouched bar still passes the rating check.
		ratingBar.setRating(4);
		input.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		commentInput = new EditText(this);
		input.addView(commentInput);
		Button send = new Button(this);
		send.setText(R.string.detail_comment_send);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendComment();
			}
		});
		input.addView(send);
		// The whole list of comments, and a review written on its own screen (it asks for the
		// comments again when it is posted).
		LinearLayout more = new LinearLayout(this);
		Button all = new Button(this);
		all.setText(R.string.detail_comments_label);
		all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AllCommentsActivity.class);
				intent.putExtra("key_package_name", packageName);
				intent.putExtra("key_version_code", versionCode);
				startActivity(intent);
			}
		});
		more.addView(all, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button review = new Button(this);
		review.setText(R.string.detail_comment_review);
		review.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DetailCommentAddreviewActivity.class);
				intent.putExtra("packageName", packageName);
				intent.putExtra("versionCode", versionCode);
				startActivity(intent);
			}
		});
		more.addView(review, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		input.addView(more);
		commentPage.addView(input);
		// The extra input (a second comment layout) is not part of this page.
		commentLayout = new View(this);
		commentLayout.setVisibility(View.GONE);

		viewPager = new ViewPager(this);
		// Both pages are built once and kept, and PagesAdapter only attaches and detaches them.
		viewPager.setAdapter(new PagesAdapter(new View[] { detailPage, commentPage }));
		root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		TextView loading = new TextView(this);
		loading.setText(R.string.loading);
		loadingView = loading;
		root.addView(loadingView);
		TextView empty = new TextView(this);
		empty.setText(R.string.network_error);
		empty.setVisibility(View.GONE);
		// The network error view doubles as a retry button.
		empty.setOnClickListener(new ReloadClickListener(this));
		emptyView = empty;
		root.addView(emptyView);

		LinearLayout bottom = new LinearLayout(this);
		downloadButton = downloadBar();
		downloadButton.setOnClickListener(new DetailDownloadClickListener(this));
		bottom.addView(downloadButton, new LinearLayout.LayoutParams(0, (int) (40 * density), 1));
		Button refresh = new Button(this);
		refresh.setText(R.string.loading_default_empty);
		refresh.setOnClickListener(new RefreshButtonClickListener(this));
		refresh.setVisibility(View.GONE);
		bottom.addView(refresh);
		root.addView(bottom);
		setContentView(root);
	}

	/** A download bar of the page: solid track and fill, under the bar's white label. */
	private MyProgressBar downloadBar() {
		MyProgressBar bar = new MyProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		bar.setProgressDrawable(getResources().getDrawable(R.drawable.detail_download_bar));
		return bar;
	}

	private Button tabButton(int text, final int page) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(page);
			}
		});
		return button;
	}

	/** key_detail_current_page 4 opens the strategies, 5 the gifts over the detail page. */
	private void openCurrentPage() {
		// Only 4 and 5 open anything. The default 0 and any other value stay on this page.
		if (currentPage == 4) {
			startActivity(pageIntent(GameStrategysActivity.class));
		} else if (currentPage == 5) {
			startActivity(pageIntent(GameGiftsActivity.class));
		}
	}

	private Intent pageIntent(Class<?> page) {
		// Reads gameData when it is called: links built by bindLinks carry the bound game, while
		// openCurrentPage passes whatever gameData holds at that moment.
		Game game = gameData.game;
		Intent intent = new Intent(this, page);
		intent.putExtra("key_view_source1", sourceFrom);
		intent.putExtra("key_package_name", packageName);
		intent.putExtra("key_version_code", versionCode);
		intent.putExtra("key_index", index);
		intent.putExtra("key_game_name", game.mGameName);
		intent.putExtra("key_icon_addr", game.mIconAddr);
		intent.putExtra("key_game_type", detailType);
		intent.putExtra("key_category_name", game.mCategoryName);
		intent.putExtra("key_game_size", game.mSize);
		// 0 until bindGameData reads the flag from the table.
		intent.putExtra("key_detail_favorite", favoriteState);
		intent.putExtra("key_is_warm_up_game", detailType == 3);
		intent.putExtra("key_is_booked", booked);
		return intent;
	}

	// ---- loading the game

	/**
	 * reload shows the loading view and reads the game again; pull (pull-to-refresh) only loads
	 * the next page of comments.
	 */
	void loadData(boolean reload, boolean cacheOnly, boolean pull) {
		// A pull skips the loading view and the game reload, and only asks for the next comment
		// page.
		if (pull) {
			loadComments(false);
			return;
		}
		// reload true shows the loading view and hides the error view. false only hides the
		// loading view.
		setLoadingState(reload);
		loadGameInfo(cacheOnly, true);
		loadComments(true);
	}

	/** Starts the load task, which shows the cached or the caller's game, or asks the server. */
	void loadGameInfo(boolean cacheOnly, boolean refresh) {
		if (loadTask != null) {
			// cancel(true) also interrupts a task that is already running.
			loadTask.cancel(true);
		}
		useCache = cacheOnly;
		// The task is given the application context, so it does not hold this activity through
		// that argument.
		loadTask = new GameDetailLoadTask(this, getApplicationContext(), packageName, versionCode).execute();
	}

	/** Shows the cached game when there is one; the server is asked only when online. */
	void loadGameData(boolean cache, boolean network) {
		// The table is queried on the calling thread. A cached row replaces the extras-only game
		// and is bound at once.
		Game game = queryGame();
		if (game != null) {
			gameData.game = game;
			cacheLoaded = true;
			bindGameData(gameData);
		}
		setLoading(false);
		if (game == null && !network) {
			// With no row and network false, this shows the error view if no game has been shown
			// yet, because gameInfo is still null.
			setPanelVisible(true);
		}
	}

	boolean isGameCached(Context context, String packageName) {
		Cursor cursor = context.getContentResolver().query(Tables.Game.CONTENT_URI, new String[] { "gm_package_name" },
				"gm_package_name=?", new String[] { packageName }, null);
		try {
			// Only counts rows. The cursor is closed in finally, even when the count throws.
			return cursor != null && cursor.getCount() > 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** Stores the game's row: inserts it, or updates the row of packageName that is there. */
	void saveGame(Game game, String packageName) {
		ContentValues values = new ContentValues();
		values.put("gm_package_name", packageName);
		values.put("gm_game_name", game.mGameName);
		values.put("gm_version_code", game.mVersionCode);
		values.put("gm_version_name", game.mVersion);
		values.put("gm_icon_addr", game.mIconAddr);
		values.put("gm_description", game.mDescription);
		values.put("gm_size", game.mSize);
		values.put("gm_rating", game.mRating);
		values.put("gm_check_time", game.mCheckTime);
		values.put("category_name", game.mCategoryName);
		values.put("game_bbs", game.mbbsUrl);
		values.put("gm_has_gift", game.hasGift);
		values.put("gm_has_strategy", game.hasStrategy);
		values.put("gm_activity_url", game.activityUrl);
		values.put("gm_game_type", game.gameType);
		// Screenshot addresses are stored as one string joined with '|', for example {"a","b"} as
		// "a|b". A null list stays null.
		values.put("gm_snap_list", game.mSnapList == null ? null : TextUtils.join("|", game.mSnapList));
		values.put("gm_full_snap_list", game.mFullSnapList == null ? null : TextUtils.join("|", game.mFullSnapList));
		// update returns the number of rows changed, so 0 means the package has no row yet and it
		// is inserted instead.
		if (resolver.update(Tables.Game.CONTENT_URI, values, "gm_package_name=?", new String[] { packageName }) < 1) {
			resolver.insert(Tables.Game.CONTENT_URI, values);
		}
	}

	private Game queryGame() {
		Cursor cursor = resolver.query(Tables.Game.CONTENT_URI, Tables.Game.COLUMNS, "gm_package_name=?",
				new String[] { packageName }, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				return Game.createFromCursor(cursor);
			}
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	int queryFavoriteState() {
		Cursor cursor = resolver.query(Tables.Game.CONTENT_URI, new String[] { "gm_favorite" }, "gm_package_name=?",
				new String[] { packageName }, null);
		try {
			// A missing row reads as 0, meaning not a favorite.
			return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	void updateGameField(final String column, final int value) {
		// The write runs on a thread of its own, off the main thread, and nothing reports when it
		// finishes.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ContentValues values = new ContentValues();
				values.put(column, value);
				resolver.update(Tables.Game.CONTENT_URI, values, "gm_package_name=?", new String[] { packageName });
			}
		}).start();
	}

	/** Shows the game; a game known only from the caller's extras (never fetched) is fetched next. */
	void bindGameData(GameDetailData data) {
		if (data == null || data.game == null) {
			return;
		}
		gameInfo = data;
		Game game = data.game;
		setPanelVisible(true);
		// The table's favorite flag overrides whatever the server or extras carried.
		favoriteState = queryFavoriteState();
		game.mFavorite = favoriteState;
		downloadWidget.setGameName(game.mGameName);
		downloadWidget.setIconAddress(game.mIconAddr);
		downloadWidget.setGameSize(game.mSize);
		downloadWidget.updateVersionCode(game.mVersionCode);
		downloadWidget.setFavorite(favoriteState);
		// Called after the setters above, so the header reloads its row and download state with
		// the new values in place.
		downloadWidget.refresh(packageName);
		categoryView.setText(game.getCategoryName());
		remarkScore = computeScore();
		scoreView.setRating(remarkScore);
		descriptionView.setText(TextUtils.isEmpty(game.mDescription) ? getString(R.string.detail_no_description)
				: game.mDescription);
		bindSnapshots(game);
		bindLinks(game);
		updateDownloadButtons();
		// A check time of 0 means DetailCallback has not stamped this game, so it is fetched once
		// when online and useCache is still false. An unknown version code of -1 is sent as an
		// empty string.
		if (game.mCheckTime == 0 && NetworkUtil.checkNetwork(context) && !useCache) {
			useCache = true;
			callAfterReady(78, packageName, versionCode == -1 ? "" : String.valueOf(versionCode), detailType, sourceFrom,
					referrer);
		}
	}

	private void bindSnapshots(Game game) {
		snapContainer.removeAllViews();
		String[] snaps = game.mSnapList;
		if (snaps == null || snaps.length == 0) {
			previewIndicator.setVisibility(View.GONE);
			return;
		}
		// The full-size list is used only when it pairs one to one with the thumbnails. Otherwise
		// the preview opens the thumbnails themselves.
		String[] full = game.mFullSnapList != null && game.mFullSnapList.length == snaps.length ? game.mFullSnapList : snaps;
		int size = (int) (120 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < snaps.length; i++) {
			ImageView image = new ImageView(this);
			com.lenovo.gamecenter.platform.imageloader.core.ImageLoader.getInstance().displayImage(snaps[i], image);
			image.setOnClickListener(new PreviewClickListener(this, full, i));
			// Each thumbnail is 120 dp wide and 16/9 as tall in integer arithmetic. For example,
			// at density 2.0 it is 240 by 426 px.
			snapContainer.addView(image, new LinearLayout.LayoutParams(size, size * 16 / 9));
		}
		previewIndicator.setVisibility(View.VISIBLE);
		previewIndicator.setCount(snaps.length);
		// The modulo keeps an index stored for an earlier game in range. For example, index 5 with
		// 3 screenshots shows position 2.
		previewIndicator.setCurrentPosition(DetailManager.getInstance().getPreviewIndex() % snaps.length);
	}

	/** The game's gifts and strategies when it has them, its events and videos, and its forum. */
	private void bindLinks(final Game game) {
		linksContainer.removeAllViews();
		// Only the value 1 adds the gift link, and the same holds for the strategy link below.
		if (game.hasGift == 1) {
			addLink(R.string.detail_tab_gifts, pageIntent(GameGiftsActivity.class));
		}
		if (game.hasStrategy == 1) {
			addLink(R.string.detail_tab_strategies, pageIntent(GameStrategysActivity.class));
		}
		// The events and videos pages show their own empty state.
		addLink(R.string.home_events, pageIntent(GameActivitysActivity.class));
		addLink(R.string.detail_tab_videos, pageIntent(GameVideoActivity.class));
		// The forum button is labelled with the game's name and appears only when the game has a
		// forum address.
		if (!TextUtils.isEmpty(game.mbbsUrl)) {
			Button forum = new Button(this);
			forum.setText(game.mGameName);
			forum.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_agenda, 0, 0, 0);
			forum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openForum(game.mbbsUrl);
				}
			});
			linksContainer.addView(forum);
		}
	}

	private void addLink(int text, final Intent intent) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(intent);
			}
		});
		linksContainer.addView(button);
	}

	/** A signed-in player enters the forum through its login address (LoginUrlTask). */
	private void openForum(String bbsUrl) {
		loginUrl = bbsUrl;
		// A signed-in player's login address is built on the save thread. Others get message 100
		// at once, and LoginUrlHandler opens the plain address that was just stored.
		if (GameWorld.getApplication().isLogined()) {
			ensureSaveThread();
			saveHandler.post(new LoginUrlTask(this, true));
		} else {
			urlHandler.sendEmptyMessage(100);
		}
	}

	String createSessionId() {
		return PsAuthenServiceL.getStData(context, "appstore.accounts.example", false);
	}

	void refreshDetail() {
		downloadWidget.refresh(packageName);
		updateDownloadButtons();
	}

	void showErrorDialog(String packageName) {
		Log.w(TAG, "no detail for " + packageName);
		setPanelVisible(true);
	}

	// ---- the download buttons

	void handleDownloadClick(View button) {
		// A fresh state object is loaded for each click. updateDownloadButtons then reuses that
		// same object, so any status the action wrote into it shows on both bars.
		GameBasicInfo info = basicInfo();
		DetailUtils.getInstance().handleDownloadAction(this, index, info, (MyProgressBar) button, sourceFrom, null,
				detailType, null, null, gameData.game.mSize);
		updateDownloadButtons(info);
	}

	private GameBasicInfo basicInfo() {
		GameBasicInfo info = new GameBasicInfo();
		info.packageName = packageName;
		info.gameName = gameData.game.mGameName;
		// The fetched version wins when it is positive. Otherwise the intent's value is used,
		// which may be -1.
		info.versionCode = gameData.game.mVersionCode > 0 ? gameData.game.mVersionCode : versionCode;
		info.load(this);
		return info;
	}

	private void updateDownloadButtons() {
		updateDownloadButtons(basicInfo());
	}

	private void updateDownloadButtons(GameBasicInfo info) {
		DetailUtils.getInstance().updateProgress((MyProgressBar) downloadButton, info);
		DetailUtils.getInstance().updateProgress((MyProgressBar) secondaryButton, info);
	}

	// ---- preview and panel

	void dismissPreview() {
		viewPager.setCurrentItem(0);
	}

	void updatePanelOffset(int scrollOffset, float slideOffset) {
		detailWidget.scrollOffset = scrollOffset;
	}

	// ---- loading state

	void setLoading(boolean loading) {
		showLoading = loading;
		loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	void setLoadingState(boolean loading) {
		setLoading(loading);
		if (loading) {
			emptyView.setVisibility(View.GONE);
		}
	}

	/** Shows the pages; without a game to show, the network error view instead. */
	void setPanelVisible(boolean visible) {
		boolean haveGame = gameInfo != null && gameInfo.game != null;
		// INVISIBLE keeps the pager's layout space while the error view shows in its place.
		viewPager.setVisibility(visible && haveGame ? View.VISIBLE : View.INVISIBLE);
		emptyView.setVisibility(visible && !haveGame ? View.VISIBLE : View.GONE);
		if (visible) {
			// Showing either the pages or the error view always ends the loading state.
			setLoading(false);
		}
	}

	// ---- comments

	/** reset starts again from the first page; otherwise the next page is asked for. */
	void loadComments(boolean reset) {
		// The handler appends the delivered page to remarks; a reset starts from an empty list.
		if (reset) {
			// A reset starts again from offset 0 and page 1. Otherwise the offset already advanced
			// by CommentsCallback picks the next page.
			commentOffset = 0;
			pageIndex = 1;
			remarks.clear();
		}
		remarksLoaded = false;
		if (!NetworkUtil.checkNetwork(context)) {
			// Offline, message 3 reports that no comments arrived, without calling the service.
			handler.obtainMessage(3).sendToTarget();
			return;
		}
		// Registering the device may ask the server, so the credentials are looked up on the save
		// thread.
		ensureSaveThread();
		saveHandler.post(new Runnable() {
			@Override
			public void run() {
				// The lookup runs on the save thread. Its result is handed back to the main thread
				// through handler, so callAfterReady and the read of commentOffset both happen
				// there.
				final String[] credentials = credentials();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (credentials == null) {
							handler.obtainMessage(3).sendToTarget();
							return;
						}
						// The order matters: afterServiceReady passes these to getAppComment by
						// position, in front of a fixed "clientid" first argument.
						callAfterReady(42, credentials[0], GameWorld.getApplication().getLocale(),
								String.valueOf(commentOffset), String.valueOf(COMMENT_PAGE_SIZE), packageName,
								versionCode == -1 ? "" : String.valueOf(versionCode), credentials[1]);
					}
				});
			}
		});
	}

	void reloadComments() {
		loadComments(true);
	}

	/** The client id and pa of the device's registration, or null when it has none yet. */
	private String[] credentials() {
		SharedPreferences pref = AppUtil.getDefaultSharedPreferences(context);
		String clientId = pref.getString("key_clientid", null);
		String pa = pref.getString("key_pa", null);
		// The stored registration wins. SynchronousRegister is asked only when either value is
		// missing, and both of its values must be present.
		if (clientId == null || pa == null) {
			String[] info = SynchronousRegister.getInstance().getRegisterInfo();
			if (info == null || info[0] == null || info[1] == null) {
				return null;
			}
			clientId = info[0];
			pa = info[1];
		}
		return new String[] { clientId, pa };
	}

	/** The rating the game carries, as the lists show it; 0 before the game is known. */
	float computeScore() {
		// The server's rating is used as it is, without computing anything from the loaded
		// comments.
		return gameInfo == null || gameInfo.game == null ? 0 : gameInfo.game.mRating;
	}

	/** Shows the loaded comments (the handler has put them into remarks) and the score. */
	void updateRemarkView() {
		remarksLoaded = true;
		commentListView.onRefreshComplete();
		// The adapter holds commentList, so its contents are replaced with remarks in place
		// instead of swapping the reference.
		if (commentList != remarks) {
			commentList.clear();
			commentList.addAll(remarks);
		}
		commentAdapter.notifyDataSetChanged();
		scoreView.setRating(remarkScore);
		// The empty view is set only when no comment was loaded.
		if (commentList.isEmpty()) {
			commentListView.setEmptyView(emptyComments());
		}
	}

	private View emptyComments() {
		TextView empty = new TextView(this);
		empty.setText(R.string.empty_comments);
		return empty;
	}

	void updateCount(int count) {
		commentCount = count;
	}

	void updateRemarks(List<CommentInfo> comments) {
		remarks.clear();
		remarks.addAll(comments);
		updateRemarkView();
	}

	/** 163 the post went through, 169 it failed (the comment stays to send again), 168 posting. */
	void setCommentState(int state) {
		// 168 changes nothing here. Both end states close the progress dialog and reload comments
		// from the first page, and only success clears the input.
		if (state == 163 || state == 169) {
			closeDialog(progressDialog);
			postCommentTimes.set(0);
			if (state == 163) {
				commentInput.setText("");
			}
			reloadComments();
		}
	}

	private void sendComment() {
		String comment = commentInput.getText().toString();
		int rating = (int) ratingBar.getRating();
		// true means the input was rejected and its message is already shown.
		if (saveCommentLocally(comment, rating)) {
			return;
		}
		// Without an account the add-account flow starts instead of posting. The draft has already
		// been saved by then.
		if (!GameWorld.getApplication().isLogined()) {
			AppUtil.addAccount(this, null, null);
			return;
		}
		if (!NetworkUtil.checkNetwork(context)) {
			Toast.makeText(this, R.string.comment_commit_network_err, Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog = ProgressDialog.show(this, null, getString(R.string.loading));
		// Message 168 marks the start of posting. CommentTokenTask then fetches the account token
		// on the save thread.
		handler.obtainMessage(168).sendToTarget();
		ensureSaveThread();
		saveHandler.post(new CommentTokenTask(this, false, comment, rating));
	}

	private void ensureSaveThread() {
		if (saveHandler == null) {
			// One low-priority thread per page, shared by credential lookups, token fetches and
			// forum login.
			saveThread = new HandlerThread("DetailSaveLantern");
			saveThread.setPriority(Thread.MIN_PRIORITY);
			saveThread.start();
			saveHandler = new Handler(saveThread.getLooper());
		}
	}

	/**
	 * Keeps the comment as the draft of this game, so a failed post keeps the text. True when
	 * there is nothing to post (an empty comment or no rating): that is shown and the post ends.
	 */
	boolean saveCommentLocally(String comment, int rating) {
		// The draft is saved under a key per package before validation, so even an empty text
		// replaces an earlier draft.
		prefs.edit().putString("key_comment_draft_" + packageName, comment).commit();
		// Text made only of whitespace counts as empty.
		if (TextUtils.isEmpty(comment) || comment.trim().length() == 0) {
			Toast.makeText(this, R.string.detail_comment_add_null, Toast.LENGTH_SHORT).show();
			return true;
		}
		if (rating < 1) {
			Toast.makeText(this, R.string.err_post_comment_empty_rate, Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}

	/**
	 * Posts the comment with the account token (api 63); CommentCallback reports the result. The
	 * device's registration is read from the preferences, which the comment load has filled.
	 */
	void postComment(String token, String comment, int grade) {
		SharedPreferences pref = AppUtil.getDefaultSharedPreferences(context);
		String clientId = pref.getString("key_clientid", null);
		String pa = pref.getString("key_pa", null);
		// Without a stored registration the post is reported as failed (169) without calling the
		// service.
		if (clientId == null || pa == null) {
			closeDialog(progressDialog);
			handler.obtainMessage(169).sendToTarget();
			return;
		}
		// The token travels in the cookie next to the client id and channel, as
		// lpsust=<token>;clientid=<id>;channelid=<channel>.
		String cookie = "lpsust=" + token + ";clientid=" + clientId + ";channelid=" + Constants$App.CHANNEL_ID;
		// Passed by position to addAppComment in afterServiceReady. The integers sit at index 6
		// (grade) and index 11 (-1).
		callAfterReady(63, "clientid", clientId, GameWorld.getApplication().getLocale(), "APP", packageName,
				versionCode == -1 ? "" : String.valueOf(versionCode), grade, comment, pa, cookie, "GAMEWORLD", -1);
	}

	void closeDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	// ---- statistics

	void reportEvent(String event) {
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		tracker.setParameter(1, "packagename", packageName);
		tracker.setParameter(2, "versioncode", String.valueOf(versionCode));
		tracker.setParameter(5, "source", sourceFrom);
		tracker.trackEvent("Detail", event, null, (int) AppUtil.getCurrentMills());
	}

	void reportClickEvent(String event) {
		reportEvent(event);
	}

	void reportPreviewChange(String event, int position) {
		// Position goes in slot 3, next to slots 1, 2 and 5, which reportEvent fills.
		AnalyticsTracker.getInstance().setParameter(3, "position", String.valueOf(position));
		reportEvent(event);
	}

	// ---- service

	@Override
	public void callAfterReady(int what, Object... args) {
		super.callAfterReady(what, args);
	}

	@Override
	protected void afterServiceReady(ServiceManager manager, int what, Object... params) {
		super.afterServiceReady(manager, what, params);
		IApiService api = manager.getService(IApiService.class);
		try {
			switch (what) {
			case 78:
				// params arrive in the order given to callAfterReady. For 78, index 2 is the game
				// type and index 4 the referrer, while index 3, the source, is not passed on.
				api.getAppDetail5((String) params[0], (String) params[1], (Integer) params[2], (String) params[4],
						new DetailCallback(this));
				break;
			case 42:
				// params 0 to 6 follow the fixed "clientid" in the order loadComments gave them.
				api.getAppComment("clientid", (String) params[0], (String) params[1], (String) params[2],
						(String) params[3], (String) params[4], (String) params[5], (String) params[6],
						new CommentsCallback(this));
				break;
			case 63:
				api.addAppComment((String) params[0], (String) params[1], (String) params[2], (String) params[3],
						(String) params[4], (String) params[5], (Integer) params[6], (String) params[7],
						(String) params[8], (String) params[9], (String) params[10], (Integer) params[11],
						new CommentCallback(this));
				break;
			}
		} catch (RemoteException e) {
			// A failed remote call is reported through the same messages the callbacks send on
			// failure: 113 for the detail, 3 for comments and 169 for a post.
			if (what == 78) {
				handler.obtainMessage(113).sendToTarget();
			} else if (what == 42) {
				handler.obtainMessage(3).sendToTarget();
			} else if (what == 63) {
				closeDialog(progressDialog);
				handler.obtainMessage(169).sendToTarget();
			}
		}
	}

	@Override
	public void onMessageReceive(int what, Bundle data) {
		// Service messages are passed on to handler together with their bundle, so they are
		// handled on handler's thread.
		Message msg = handler.obtainMessage(what);
		msg.setData(data);
		msg.sendToTarget();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back, for example from an install, re-reads the header and both bars. This is
		// skipped until a game has been shown.
		if (downloadWidget != null && gameInfo != null) {
			refreshDetail();
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver, load task, save thread and header are released before super. Clearing
		// activityRef stops the handler from reaching this activity afterwards.
		if (reloadReceiver != null) {
			unregisterReceiver(reloadReceiver);
		}
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		if (saveThread != null) {
			saveThread.getLooper().quit();
		}
		if (downloadWidget != null) {
			downloadWidget.release();
		}
		if (handler != null) {
			handler.activityRef.clear();
		}
		super.onDestroy();
	}

	/** The detail page's body: collapsed, half or fully shown, and whether it is scrolled to the top. */
	static class InfoPanel extends LinearLayout {
		/**
		 * None of the methods here set COLLAPSED: toggle moves only between HALF and EXPANDED.
		 */
		static final int COLLAPSED = 0, HALF = 1, EXPANDED = 2;
		int state = HALF;
		int scrollOffset;
		boolean topReached = true;

		InfoPanel(Context context) {
			super(context);
		}

		void toggle() {
			state = state == EXPANDED ? HALF : EXPANDED;
		}

		void setTopReached(boolean reached) {
			topReached = reached;
		}

		int getScrollOffset() {
			return scrollOffset;
		}

		boolean isHalfShown() {
			return state == HALF;
		}

		boolean isExpandedShown() {
			return state == EXPANDED;
		}

		boolean isCollapsedShown() {
			return state == COLLAPSED;
		}
	}

	private static class PagesAdapter extends PagerAdapter {
		final View[] pages;

		PagesAdapter(View[] pages) {
			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Attaches the kept page view. destroyItem detaches it without discarding it, so a
			// page comes back in the state it was left.
			container.addView(pages[position]);
			return pages[position];
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/** Opens the forum page with the address LoginUrlTask built (or the plain forum address). */
	private static class LoginUrlHandler extends Handler {
		final GameDetailActivity activity;

		LoginUrlHandler(GameDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Only message 100 with an address opens the forum. The key_start_activity extra marks
			// this page as the caller.
			if (msg.what == 100 && activity.loginUrl != null) {
				Intent intent = new Intent(activity, GameWorldBbsActivity.class);
				intent.putExtra("key_url", activity.loginUrl);
				intent.putExtra("key_start_activity", "detail");
				intent.putExtra("key_view_source1", activity.sourceFrom);
				activity.startActivity(intent);
			}
		}
	}

	/** The game from api 78: stored, then shown (message 0); nothing from the server gives 113. */
	private static class DetailCallback extends IApiCallback.Stub {
		final GameDetailActivity activity;

		DetailCallback(GameDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(Result result) {
			Object data = result.getResult();
			if (data instanceof GameDetailData && ((GameDetailData) data).game != null) {
				GameDetailData detail = (GameDetailData) data;
				// Stamping the check time marks the game as fetched, so bindGameData will not ask
				// the server for it again.
				detail.game.mCheckTime = AppUtil.getCurrentMills();
				if (detail.game.mPackageName == null) {
					detail.game.mPackageName = activity.packageName;
				}
				// The row is stored inside the callback, before the handler message, so a table
				// read triggered by message 109 already finds it.
				activity.saveGame(detail.game, activity.packageName);
				activity.gameData = detail;
				Message msg = activity.handler.obtainMessage(109);
				Bundle bundle = new Bundle();
				bundle.putString("key_package_name", activity.packageName);
				msg.setData(bundle);
				msg.sendToTarget();
			} else {
				activity.handler.obtainMessage(113).sendToTarget();
			}
		}

		@Override
		public void onFailure(Result result) {
			activity.handler.obtainMessage(113).sendToTarget();
		}
	}

	/** A page of comments from api 42: message 2 with the comments (3 with none) and 4 with the total. */
	private static class CommentsCallback extends IApiCallback.Stub {
		final GameDetailActivity activity;

		CommentsCallback(GameDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(Result result) {
			Object data = result.getResult();
			ArrayList<CommentInfo> comments = new ArrayList<CommentInfo>();
			// Bags without a comment are skipped. The total (message 4) is sent whenever the data
			// part is present, even when the page is empty.
			if (data instanceof CommentInfos && ((CommentInfos) data).getData() != null) {
				CommentInfos infos = (CommentInfos) data;
				if (infos.getData().getDatalist() != null) {
					for (CommentInfoBag bag : infos.getData().getDatalist()) {
						if (bag.getComment() != null) {
							comments.add(bag.getComment());
						}
					}
				}
				activity.handler.obtainMessage(4, infos.getData().mTotalCount).sendToTarget();
			}
			if (comments.isEmpty()) {
				activity.handler.obtainMessage(3).sendToTarget();
			} else {
				// The offset and page index advance only on a non-empty page. For example, 7
				// comments move the offset from 10 to 17.
				activity.commentOffset += comments.size();
				activity.pageIndex++;
				activity.handler.obtainMessage(2, comments).sendToTarget();
			}
		}

		@Override
		public void onFailure(Result result) {
			activity.handler.obtainMessage(3).sendToTarget();
		}
	}
}
