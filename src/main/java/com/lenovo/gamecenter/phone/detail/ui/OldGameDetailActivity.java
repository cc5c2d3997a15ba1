/*
 * Shows the detail screen for one game and lets the user step to the neighbouring games of the
 * list that opened it. The intent supplies the package, version, name, icon and an optional
 * neighbour list. onCreate inflates five pager pages (details, comments, related games, videos,
 * strategies) and requests the game detail; each other page is fetched by its own task the first
 * time its tab is selected after a game change. The show methods switch each page between content,
 * loading and empty or error views. The game's download status drives the progress bar and the
 * comment page's buttons, and user actions are reported to an analytics tracker with the game's
 * package, version, list position and source.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.DetailPagerAdapter;
import com.lenovo.gamecenter.phone.custom.GameAppGridView;
import com.lenovo.gamecenter.phone.custom.MyProgressBar;
import com.lenovo.gamecenter.phone.detail.CommentAdapter;
import com.lenovo.gamecenter.phone.detail.GiftAdapter;
import com.lenovo.gamecenter.phone.detail.RelativeGameAdapter;
import com.lenovo.gamecenter.phone.detail.StrategyAdapter;
import com.lenovo.gamecenter.phone.detail.VideoListAdapter;
import com.lenovo.gamecenter.phone.utils.NavigationHelper;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.imageloader.core.DisplayImageOptions;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.imageloader.core.assist.ImageScaleType;
import com.lenovo.gamecenter.platform.imageloader.core.process.BitmapProcessor;
import com.lenovo.gamecenter.platform.model.BriefGame;
import com.lenovo.gamecenter.platform.model.Download;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.model.Installed;
import com.lenovo.gamecenter.platform.model.Strategy;
import com.lenovo.gamecenter.platform.model.Video;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import com.lenovo.gamecenter.platform.parsejson.model.details.AppGifInfo;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentInfo;
import com.lenovo.gamecenter.platform.service.DownloadManager;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.task.RegisterTask;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.gamecenter.platform.utils.SimCard;
import com.lenovo.gamecenter.platform.widgets.GameWorldImageView;
import com.lenovo.gamecenter.platform.widgets.GameWorldScrollView;
import com.lenovo.gamecenter.platform.widgets.PagerSlidingTabStrip;
import com.lenovo.gamecenter.platform.widgets.PreviewClickListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the pager's page-change listener, the click and long-click listener for its buttons and
 * the item-click listener for the related grid and the video and strategy lists, so each callback
 * below dispatches on a view id or a page index.
 */
@SuppressLint("ResourceAsColor")
public class OldGameDetailActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		View.OnLongClickListener, AdapterView.OnItemClickListener {

	public static final String CLASS_NAME = OldGameDetailActivity.class
			.getCanonicalName();
	/**
	 * Static, so one map is shared by every instance; its entries come from IconResourceMap.
	 */
	static final HashMap<Integer, Integer> sIdMap = new IconResourceMap();

	private ImageView prevIcon;
	private ImageView nextIcon;
	LinearLayout commentEmptyView;
	/**
	 * Both the handler and the messenger wrapping it are recreated in resetForNewGame, so each
	 * game shown gets a fresh pair; onDestroy clears only the current handler's activity
	 * reference.
	 */
	DetailMessageHandler handler;
	Messenger messenger;
	String uid;
	String mac;
	String packageName;
	private String gameNameText;
	private String iconAddr;
	/**
	 * Stays -1 until an intent supplies a version; readIntentExtras also falls back to -1 when the
	 * extra is absent.
	 */
	int versionCode = -1;

	/**
	 * Taken from key_view_source1, or from EXTRA_SOURCE for the strategy and gift actions. Back
	 * handling checks it for "Push", "Assistant" or "thirdparty-game-assistant" to choose between
	 * a plain finish and navigating elsewhere.
	 */
	String viewSource;

	private LinearLayout progressContainer;
	MyProgressBar progressBar;
	private LinearLayout contentLayout;
	private ListView commentList;
	LinearLayout commentInputButton;

	Game game;
	LayoutInflater inflater;

	private ImageView iconView;
	private TextView titleText;

	private RelativeLayout bbsLayout;
	private Button bbsButton;
	private TextView versionText;

	/**
	 * Started when the download button is pressed, and cancelled by the back button, by prev and
	 * next, and by a new intent, each of which makes the buttons clickable again.
	 */
	private ButtonCountdownTimer actionCountdown;

	private TextView sizeText;

	private TextView downloadCountText;

	TextView likeText;

	TextView dislikeText;

	private TextView languageText;

	private TextView noAdText;

	private TextView extraText;

	private LinearLayout infoContainer;

	private TextView descriptionText;

	private LinearLayout snapContainer;

	/**
	 * Its on-screen bottom edge is used to place the no-gift toast in showCardsView.
	 */
	LinearLayout anchorView;
	private LinearLayout extraContainer;

	private GridView actionGrid;

	private FeatureGridAdapter actionAdapter;

	private TextView networkText;

	private TextView noNetText;

	private LinearLayout bottomBar;

	private LinearLayout prevPanel;

	private LinearLayout nextPanel;

	private ImageButton prevButton;

	private ImageButton nextButton;

	private LinearLayout cardsPanel;

	private ImageView cardIcon;

	private TextView cardName;

	private TextView cardSize;

	private TextView cardDownloads;

	private ListView cardList;

	DownloadManager downloadManager;

	/**
	 * Page to select once the detail has loaded. The value 5 (gift action) has no pager page, so
	 * updateGameDetail shows the detail page and loads gifts instead.
	 */
	private int currentPage = 0;

	/**
	 * While false, showComments ends the pull-to-refresh animation after updating the list.
	 */
	boolean isFirstPage = true;
	SharedPreferences prefs;

	/**
	 * One-based index of this game in briefGames, or -1 when the intent has no key_index. The
	 * previous game is therefore briefGames[position - 2] and the next is briefGames[position];
	 * with position 3 they are entries 1 and 3.
	 */
	private int position;

	private TextView commentCountText;

	LinearLayout commentEmpty;

	ViewStub commentStub;

	private RelativeLayout commentLayout;

	TextView downloadButton;

	private PullToRefreshListView commentRefresher;

	LinearLayout commentLoadingView;

	private ViewStub commentEmptyStub;

	LinearLayout errorView;

	ViewStub gameLoadingStub;

	LinearLayout gameLoadingView;

	private LinearLayout detailPage;

	private GameWorldScrollView detailScroll;

	private ImageLoader imageLoader;

	private LoadGameTask loadGameTask;

	private GiftLoadTask relativeTask;

	private VideoLoadTask videoTask;

	private CommentLoadTask2 strategyTask;

	private LoadCommentTask commentsTask;

	private DetailFetchTask giftTask;

	private ViewPager viewPager;

	private PagerSlidingTabStrip tabStrip;

	private ViewStub emptyStub;

	/**
	 * Replaced in readIntentExtras by the intent's list. It becomes null when the intent carries
	 * neither list or only an empty one, which hides both neighbour panels.
	 */
	ArrayList<BriefGame> briefGames = new ArrayList<BriefGame>();

	/**
	 * Converted with toStringList when a related game is opened; a null list converts to an empty
	 * one.
	 */
	ArrayList<BriefGame> relatedBriefGames;

	String blankText = "";

	private GameWorldScrollView relativeScroll;

	private String action;

	private String devParam;

	private com.lenovo.lps.reaper.sdk.AnalyticsTracker tracker;

	private String viewSource1;

	private String viewSource2;

	private String relativeTitle;

	private String videoTitle;

	private String strategyTitle;

	/**
	 * Created with this activity at construction, before onCreate runs.
	 */
	private ServiceConnection serviceConnection = new MessengerServiceConnection(
			this);

	LinearLayout videoLoading;

	private LinearLayout videoContainer;

	private LinearLayout strategyContainer;

	ListView videoList;

	private VideoListAdapter videoAdapter;

	ListView strategyList;

	private StrategyAdapter strategyAdapter;

	LinearLayout videoEmpty;

	private ViewStub videoEmptyStub;

	ViewStub videoLoadingStub;

	private LinearLayout relativeContainer;

	LinearLayout relativeEmpty;

	private ViewStub relativeEmptyStub;

	ViewStub relativeLoadingStub;

	GameAppGridView relativeGrid;

	private RelativeGameAdapter relativeAdapter;

	ContentResolver resolver;

	LinearLayout strategyEmpty;

	private ViewStub strategyEmptyStub;

	ViewStub strategyStub;

	LinearLayout strategyInfo;

	/**
	 * Dismissed and cleared at the start of showCardsView.
	 */
	Dialog dialog;

	LinearLayout relativeLoading;
	Context context;
	private LinearLayout commentPage2;
	private String emptyText = "";

	private ImageButton backButton;

	/**
	 * Holds six titles while the pager is given five pages; the title at index 5 is for gifts.
	 */
	private String[] tabTitles = new String[6];

	/**
	 * Parallel to likeIconIds. Index 0 is favourite, 3 is like and 4 is dislike, and
	 * updateLikeStates rewrites those entries in place; final fixes only the array reference, not
	 * its contents.
	 */
	final int[] likeTitleIds = { R.string.action_favorite, R.string.action_share, R.string.action_gift,
			R.string.action_like, R.string.action_dislike };

	final int[] likeIconIds = { R.drawable.detail_action_favorite, R.drawable.detail_action_slot1, R.drawable.detail_action_slot2,
			R.drawable.detail_action_like, R.drawable.detail_action_dislike };

	private int loadingFlag = 0;
	private boolean visibleFlag = false;
	private boolean ready = true;
	private final int[] tabIds = { R.id.old_detail_tab_1, R.id.old_detail_tab_2, R.id.old_detail_tab_3 };

	/**
	 * Passed to commentAdapter when it is created. This class only clears it in place and never
	 * assigns a new list to the field.
	 */
	ArrayList<CommentInfo> comments = new ArrayList<CommentInfo>();
	/**
	 * Guards the comment tab: onPageSelected loads comments only while this is false, and every
	 * game change sets it back.
	 */
	private boolean commentsRequested = false;// 是否开始请求
	private CommentAdapter commentAdapter;

	/**
	 * Total reported for the game. showComments shows it in the count label and compares it with
	 * pageSize to decide whether more comments remain.
	 */
	int commentCount = 0;
	int commentPage = 0;
	/**
	 * Reset to 1 with commentPage 0 on each game change. showComments sets noMoreComments when
	 * pageSize exceeds commentCount, so with commentCount 0 the first page already counts as the
	 * last.
	 */
	int pageSize = 1;
	boolean noMoreComments = false;
	// Set by LoadCommentTask: a load right after posting fetches the comments held plus one.
	boolean afterPost;
	int fetchCount = 10;
	String briefComments;
	boolean replaceComments;
	View tipView;
	View commentFooter;
	ArrayList<GameItem> relativeGames = new ArrayList<GameItem>();
	private boolean relativeLoaded = false;
	ArrayList<Video> videos = new ArrayList<Video>();
	private boolean videoLoaded = false;
	ArrayList<Strategy> strategies = new ArrayList<Strategy>();
	private boolean strategyLoaded = false;

	/**
	 * Built with this activity, so the field initializers below can use the activity before
	 * onCreate.
	 */
	private final BitmapProcessor preProcessor = new RotateBitmapProcessor(this);
	/**
	 * Screenshot options: a default image while loading or for an empty URI, memory and disk
	 * caching, RGB_565 bitmaps, in-sample scaling and a rotating pre-processor.
	 */
	private final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.detail_snap_default)
			.showImageForEmptyUri(R.drawable.detail_snap_default).cacheInMemory(true)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.preProcessor(preProcessor).build();
	/**
	 * Zero until onCreate; showCardsView measures it again if it is still not positive.
	 */
	int statusBarHeight = 0;
	Messenger serviceMessenger = null;
	int screenHeight = 0;
	private boolean gameChanged = false;

	int pendingCount = 0;

	/**
	 * When set, showComments moves the comment list back to its first row after refreshing it.
	 */
	boolean scrollToTop = false;

	boolean autoRefresh;

	/**
	 * Reused by showCardsView to receive the anchor view's on-screen bounds.
	 */
	Rect visibleRect = new Rect();

	/**
	 * showCardsView hands a snapshot of this list to a background insert and then empties it.
	 */
	ArrayList<AppGifInfo> gifInfos = new ArrayList<AppGifInfo>();

	long lastTime = 0L;

	/**
	 * Parses each string with BriefGame.getBriefGameFromString and drops those that parse to null,
	 * so the result can be shorter than the input. Null or empty input gives an empty list, never
	 * null.
	 */
	private ArrayList<BriefGame> toBriefGames(ArrayList<String> sourceList) {
		ArrayList<BriefGame> desList = new ArrayList<BriefGame>();
		if (sourceList == null || sourceList.size() == 0) {
			return desList;
		}
		for (int j = 0; j < sourceList.size(); j++) {
			BriefGame game = BriefGame.getBriefGameFromString(sourceList.get(j));
			if (null != game) {
				desList.add(game);
			}
		}
		return desList;
	}

	/**
	 * Offline with cache set, only the empty view is shown. With cache false a request is always
	 * made, even offline. Any running comment task is cancelled first so only the newest result
	 * arrives. Uses the loaded game's package and version once game exists, and the intent's
	 * values before that.
	 */
	final void loadComments(boolean refresh, boolean more, boolean cache) {
		if (!NetworkUtil.checkNetwork(this) && cache) {
			showCommentEmpty();
		} else {
			if (commentsTask != null && !commentsTask.isCancelled()) {
				commentsTask.cancel(true);
			}
			Log.i("test_comment", "mPackageName and version is :"+(game == null ? packageName : game.mPackageName)+";"+(game == null ? versionCode : game.mVersionCode));
			// The refresh and more flags pass straight to the task: reloadComments sends both
			// true, loadCommentData sends refresh only.
			commentsTask = new LoadCommentTask(this, this,
					game == null ? packageName : game.mPackageName,
					game == null ? versionCode : game.mVersionCode, refresh,
					more);
			commentsTask.execute();
		}
	}

	/**
	 * Reverse of toBriefGames. A null entry, or one that serialises to null, becomes an empty
	 * string, so the result keeps the input's length and order; add(j, ...) appends because j
	 * always equals the current size.
	 */
	private ArrayList<String> toStringList(ArrayList<BriefGame> sourceList) {
		ArrayList<String> desList = new ArrayList<String>();
		if (sourceList == null || sourceList.size() == 0) {
			return desList;
		}
		for (int j = 0; j < sourceList.size(); j++) {
			BriefGame game = sourceList.get(j);
			String sGame = null;
			if (null != game) {
				sGame = game.exchangetoString(game);
			}
			if (null == sGame) {
				sGame = "";
			}
			desList.add(j, sGame);
		}
		return desList;
	}

	/**
	 * Fills parameter slots 1 to 5 and sends a "Detail" event named by from. Game fields are sent
	 * as empty strings while no game is loaded, and the event value is the current time in
	 * milliseconds cast to int.
	 */
	private void reportUpperClick(String from) {
		tracker.setParameter(1, "packagename",
				game != null ? game.mPackageName : "");
		tracker.setParameter(2, "versioncode",
				game != null ? String.valueOf(game.mVersionCode) : "");
		tracker.setParameter(3, "lcaid",
				game != null ? String.valueOf(game.mLcaId) : "");
		tracker.setParameter(4, "position", String.valueOf(position));
		tracker.setParameter(5, "source", viewSource);
		tracker.trackEvent("Detail", from, null, (int) AppUtil.getCurrentMills());
	}

	/**
	 * Offline with cache set, only the whole-screen error view is shown. Otherwise any running
	 * detail task is cancelled and a new one starts for packageName and versionCode from the
	 * intent or the neighbour list, not from game, which can still belong to the previous game.
	 */
	final void loadGameDetail(boolean cache) {
		if (!NetworkUtil.checkNetwork(this) && cache) {
			showAllEmptyView();
		} else {
			if (loadGameTask != null && !loadGameTask.isCancelled()) {
				loadGameTask.cancel(true);
			}
			loadGameTask = new LoadGameTask(this, this, packageName,
					versionCode);
			loadGameTask.execute();
		}
	}

	/**
	 * Same offline-or-fetch choice as loadGameDetail for the related-games page. The task receives
	 * only this activity, so it reads the current game state from here.
	 */
	final void loadRelativeGames(boolean cache) {
		if (!NetworkUtil.checkNetwork(this) && cache) {
			showRelativeEmpty();
		} else {
			Log.i("test_relative", "load relative data");
			if (relativeTask != null && !relativeTask.isCancelled()) {
				relativeTask.cancel(true);
			}
			relativeTask = new GiftLoadTask(this, this);
			relativeTask.execute();
		}
	}

	/**
	 * Same pattern for the video page; onPageSelected passes cache false, and the offline retry in
	 * showVideoEmpty passes true.
	 */
	final void loadVideos(boolean cache) {
		Log.i("test_video", "load video data hasLoaded=" + cache + "====NetworkUtil.checkNetwork(GameDetailActivity.this)="
				+ NetworkUtil.checkNetwork(this));
		if (!NetworkUtil.checkNetwork(this) && cache) {
			showVideoEmpty();
		} else {
			if (videoTask != null && !videoTask.isCancelled()) {
				videoTask.cancel(true);
			}
			videoTask = new VideoLoadTask(this, this);
			videoTask.execute();
		}
	}

	/**
	 * Same pattern for the strategy page, using its own task field so the strategy and comment
	 * loads cancel independently.
	 */
	final void loadStrategies(boolean cache) {
		if (!NetworkUtil.checkNetwork(this) && cache) {
			showStrategyEmpty();
		} else {
			if (strategyTask != null && !strategyTask.isCancelled()) {
				strategyTask.cancel(true);
			}
			strategyTask = new CommentLoadTask2(this, this);
			strategyTask.execute();
		}
	}

	/**
	 * Same five parameter slots as reportUpperClick, with the view name as the event name.
	 */
	void reportDetailEvent(String view) {
		tracker.setParameter(1, "packagename",
				game != null ? game.mPackageName : "");
		tracker.setParameter(2, "versioncode",
				game != null ? String.valueOf(game.mVersionCode) : "");
		tracker.setParameter(3, "lcaid",
				game != null ? String.valueOf(game.mLcaId) : "");
		tracker.setParameter(4, "position", String.valueOf(position));
		tracker.setParameter(5, "source", viewSource);
		tracker.trackEvent("Detail", view, null, (int) AppUtil.getCurrentMills());
	}

	/**
	 * Slot 3 carries the download status instead of the lcaid, and the event name is fixed to
	 * "DownNum".
	 */
	void reportDownloadStat(String view, String status) {
		tracker.setParameter(1, "packagename",
				game != null ? game.mPackageName : "");
		tracker.setParameter(2, "versioncode",
				game != null ? String.valueOf(game.mVersionCode) : "");
		tracker.setParameter(3, "state", status);
		tracker.setParameter(4, "position", String.valueOf(position));
		tracker.setParameter(5, "source", viewSource);
		tracker.trackEvent("Detail", "DownNum", null, (int) AppUtil.getCurrentMills());
	}

	/**
	 * Callers must first set packageName, versionCode, gameNameText and iconAddr to the new game.
	 * game is not cleared here, so until the new detail arrives it still refers to the previous
	 * game. The per-tab loaded flags are cleared, so each tab fetches again when next selected,
	 * and the detail is always requested, even offline.
	 */
	private void resetForNewGame() {
		gameChanged = false;
		titleText.setText(gameNameText);
		imageLoader.displayImage(iconAddr, iconView);
		// Hidden until updateGameDetail finds neighbours for the new position.
		prevPanel.setVisibility(View.INVISIBLE);
		nextPanel.setVisibility(View.INVISIBLE);
		handler = new DetailMessageHandler(this, this);
		messenger = new Messenger(handler);
		downloadManager = DownloadManager.getInstance(this);
		progressBar.setProgress(0);
		relativeLoaded = false;
		videoLoaded = false;
		strategyLoaded = false;
		commentsRequested = false;
		relativeGames.clear();
		strategies.clear();
		videos.clear();
		comments.clear();
		loadGameDetail(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tells listeners the comment tab was left, then stops the download countdown so the
		// progress bar can be clicked again.
		case R.id.back_button:
			sendBroadcast(new Intent("comment_click_other_tab"));
			if (actionCountdown != null) {
				actionCountdown.cancel();
			}
			if (progressBar != null) {
				progressBar.setClickable(true);
			}
			// If the gift cards panel is open, Back only returns to the detail content and
			// restores the neighbour panels. Otherwise the screen closes, and push or assistant
			// sources also navigate back through NavigationHelper.
			if (cardsPanel.getVisibility() != View.GONE) {
				cardsPanel.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				// A previous game exists only when position is at least 2, because its index is
				// position - 2. With position 1 (first entry) or -1 (no index) the panel stays
				// hidden.
				if (briefGames != null && position - 2 >= 0
						&& briefGames.get(position - 2) != null) {
					String iconAddr = briefGames.get(position - 2)
							.getIconAddr();
					imageLoader.displayImage(iconAddr, prevIcon);
					prevPanel.setVisibility(View.VISIBLE);
				}
				// A next game exists when 0 < position < size; with position equal to the size,
				// the current game is the last entry.
				if (briefGames != null && position < briefGames.size()
						&& position > 0 && briefGames.get(position) != null) {
					String iconAddr = briefGames.get(position).getIconAddr();
					imageLoader.displayImage(iconAddr, nextIcon);
					nextPanel.setVisibility(View.VISIBLE);
				}
				// Stops a gift load that is still running, since its result would reopen the panel
				// that was just closed.
				if (giftTask != null && !giftTask.isCancelled()) {
					giftTask.cancel(true);
				}
			} else {
				if (viewSource != null
						&& (viewSource.contains("Push") || viewSource.contains("Assistant") || viewSource
								.contains("thirdparty-game-assistant"))) {
					finish();
					NavigationHelper.navigateBack(this, viewSource);
				} else {
					finish();
				}
			}
			break;
		// Opens the in-app forum screen with the game's forum link and identifiers; nothing
		// happens before the game has loaded. setPackage limits the intent to this application.
		case R.id.bbs_layout: {
			Intent brocast = new Intent(Intent.ACTION_VIEW);
			brocast.addCategory(Intent.CATEGORY_DEFAULT);
	        if (game != null) {
	            brocast.putExtra("key_url",game.mbbsUrl);
	            brocast.putExtra("key_package_name", game.mPackageName);
	            brocast.putExtra("key_version_code", game.mVersionCode);
	            brocast.putExtra("key_lcid", game.mLcaId);
	            brocast.putExtra("key_start_activity", "detail");
	            brocast.setAction("com.lenovo.gamecenter.phone.action.GAMEWORLDBBSACTIVITY");
	            brocast.setPackage(AppUtil.getOwnPkgname(context));
	            startActivity(brocast);
	        }
			break;
		}
		// Shown only for assistant sources (see updateBbsButton); it launches the game itself and
		// closes the detail.
		case R.id.bbs_button:
			NavigationHelper.launchGame(this, packageName);
			finish();
			break;
		// Hides the content and the bottom controls until the next game's detail arrives, and
		// stops the countdown so the buttons work again.
		case R.id.next_panel:
		case R.id.next_button:
			contentLayout.setVisibility(View.INVISIBLE);
			progressContainer.setVisibility(View.GONE);
			commentInputButton.setVisibility(View.GONE);
			commentPage2.setVisibility(View.GONE);
			if (bbsLayout != null) {
				bbsLayout.setVisibility(View.GONE);
			}
			if (downloadButton != null
					) {
				downloadButton.setVisibility(View.VISIBLE);
			}
			if (actionCountdown != null) {
				actionCountdown.cancel();
				if (downloadButton != null
						) {
					downloadButton.setClickable(true);
				}
				progressBar.setClickable(true);
			}
			// Reads the entry at index position and then advances position. For example, position
			// 2 reads entry 2 (the third game) and becomes 3, so the previous game is then entry
			// 1.
			if (briefGames != null && position < briefGames.size()
					&& briefGames.get(position) != null) {
				BriefGame briefGame = briefGames.get(position);
				String packageName = briefGame.getPackageName();
				String gameName = briefGame.getGameName();
				int versionCode = briefGame.getVersionCode();
				String iconAddr = briefGame.getIconAddr();
				position++;
				Log.i("00", "next==mPosition==" + position + "==gameName="
						+ gameName + "==packageName=" + packageName);
				// Comment paging and the pager are reset before resetForNewGame, which needs the
				// new package fields set just below.
				comments.clear();
				noMoreComments = false;
				viewPager.setCurrentItem(0);
				this.packageName = packageName;
				this.gameNameText = gameName;
				this.iconAddr = iconAddr;
				this.versionCode = versionCode;
				gameChanged = true;
				commentsRequested = false;
				commentPage = 0;
				pageSize = 1;
				resetForNewGame();
				reportUpperClick("UperGameClick");
			} else {
				nextPanel.setVisibility(View.INVISIBLE);
			}
			break;
		// Mirror of the next branch: the same UI reset, then a step back in the list.
		case R.id.prev_panel:
		case R.id.prev_button:
			contentLayout.setVisibility(View.INVISIBLE);
			progressContainer.setVisibility(View.GONE);
			commentInputButton.setVisibility(View.GONE);
			commentPage2.setVisibility(View.GONE);
			if (bbsLayout != null) {
				bbsLayout.setVisibility(View.GONE);
			}
			if (downloadButton != null
					) {
				downloadButton.setVisibility(View.VISIBLE);
			}
			if (actionCountdown != null) {
				actionCountdown.cancel();
				if (downloadButton != null
						) {
					downloadButton.setClickable(true);
				}
				progressBar.setClickable(true);
			}
			// Reads index position - 2 and then decrements. For example, position 3 reads entry 1
			// (the second game) and becomes 2.
			if (briefGames != null && position - 2 >= 0
					&& briefGames.get(position - 2) != null) {
				BriefGame briefGame = briefGames.get(position - 2);
				String packageName = briefGame.getPackageName();
				String gameName = briefGame.getGameName();
				int versionCode = briefGame.getVersionCode();
				String iconAddr = briefGame.getIconAddr();
				viewPager.setCurrentItem(0);
				comments.clear();
				position--;
				Log.i("00", "before==mPosition==" + position + "==gameName="
						+ gameName + "==packageName=" + packageName);
				noMoreComments = false;
				this.packageName = packageName;
				this.gameNameText = gameName;
				this.iconAddr = iconAddr;
				this.versionCode = versionCode;
				gameChanged = true;
				commentsRequested = false;
				commentPage = 0;
				pageSize = 1;
				// Reported before resetForNewGame here, whereas the next branch reports after it;
				// in both cases game still holds the game being left.
				reportUpperClick("UperGameClick");
				resetForNewGame();
			} else {
				prevPanel.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.comment_input_button:
			commentInputButton.setVisibility(View.GONE);
			// The comment form receives the loaded game's package and version as arguments, and
			// the transaction goes on the back stack so Back removes it.
			if (game != null) {
				Bundle args = new Bundle();
				args.putString("key_package_name", game.mPackageName);
				args.putInt("key_version_code", game.mVersionCode);
				Fragment fragment = getSupportFragmentManager()
						.findFragmentByTag("comment");
				if (fragment == null) {
					fragment = new CommentFragment();
					fragment.setArguments(args);
					((CommentFragment) fragment)
							.setListener(new UiEventCallback(this));
					getSupportFragmentManager().beginTransaction()
							.add(R.id.comment_fragment_container, fragment)
							.addToBackStack("comment").commit();
				}
			}
			break;
		case R.id.download_button_255: {
			// Disables both download controls while the countdown runs. Only a status 0 game is
			// marked downloading (status 1), shown through updateProgressState and reported.
			actionCountdown.start();
			downloadButton.setClickable(false);
			progressBar.setClickable(false);
			if (game != null
					&& game.getStatus() == 0) {
				Log.i("test_ym", "only can click one time");
				game.mIsDownload = true;
				game.mDownload.mStatus = 1;
				updateProgressState();
				if (game.mInstalled == null) {
				}
				reportDownloadStat("DownNum", "download");
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Synchronized on the activity, but each call starts a separate thread running
	 * GameColumnUpdateTask with the given auth and id.
	 */
	protected synchronized void runInBackground(String auth, int id) {
		new Thread(new GameColumnUpdateTask(this, auth, id)).start();
	}

	/**
	 * Cancels any earlier gift request and starts a new one only once game is loaded. The loading
	 * toast is shown either way.
	 */
	final void loadGifts() {
		if (giftTask != null && !giftTask.isCancelled()) {
			giftTask.cancel(true);
		}
		if (game != null) {
			giftTask = new DetailFetchTask(this, this, game.mPackageName);
			giftTask.execute();
		}
		String toastText = getResources().getString(R.string.gift_loading_toast);
		AppUtil.toastShow(context, toastText);
	}

	public void onCommentsShown() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// readIntentExtras must run before the views are built, because the title, icon and
		// comment adapter take its package, version, name and icon.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_game_detail);
		context = this;
		readIntentExtras(getIntent());
		handler = new DetailMessageHandler(this, this);
		messenger = new Messenger(handler);
		downloadManager = DownloadManager.getInstance(this);
		imageLoader = ImageLoader.getInstance();
		tracker = com.lenovo.lps.reaper.sdk.AnalyticsTracker.getInstance();
		prefs = AppUtil.getDefaultSharedPreferences(this);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		resolver = getContentResolver();
		uid = SimCard.getInstance(context).getUID(context);
		mac = SimCard.getInstance(context).getMacAdress(context);
		devParam = AppUtil.getDevParam(this);
		statusBarHeight = AppUtil.getStatusBarHeight(this);
		screenHeight = GameWorld.getApplication().getScreenHeight();

		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(gameNameText);
		iconView = (ImageView) findViewById(R.id.icon_view_1d6);
		// Without an intent icon the view stays hidden until updateGameDetail finds an icon on the
		// loaded game.
		if (iconAddr != null) {
			imageLoader.displayImage(iconAddr, iconView);
		} else {
			iconView.setVisibility(View.INVISIBLE);
		}
		bbsLayout = (RelativeLayout) findViewById(R.id.bbs_layout);
		bbsLayout.setOnClickListener(this);
		bbsLayout.setVisibility(View.GONE);
		bbsButton = (Button) findViewById(R.id.bbs_button);
		bbsButton.setOnClickListener(this);
		bbsButton.setVisibility(View.GONE);

		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		contentLayout.setVisibility(View.GONE);
		gameLoadingStub = (ViewStub) findViewById(R.id.loading_stub);
		emptyStub = (ViewStub) findViewById(R.id.empty_stub);
		// The pages are inflated without a parent and handed to the pager below; their child views
		// are looked up in each page, not in the activity.
		detailPage = (LinearLayout) inflater.inflate(
				R.layout.old_detail_page_intro, null, false);
		detailScroll = (GameWorldScrollView) detailPage
				.findViewById(R.id.detail_scroll);
		versionText = (TextView) detailPage.findViewById(R.id.version_text);
		sizeText = (TextView) detailPage.findViewById(R.id.size_text);
		downloadCountText = (TextView) detailPage
				.findViewById(R.id.download_count_text);
		likeText = (TextView) detailPage.findViewById(R.id.like_text);
		dislikeText = (TextView) detailPage.findViewById(R.id.dislike_text);
		languageText = (TextView) detailPage.findViewById(R.id.language_text);
		anchorView = (LinearLayout) detailPage.findViewById(R.id.anchor_view);
		actionGrid = (GridView) detailPage.findViewById(R.id.action_grid);
		actionGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		actionAdapter = new FeatureGridAdapter(this);
		actionGrid.setAdapter(actionAdapter);
		noAdText = (TextView) detailPage.findViewById(R.id.no_ad_text);
		extraText = (TextView) detailPage.findViewById(R.id.extra_text);
		noNetText = (TextView) detailPage.findViewById(R.id.no_net_text);
		networkText = (TextView) detailPage.findViewById(R.id.network_text);
		infoContainer = (LinearLayout) detailPage.findViewById(R.id.info_container);
		descriptionText = (TextView) detailPage.findViewById(R.id.description_text);
		snapContainer = (LinearLayout) detailPage.findViewById(R.id.snap_container);
		extraContainer = (LinearLayout) detailPage.findViewById(R.id.extra_container);
		bottomBar = (LinearLayout) detailPage.findViewById(R.id.bottom_bar);
		nextPanel = (LinearLayout) findViewById(R.id.next_panel);
		nextPanel.setOnClickListener(this);
		prevPanel = (LinearLayout) findViewById(R.id.prev_panel);
		prevPanel.setOnClickListener(this);
		prevIcon = (ImageView) findViewById(R.id.prev_icon);
		nextIcon = (ImageView) findViewById(R.id.next_icon);
		prevButton = (ImageButton) findViewById(R.id.prev_button);
		nextButton = (ImageButton) findViewById(R.id.next_button);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		// Both neighbour panels stay hidden when there is no list to step through.
		if (briefGames == null) {
			nextPanel.setVisibility(View.INVISIBLE);
			prevPanel.setVisibility(View.INVISIBLE);
		}
		progressContainer = (LinearLayout) findViewById(R.id.progress_container);
		progressContainer.setVisibility(View.GONE);
		progressBar = (MyProgressBar) findViewById(R.id.progress_bar_161);
		progressBar.setOnClickListener(bottomClickListener);
		cardsPanel = (LinearLayout) findViewById(R.id.cards_panel);
		cardsPanel.setVisibility(View.GONE);
		cardIcon = (ImageView) findViewById(R.id.card_icon);
		cardName = (TextView) findViewById(R.id.card_name);
		cardSize = (TextView) findViewById(R.id.card_size);
		cardDownloads = (TextView) findViewById(R.id.card_downloads);
		cardList = (ListView) findViewById(R.id.card_list);
		commentLayout = (RelativeLayout)inflater.inflate(R.layout.old_detail_page_comments, null, false);
		commentStub = (ViewStub) commentLayout.findViewById(R.id.comment_stub);
		commentPage2 = (LinearLayout) commentLayout.findViewById(R.id.comment_page2);
		downloadButton = (TextView) commentLayout.findViewById(R.id.download_button_255);
		downloadButton.setOnClickListener(this);
		commentCountText = (TextView) commentLayout
				.findViewById(R.id.comment_count_text);
		commentEmptyStub = (ViewStub) commentLayout.findViewById(R.id.empty_stub);
		commentRefresher = (PullToRefreshListView) commentLayout
				.findViewById(R.id.comment_refresher);
		commentList = commentRefresher.getRefreshableView();
		// Built with the intent's package and version, not with those of later games reached by
		// prev or next.
		commentAdapter = new CommentAdapter(context, packageName, versionCode,
				comments);
		commentList.setAdapter(commentAdapter);
		commentRefresher.setOnRefreshListener(new PullRefreshListener(this));
		commentLoadingView = (LinearLayout) commentLayout
				.findViewById(R.id.comment_loading_view);
		commentInputButton = (LinearLayout)commentLayout.findViewById(R.id.comment_input_button);
		commentInputButton.setOnClickListener(this);
		// Four-second countdown with one-second ticks, started by the download button.
		actionCountdown = new ButtonCountdownTimer(this, 4000L, 1000L);
		relativeTitle = getResources().getString(R.string.detail_title_related);
		videoTitle = getResources().getString(R.string.detail_title_videos);
		strategyTitle = getResources().getString(R.string.detail_title_strategies);
		relativeContainer = (LinearLayout) inflater.inflate(
				R.layout.old_detail_page_relative, null, false);
		relativeLoadingStub = (ViewStub) relativeContainer
				.findViewById(R.id.relative_grid_stub);
		relativeGrid = (GameAppGridView) relativeContainer
				.findViewById(R.id.relative_grid);
		relativeEmptyStub = (ViewStub) relativeContainer
				.findViewById(R.id.empty_stub);
		relativeScroll = (GameWorldScrollView) relativeContainer
				.findViewById(R.id.detail_scroll);
		relativeAdapter = new RelativeGameAdapter(this, relativeGames);
		relativeGrid.setAdapter(relativeAdapter);
		relativeGrid.setOnItemClickListener(this);

		videoContainer = (LinearLayout) inflater.inflate(
				R.layout.old_detail_page_videos, null, false);
		videoList = (ListView) videoContainer.findViewById(R.id.video_list);
		videoLoadingStub = (ViewStub) videoContainer.findViewById(R.id.video_stub);
		videoEmptyStub = (ViewStub) videoContainer
				.findViewById(R.id.empty_stub);

		videoAdapter = new VideoListAdapter(this, videos, viewSource);
		videoList.setAdapter(videoAdapter);
		videoList.setOnItemClickListener(this);

		strategyContainer = (LinearLayout) inflater.inflate(
				R.layout.old_detail_page_list, null, false);
		strategyList = (ListView) strategyContainer
				.findViewById(R.id.strategy_list);
		strategyStub = (ViewStub) strategyContainer
				.findViewById(R.id.strategy_stub);
		strategyEmptyStub = (ViewStub) strategyContainer
				.findViewById(R.id.empty_stub);

		strategyAdapter = new StrategyAdapter(this, strategies);
		strategyList.setAdapter(strategyAdapter);
		strategyList.setOnItemClickListener(this);

		tabTitles[0] = getResources().getString(R.string.detail_tab_detail);
		tabTitles[1] = getResources().getString(R.string.detail_tab_comments);
		tabTitles[2] = getResources().getString(R.string.detail_tab_related);
		tabTitles[3] = getResources().getString(R.string.detail_tab_videos);
		tabTitles[4] = getResources().getString(R.string.detail_tab_strategies);
		tabTitles[5] = getResources().getString(R.string.detail_tab_gifts);
		// This order fixes the page indexes used everywhere: 0 detail, 1 comments, 2 related, 3
		// videos, 4 strategies.
		ArrayList<View> pages = new ArrayList<View>();
		pages.add(detailPage);
		pages.add(commentLayout);
		pages.add(relativeContainer);
		pages.add(videoContainer);
		pages.add(strategyContainer);

		DetailPagerAdapter pagerAdapter = new DetailPagerAdapter(pages,
				tabTitles);

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(pagerAdapter);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(this);
		// Always requests the detail, even offline, since cache is false.
		loadGameDetail(false);
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	/**
	 * Also used by onNewIntent, so empty name, title and icon extras keep the previous game's
	 * values. versionCode and position are always overwritten, with -1 when absent.
	 */
	private void readIntentExtras(Intent intent) {
		if (intent != null) {
			viewSource1 = intent.getStringExtra("key_view_source1");
			viewSource2 = intent.getStringExtra("key_view_source2");
			position = intent.getIntExtra("key_index", -1);
			viewSource = viewSource1;

			String name = intent.getStringExtra("key_package_name");
			if (name != null && name.length() > 0) {
				packageName = name;
			}
			versionCode = intent.getIntExtra("key_version_code", -1);
			String title = intent.getStringExtra("key_game_name");
			if (title != null && title.length() > 0) {
				gameNameText = title;
			}
			String iconUrl = intent.getStringExtra("key_icon_addr");
			if (iconUrl != null && iconUrl.length() > 0) {
				iconAddr = iconUrl;
			}
			// A serialised BriefGame list takes priority; otherwise a string list is parsed, and
			// an empty result becomes null so the neighbour panels hide.
			briefGames = (ArrayList<BriefGame>) intent
					.getSerializableExtra("key_source_list");
			if (briefGames == null) {
				ArrayList<String> sourceStringList = (ArrayList<String>) intent
						.getSerializableExtra("key_source_string_list");
				briefGames = toBriefGames(sourceStringList);
				if (briefGames != null && briefGames.size() == 0) {
					briefGames = null;
				}
			}
			currentPage = intent.getIntExtra("key_detail_current_page", 0);
			action = intent.getAction();
			// The strategy and gift actions open the strategy page (4) or the gift view (5) and
			// replace the package, version and source with the EXTRA_ values. viewSource can
			// become null when EXTRA_SOURCE is missing.
			if ("com.lenovo.gamecenter.action.GAMESTRATEGY".equals(action)
					|| "com.lenovo.gamecenter.action.GIFTAREA".equals(action)) {
				if ("com.lenovo.gamecenter.action.GAMESTRATEGY".equals(action)) {
					currentPage = 4;
				}
				if ("com.lenovo.gamecenter.action.GIFTAREA".equals(action)) {
					currentPage = 5;
				}
				name = intent.getStringExtra("EXTRA_PACKAGE_NAME");
				if (name != null && name.length() > 0) {
					packageName = name;
				}
				versionCode = intent.getIntExtra("EXTRA_VERSION_CODE", -1);
				viewSource = intent.getStringExtra("EXTRA_SOURCE");
			}
			Log.i("00","===mVersionCode===="+versionCode);
			Log.i("00","===mPackageName===="+packageName);
			Log.i("00","===mViewSource===="+viewSource);
			Log.i("00","===mCurrentPage===="+currentPage);
			Log.i("00","===mIconAddr===="+iconAddr);
			Log.i("00","===mGameNameText===="+gameNameText);
			Log.i("00","===mViewSource1===="+viewSource1);
			Log.i("00","===mViewSource2===="+viewSource2);
			Log.i("00","===mPosition===="+position);
			commentsRequested = false;
			noMoreComments = false;
			autoRefresh = false;
		}
	}

	/**
	 * Requires game to be loaded: it is dereferenced without a null check from the preference
	 * lookup onward.
	 */
	final void updateGameDetail() {
		if (gameLoadingView != null && gameLoadingView.getVisibility() != View.GONE) {
			gameLoadingView.setVisibility(View.GONE);
		}
		progressContainer.setVisibility(View.VISIBLE);
		updateBbsButton();
		contentLayout.setVisibility(View.VISIBLE);
		try {
			// Neighbour lookups use the same index rules as the prev and next buttons; any
			// exception here is only logged, so the detail is still filled in.
			if (briefGames != null && position - 2 >= 0
					&& briefGames.get(position - 2) != null) {
				String iconAddr = briefGames.get(position - 2).getIconAddr();
				imageLoader.displayImage(iconAddr, prevIcon);
				prevPanel.setVisibility(View.VISIBLE);
			}
			if (briefGames != null && position < briefGames.size()
					&& position > 0 && briefGames.get(position) != null) {
				String iconAddr = briefGames.get(position).getIconAddr();
				imageLoader.displayImage(iconAddr, nextIcon);
				nextPanel.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Log.i("bug", "e===" + e);
		}
		likeText.setEnabled(true);
		dislikeText.setEnabled(true);
		// A game counts as liked or disliked when the stored string contains its name, package and
		// version joined with no separator. For a game "Foo", package "a.b", version 12, that is
		// the substring "Fooa.b12".
		SharedPreferences sp = AppUtil.getDefaultSharedPreferences(context);
		if (sp.getString("likedPkgs", "").contains(
				game.mGameName + game.mPackageName + game.mVersionCode)) {
			likeText.setEnabled(false);
		}
		if (sp.getString("dislikedPkgs", "").contains(
				game.mGameName + game.mPackageName + game.mVersionCode)) {
			dislikeText.setEnabled(false);
		}
		updateLikeStates(game);
		actionGrid.setOnItemClickListener(new ActionItemClickListener(this, sp));
		// The title changes only when the server name differs from the name passed in with the
		// intent.
		if (!game.mGameName.equals(gameNameText)) {
			titleText.setText(game.mGameName);
		}

		if (game.mIconAddr != null) {
			iconView.setVisibility(View.VISIBLE);
		}
		// The icon is loaded again only when its address differs from the intent's, which avoids a
		// second load of the same image.
		if (game.mIconAddr != null && !game.mIconAddr.equals(iconAddr)) {
			imageLoader.displayImage(game.mIconAddr, iconView);
		}
		sizeText.setText(AppUtil.formatSize(game.mSize));
		versionText.setText(game.mVersion);
		likeText.setText(String.valueOf(game.mLikeCount));
		dislikeText.setText(String.valueOf(game.mDislikeCount));
		// Language 0 shows Chinese and any other value shows English.
		if (game.mLanguage == 0) {
			languageText
					.setText(R.string.language_chinese);
		} else {
			languageText
					.setText(R.string.language_english);
		}
		if (game.mNoAd == 0) {
			noAdText.setVisibility(View.GONE);
		} else {
			noAdText.setVisibility(View.VISIBLE);
		}

		if (game.mWithNet == 1) {
			networkText.setVisibility(View.VISIBLE);
			noNetText.setVisibility(View.GONE);
		} else {
			networkText.setVisibility(View.GONE);
			noNetText.setVisibility(View.VISIBLE);
		}
		bottomBar.setVisibility(View.GONE);
		downloadCountText.setText(game.mDownloadCount);
		// Newlines become <br /> before HTML parsing, because HTML collapses plain line breaks.
		if (game.mDescription != null && game.mDescription.trim().length() > 0) {
			descriptionText.setText(Html.fromHtml(game.mDescription.replaceAll(
					"\\n", "<br />")));
		} else {
			descriptionText.setText(R.string.detail_no_description);
		}
		if (game.mSnapList != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(4, 0, 4, 0);
			snapContainer.removeAllViews();
			for (int i = 0; i < game.mSnapList.length; i++) {
				LinearLayout preview = (LinearLayout) inflater.inflate(
						R.layout.old_detail_screenshot_item, null, false);
				GameWorldImageView snap = (GameWorldImageView) preview
						.findViewById(R.id.snap_image);
				imageLoader.displayImage(game.mSnapList[i],
						snap, displayOptions);
				// Each thumbnail opens the preview on the full-size list at its own index i.
				snap.setOnClickListener(new PreviewClickListener(this,
						game.mFullSnapList, i));
				snapContainer.addView(preview, params);
			}
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(4, 0, 4, 0);
			// Without screenshots the container is centred and given three placeholder items. The
			// cast assumes the container's parent is a FrameLayout.
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) snapContainer
					.getLayoutParams();
			layoutParams.gravity = Gravity.CENTER;
			snapContainer.setLayoutParams(layoutParams);
			snapContainer.removeAllViews();
			for (int i = 0; i < 3; i++) {
				LinearLayout preview = (LinearLayout) inflater.inflate(
						R.layout.old_detail_screenshot_item, null, false);
				snapContainer.addView(preview, params);
			}
		}
		updateProgressState();
		Log.i("00","=mCurrentPage=="+currentPage);
		// Page 5 is not a pager page, so the detail page is selected and the gifts are loaded into
		// the cards panel.
		if (currentPage == 5) {
			viewPager.setCurrentItem(0);
			loadGifts();
		} else {
			viewPager.setCurrentItem(currentPage);
		}
	}

	/**
	 * Assistant sources get the launch-game button. Otherwise the forum entry appears only for a
	 * non-empty link that is not the literal text "null".
	 */
	private void updateBbsButton() {
        if((viewSource != null && viewSource.contains("Assistant")) || (viewSource != null && viewSource.contains("thirdparty-game-assistant"))) {
            bbsButton.setVisibility(View.VISIBLE);
        } else if(game != null && game.mbbsUrl != null && !game.mbbsUrl.isEmpty() && !game.mbbsUrl.equals("null")) {
			Log.i("test_bbs", "22222updateGameDetail bbs is:" + game.mbbsUrl);
            bbsLayout.setVisibility(View.VISIBLE);
        } else {
            bbsLayout.setVisibility(View.GONE);
        }
    }
	
	/**
	 * Reads the cached install and download records plus the real install state. A missing record
	 * is replaced with an empty object, so game.mInstalled and game.mDownload are non-null
	 * afterwards, and mIsDownload records whether a download record existed.
	 */
	final void refreshInstallState() {
		if (game != null) {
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
			if (download == null) {
				game.mIsDownload = false;
				download = new Download();
			} else {
				game.mIsDownload = true;
			}

			game.mDownload = download;
			updateProgressState();
		}
	}

	/**
	 * Favourite 0 or 1 selects the icon and title; any other value leaves entry 0 as it was. The
	 * like and dislike icons follow the enabled state set in updateGameDetail.
	 */
	private void updateLikeStates(Game game) {
		if (game.mFavorite==0) {
			likeIconIds[0] = R.drawable.detail_action_favorite;
			likeTitleIds[0] = R.string.action_favorite;
		} else if (game.mFavorite==1) {
			likeIconIds[0] = R.drawable.detail_action_favorite_done;
			likeTitleIds[0] = R.string.action_favorited;
		}
		if (likeText.isEnabled()) {
			likeIconIds[3] = R.drawable.detail_action_like;
		} else if(!likeText.isEnabled()){
			likeIconIds[3] = R.drawable.detail_action_like_done;
		}
		if (dislikeText.isEnabled()) {
			likeIconIds[4] = R.drawable.detail_action_dislike;
		} else if(!dislikeText.isEnabled()){
			likeIconIds[4] = R.drawable.detail_action_dislike_done;
		}
		actionAdapter.notifyDataSetChanged();
	}

	/**
	 * Status comes from game.getStatus(), or 0 with no game. The progress container is forced
	 * visible only on the detail or comment tab, so other tabs stay without it.
	 */
	private final void updateProgressState() {
		int status = game == null ? 0 : game
				.getStatus();
		switch (status) {
		// Statuses 0, 1, 2 and 21 show the download percentage when a record exists and 0%
		// otherwise.
		case 0:
			if (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 0) {
				progressContainer.setVisibility(View.VISIBLE);
			}
			if (game != null && game.mDownload != null) {
				progressBar.setProgress(game.mDownload.mPercentage);
				progressBar.setStatus(status);
				progressBar.postInvalidate();

			} else {
				progressBar.setProgress(0);
				progressBar.setStatus(status);
				progressBar.postInvalidate();
			}
			break;
		case 1:
			if (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 0) {
				progressContainer.setVisibility(View.VISIBLE);
			}
			if (game != null && game.mDownload != null) {
				progressBar.setProgress(game.mDownload.mPercentage);
				progressBar.setStatus(status);
				progressBar.postInvalidate();

			} else {
				progressBar.setProgress(0);
				progressBar.setStatus(status);
				progressBar.postInvalidate();
			}
			break;
		case 2:
		case 21: {
			if (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 0) {
				progressContainer.setVisibility(View.VISIBLE);
			}
			if (game != null && game.mDownload != null) {
				progressBar.setProgress(game.mDownload.mPercentage);
				progressBar.setStatus(status);
				progressBar.postInvalidate();

			} else {
				progressBar.setProgress(0);
				progressBar.setStatus(status);
				progressBar.postInvalidate();
			}
			break;
		}
		// Statuses 3, 4 and 5 read the percentage directly, so they need game and its download
		// record set, as refreshInstallState leaves them.
		case 3:
			if (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 0) {
				progressContainer.setVisibility(View.VISIBLE);
			}
			progressBar.setProgress(game.mDownload.mPercentage);
			progressBar.setStatus(status);
			progressBar.postInvalidate();
			break;
		case 4:
			if (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 0) {
				progressContainer.setVisibility(View.VISIBLE);
			}
			progressBar.setProgress(game.mDownload.mPercentage);
			progressBar.setStatus(status);
			progressBar.postInvalidate();
			break;
		case 5:
			progressBar.setProgress(game.mDownload.mPercentage);
			progressBar.setStatus(status);
			progressBar.postInvalidate();
			// For status 5 the container is left alone; on the comment tab the buttons are
			// recomputed instead.
			if (viewPager.getCurrentItem() == 1) {
				Log.i("test_comment", "set actionview gone");
				updateDownloadButton();
			}
			break;
		// Statuses 6 and 7 change only the bar's state, not its progress; other values change
		// nothing.
		case 6:
			progressBar.setStatus(status);
			progressBar.postInvalidate();
			break;
		case 7:
			progressBar.setStatus(status);
			progressBar.postInvalidate();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the current tab's empty or error state; the comment tab goes through showComments, and
	 * any index past 4 is treated like the detail page.
	 */
	final void loadCurrentTab() {
		if (viewPager.getCurrentItem() == 0) {
			showAllEmptyView();
		} else if (viewPager.getCurrentItem() == 1) {
			showComments();
		} else if (viewPager.getCurrentItem() == 2) {
			showRelativeEmpty();
		} else if (viewPager.getCurrentItem() == 3) {
			showVideoEmpty();
		} else if (viewPager.getCurrentItem() == 4) {
			showStrategyEmpty();
		} else {
			showAllEmptyView();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the shown game with the new intent's game, resets comment paging and reloads.
		// Unlike prev and next, the pager keeps its current tab.
		readIntentExtras(intent);
		contentLayout.setVisibility(View.INVISIBLE);
		progressContainer.setVisibility(View.GONE);
		if (bbsLayout != null) {
			bbsLayout.setVisibility(View.GONE);
		}
		if (downloadButton != null
				) {
			downloadButton.setVisibility(View.VISIBLE);
		}
		if (actionCountdown != null) {
			actionCountdown.cancel();
			if (downloadButton != null
					) {
				downloadButton.setClickable(true);
			}
			if (progressBar != null) {
				progressBar.setClickable(true);
			}
		}
		comments.clear();
		noMoreComments = false;
		gameChanged = true;
		commentsRequested = false;
		commentPage = 0;
		pageSize = 1;
		resetForNewGame();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Any tab other than comments sends the same broadcast as the back button.
		if (position != 1) {
			sendBroadcast(new Intent("comment_click_other_tab"));
		}
		switch (position) {
		case 0:
			// The detail tab always shows the progress container, while the related, video and
			// strategy tabs hide it.
			progressContainer.setVisibility(View.VISIBLE);
			updateProgressState();
			updateLikeStates(game);
			break;
		case 1:
			updateDownloadButton();
			// Each tab loads once per game. The flag is set as soon as the load starts, so
			// selecting the tab again does not retry a failed load; retries come from the empty
			// views' click listeners.
			if (!commentsRequested) {
				loadCommentData();
				commentsRequested = true;
			}
			break;
		case 2:
			progressContainer.setVisibility(View.GONE);
			if (!relativeLoaded) {
				loadRelativeGames(false);
				relativeLoaded = true;
			}
			break;
		case 3:
			progressContainer.setVisibility(View.GONE);
			if (!videoLoaded) {
				loadVideos(false);
				videoLoaded = true;
			}
			break;
		case 4:
			progressContainer.setVisibility(View.GONE);
			if (!strategyLoaded) {
				loadStrategies(false);
				strategyLoaded = true;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	// Sleeps until at least two seconds have passed since startTime.
	static void waitMinimumDelay(OldGameDetailActivity activity, long startTime) {
		// Blocks the calling thread so at least two seconds pass since startTime. For example,
		// with startTime 500 ms ago it sleeps 1500 ms; an interrupt ends the sleep early without
		// any signal.
		long nowTime = AppUtil.getCurrentMills();
		long waitTime = 2000L;
		long delta = nowTime - startTime;
		if (delta < waitTime) {
			try {
				Thread.sleep(waitTime - delta);
			} catch (InterruptedException e) {
			}
		}
	}

	static void registerDevice(OldGameDetailActivity activity, Context context) {
		// Starts a RegisterTask bound to the given context.
		new RegisterTask(context).execute();
	}

	@Override
	public void onDestroy() {
		// The handler's activity reference is cleared first, before the six load tasks are
		// cancelled and the activity is destroyed.
		if (handler.activityRef != null) {
			handler.activityRef.clear();
		}
		if (loadGameTask != null && !loadGameTask.isCancelled()) {
			loadGameTask.cancel(true);
		}
		if (commentsTask != null && !commentsTask.isCancelled()) {
			commentsTask.cancel(true);
		}
		if (relativeTask != null && !relativeTask.isCancelled()) {
			relativeTask.cancel(true);
		}
		if (videoTask != null && !videoTask.isCancelled()) {
			videoTask.cancel(true);
		}
		if (strategyTask != null && !strategyTask.isCancelled()) {
			strategyTask.cancel(true);
		}
		if (giftTask != null && !giftTask.isCancelled()) {
			giftTask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Maps a related-grid position to a broadcast: 0 to 2 open the forum screen with the forum,
	 * activity and gift-page link types, 3 to 6 open the fun home with pos "0" to "3", and 7 to 11
	 * open category detail screens with fixed ids. Position 10 sends a custom category list as
	 * JSON; positions above 11 send nothing.
	 */
	private void sendNavigationBroadcast(int position) {
		Log.i("00","========i===" + position);
		switch (position) {
		case 0: {
			Intent intent = new Intent();
			intent.setAction("com.lenovo.gamecenter.action.GAMEWORLDBBSACTIVITY");
			intent.putExtra("key_start_activity", "Push");
			intent.putExtra("key_url",
					"http://forum.example/forum.php?mod=forumdisplay&fid=377");
			intent.putExtra("key_url_type",
					"key_url_type_forum");
			sendBroadcast(intent);
		}
			break;
		case 1: {
			Intent intent = new Intent();
			intent.setAction("com.lenovo.gamecenter.action.GAMEWORLDBBSACTIVITY");
			intent.putExtra("key_start_activity", "Push");
			intent.putExtra("key_url",
					"http://forum.example/forum.php?mod=forumdisplay&fid=377&filter=typeid&typeid=1349");
			intent.putExtra("key_url_type",
					"key_url_type_activity");
			sendBroadcast(intent);
		}
			break;
		case 2: {
			Intent intent = new Intent();
			intent.setAction("com.lenovo.gamecenter.action.GAMEWORLDBBSACTIVITY");
			intent.putExtra("key_start_activity", "Push");
			intent.putExtra("key_url",
					"http://forum.example/plugin.php?id=game_gamekey");
			intent.putExtra("key_url_type",
					"key_url_type_giftpage");
			sendBroadcast(intent);
		}
			break;
		case 3: {
			Intent intent = new Intent();
			intent.setAction("com.lenovo.gamecenter.action.HOMEFUN");
			intent.putExtra("pos", "0");
			intent.putExtra("key_view_source1", "Push");
			sendBroadcast(intent);
		}
			break;
		case 4: {
			Intent intent = new Intent();
			intent.setAction("com.lenovo.gamecenter.action.HOMEFUN");
			intent.putExtra("pos", "1");
			intent.putExtra("key_view_source1", "Push");
			sendBroadcast(intent);
		}
			break;
		case 5: {
			Intent intent = new Intent();
			intent.setAction("com.lenovo.gamecenter.action.HOMEFUN");
			intent.putExtra("pos", "2");
			intent.putExtra("key_view_source1", "Push");
			sendBroadcast(intent);
		}
			break;
		case 6: {
			Intent intent = new Intent();
			intent.setAction("com.lenovo.gamecenter.action.HOMEFUN");
			intent.putExtra("pos", "3");
			intent.putExtra("key_view_source1", "Push");
			sendBroadcast(intent);
		}
			break;
		case 7: {
			Intent intent = new Intent();
			intent.setAction("com.lenovo.gamecenter.phone.action.CATEGROYDETAIL");
			intent.putExtra("key_view_source1", "Push");
			intent.putExtra("category_cateid", "CATEGORY-11");
			intent.putExtra("category_type", "category_fun");
			intent.putExtra("category_title", "大型");
			sendBroadcast(intent);
		}
			break;
		case 8: {
			Intent intent = new Intent();
			intent.setAction("com.lenovo.gamecenter.phone.action.CATEGROYDETAIL");
			intent.putExtra("key_view_source1", "Push");
			intent.putExtra("category_cateid", "CATEGORY-13");
			intent.putExtra("category_type", "category_fun");
			intent.putExtra("category_title", "街机");
			sendBroadcast(intent);
		}
			break;
		case 9: {
			Intent intent = new Intent();
			intent.setAction("com.lenovo.gamecenter.phone.action.CATEGROYDETAIL");
			intent.putExtra("key_view_source1", "Push");
			intent.putExtra("category_cateid", "CATEGORY-2");
			intent.putExtra("category_type", "category_fun");
			intent.putExtra("category_title", "机型");
			sendBroadcast(intent);
		}
			break;
		case 10: {
			Intent intent = new Intent();
			intent.setAction("com.lenovo.gamecenter.phone.action.CATEGROYDETAIL");
			intent.putExtra("key_view_source1", "Push");
			intent.putExtra("category_cateid", "");
			intent.putExtra("category_type", "category_custom");
			intent.putExtra("categoriesNamesCodes","[{\"id\":\"3\",\"name\":\"益智.休闲\"},{\"id\":\"10\",\"name\":\"网游\"},{\"id\":\"13\",\"name\":\"塔防.策略\"},{\"id\":\"14\",\"name\":\"其他游戏\"},{\"id\":\"6\",\"name\":\"棋牌.桌游\"},{\"id\":\"5\",\"name\":\"体育.竞速\"},{\"id\":\"8\",\"name\":\"角色.扮演\"},{\"id\":\"9\",\"name\":\"音乐.节奏\"},{\"id\":\"7\",\"name\":\"经营.养成\"},{\"id\":\"12\",\"name\":\"移植.汉化\"}]");
			sendBroadcast(intent);
		}
			break;
		case 11: {
			Intent intent = new Intent();
			intent.setAction("com.lenovo.gamecenter.phone.action.CATEGROYDETAIL");
			intent.putExtra("key_view_source1", "Push");
			intent.putExtra("category_cateid", "10");
			intent.putExtra("category_type", "category_common");
			intent.putExtra("category_title", "普通");
			sendBroadcast(intent);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Dispatches on the list that was clicked. The strategy and video branches read game
		// without a check, so they expect the detail to be loaded.
		switch (parent.getId()) {
		case R.id.strategy_list: {
			// Positions past the current list size are ignored.
			if (position < strategies.size()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.putExtra("key_package_name",game.mPackageName);
				intent.putExtra("key_version_code",game.mVersionCode);
				intent.putExtra("key_game_name",game.mGameName);
				intent.putExtra("key_icon_addr",game.mIconAddr);
				intent.putExtra("key_guide_list",strategies.get(position));
				intent.putExtra("key_lcid", game.mLcaId);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.setAction("com.lenovo.gamecenter.phone.action.DETAILGUIDEWEBVIEWACTIVITY");
				intent.setPackage(AppUtil.getOwnPkgname(context));
				intent.putExtra("key_view_source1",viewSource);
				startActivity(intent);
			}
			break;
		}
		case R.id.video_list: {
			if (position < videos.size()) {
				Log.d("a", "mVideoList.get(position)=" + videos.get(position).mVideoUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.putExtra("key_video_list",
						videos.get(position));
				intent.putExtra("key_package_name",game.mPackageName);
				intent.putExtra("key_version_code",game.mVersionCode);
				intent.putExtra("key_lcid", game.mLcaId);
				intent.setAction("com.lenovo.gamecenter.action.DETAILWEBVIEWACTIVITY");
				intent.setPackage(AppUtil.getOwnPkgname(context));
				intent.putExtra("key_view_source1", viewSource);
				startActivity(intent);
			}
			break;
		}
		case R.id.relative_grid: {
			// The navigation broadcast goes out for every grid position before the bounds check,
			// so it is sent even when no detail is opened.
			sendNavigationBroadcast(position);
			if (position < relativeGames.size()) {
				ArrayList<String> stringList = toStringList(relatedBriefGames);
				Intent brocast = new Intent(Intent.ACTION_VIEW);
				brocast.addCategory(Intent.CATEGORY_DEFAULT);
				brocast.setAction("com.lenovo.gamecenter.action.GAMEDETAILACTIVITY");
				brocast.setPackage(AppUtil.getOwnPkgname(context));
				brocast.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				brocast.putExtra("key_view_source1", "Detail");
				brocast.putExtra("key_view_source2", "Relative");
				// Passes a one-based index, matching the prev and next arithmetic of the new
				// screen. Clicking position 2 sends 3, so the new screen's neighbours are entries
				// 1 and 3 of the passed list.
				brocast.putExtra("key_index", position + 1);
				brocast.putExtra("key_package_name", relativeGames.get(position).mPackageName);
				brocast.putExtra("key_game_name", relativeGames.get(position).mGameName);
				brocast.putExtra("key_icon_addr", relativeGames.get(position).mIconAddr);
				brocast.putExtra("key_source_string_list", stringList);
				startActivity(brocast);
			}
			break;
		}
		default:
			break;
		}

	}

	/**
	 * Uses cache true, so offline it only shows the comment empty view again.
	 */
	final void reloadComments() {
		loadComments(true, true, true);
	}

	/**
	 * Uses cache false, so a request is made even without a network.
	 */
	private final void loadCommentData() {
		Log.i("test_comment", "loadCommentData");
		Log.i("test_comment", "no cache ,so loadCommentData");
		loadComments(true, false, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Install and download records are read again each time the screen resumes, since they can
		// change while it is paused.
		refreshInstallState();
		if (viewPager.getCurrentItem() == 1) {
			updateDownloadButton();
		}
	}

	@Override
	protected void afterServiceReady(ServiceManager serviceManager, int what,
			Object... extras) {
		super.afterServiceReady(serviceManager, what, extras);
		// Dispatches a service request by code. Each case casts extras by position, and a
		// RemoteException is ignored, so no callback arrives for that request.
		switch (what) {
		case 23: {// 游戏详情请求
			IApiService apiService = serviceManager
					.getService(IApiService.class);
			try {
				// extras[0] is the package and extras[2] a Boolean passed to the callback.
				apiService.getAppDetail((String) extras[0], "",
						new GameDetailCallback(this, (Boolean) extras[2]));
			} catch (RemoteException e) {
			}
			break;
		}
		case 25: {
			IApiService apiService = serviceManager
					.getService(IApiService.class);
			try {
				apiService.saveAskStrategy((String) extras[0], (String) extras[1], (String) extras[2],
						new SaveStrategyCallback(this));
			} catch (RemoteException e) {
			}
			break;
		}
		case 26: {
			IApiService apiService = serviceManager
					.getService(IApiService.class);
			try {
				apiService.saveEnjoy((String) extras[0], (String) extras[1],
						(String) extras[2], new SaveEnjoyCallback(this));
			} catch (RemoteException e) {
			}
			break;
		}
		case 27: {
			IApiService apiService = serviceManager
					.getService(IApiService.class);
			try {
				apiService.saveDisenjoy((String) extras[0],
                        (String) extras[1], (String) extras[2], new SaveDisenjoyCallback(this));
			} catch (RemoteException e) {
			}
			break;
		}
		case 32: {
			IApiService apiService = serviceManager
					.getService(IApiService.class);
			try {
				apiService.getAppGift((String) extras[0], (String) extras[1],
						(String) extras[2], new GifCallback(this));
			} catch (RemoteException e) {
			}
			break;
		}
		case 34: {
			IApiService apiService = serviceManager
					.getService(IApiService.class);
			try {
				// Videos and strategies are both requested from offset 0.
				apiService.getAppArticleGetVideoList(
						(String) extras[0], (String) extras[1], 0, new VideoCallback(this));
			} catch (RemoteException e) {
			}
			break;
		}
		case 35: {
			IApiService apiService = serviceManager
					.getService(IApiService.class);
			try {
				apiService.getAppArticleGetStrategyList(
						(String) extras[0], (String) extras[1], 0,
						new StrategyCallback(this));
			} catch (RemoteException e) {
			}
			break;
		}
		case 42: {// 获取评论
			IApiService apiService = serviceManager
					.getService(IApiService.class);
			try {
				// Sends a fixed "clientid" followed by seven string extras in order.
				apiService.getAppComment("clientid",(String) extras[0], (String) extras[1],
						(String) extras[2], (String) extras[3],
						(String) extras[4], (String) extras[5], (String) extras[6],
						new CommentCallback2(this));
			} catch (RemoteException e) {
			}
			break;
		}
		case 10: {// 关联游戏
			IApiService apiService = serviceManager
					.getService(IApiService.class);
			try {
				apiService.getAppsRelated((String) extras[0],(String)extras[1],new RelatedAppsCallback(this));
			} catch (RemoteException e) {
			}
			break;
		}
		default:
		}
	}

	/**
	 * Shows the comment page and, on that tab, updates the download and comment buttons first.
	 */
	public void showComments() {
		commentPage2.setVisibility(View.VISIBLE);
		if (viewPager.getCurrentItem() == 1) {
			updateDownloadButton();
		}
		if (isFirstPage) {
			if (errorView != null && errorView.getVisibility() != View.GONE) {
				errorView.setVisibility(View.GONE);
			}
		}
		// With comments, the empty and loading views are hidden, the count label reads the label
		// text followed by "(commentCount)", and the adapter is told the list changed.
		if (comments != null && comments.size() > 0) {
			if (commentEmpty != null
					&& commentEmpty.getVisibility() != View.GONE) {
				commentEmpty.setVisibility(View.GONE);
			}
			if (commentLoadingView != null) {
				commentLoadingView.setVisibility(View.GONE);
			}
			if (commentEmpty != null) {
				commentEmpty.setVisibility(View.GONE);
			}
			if (commentCountText != null) {
				commentCountText.setVisibility(View.VISIBLE);
			}
			if (commentCountText != null) {
				commentCountText.setText(getString(R.string.detail_comments_label) + "("+ commentCount + ")");
			}
			Log.e("test","mComments size is:"+comments.size());
			for (int i = 0; i < comments.size(); i++) {
				Log.e("test","mComments  mCommentList.get(i).content) is:"+comments.get(i).content);
			}
			if (commentAdapter != null) {
				Log.e("test","notifydatasetchanged");
				commentAdapter.notifyDataSetChanged();
				if (scrollToTop) {
					commentList.setSelection(0);
				}
			}
		} else {
			// With no comments, offline inflates the empty stub once and shows a network error
			// that reloads on click; online shows the loading view instead.
			if (!NetworkUtil.checkNetwork(this)) {
				if (commentEmpty != null) {
					if (commentEmpty.getVisibility() != View.VISIBLE) {
						commentEmpty.setVisibility(View.VISIBLE);
					}
				} else {
					if (commentEmptyStub != null) {
						commentEmpty = (LinearLayout) commentEmptyStub.inflate();
						commentEmpty.setVisibility(View.VISIBLE);
					}
				}
				UiUtils.setEmptyState(commentEmpty, Constants.EmptySate.NetError, -1);
				if (commentEmpty != null) {
					commentEmpty.setOnClickListener(new ErrorReloadClickListener(
							this));
				}
			} else {
				if (commentLoadingView != null) {
					commentLoadingView.setVisibility(View.VISIBLE);
				}
			}
			if (commentCountText != null) {
				commentCountText.setVisibility(View.GONE);
			}
		}
		// An end already reached with comments shown produces a toast. Otherwise the end is
		// computed again: pageSize 3 with 25 comments gives false, and pageSize 26 gives true.
		if (noMoreComments && comments.size() > 0) {
			AppUtil.toastShow(this,
					getString(R.string.no_more_data));
		} else {
			noMoreComments = pageSize > commentCount ? true : false;
		}
		if (!isFirstPage) {
			commentRefresher.onRefreshComplete();
		}
	}
	
	/**
	 * An installed game hides the progress container and the download button, and shows the
	 * comment input unless the comment form is visible. Otherwise the input is hidden, and the
	 * download button is shown only for status 0 before the progress is refreshed.
	 */
	private void updateDownloadButton() {
		Fragment comment = getSupportFragmentManager().findFragmentById(R.id.comment_fragment_container);
		boolean commentVisible = (comment != null &&comment.isVisible());
		if (game != null && game.mIsInstalled
				) {
			progressContainer.setVisibility(View.GONE);
			if (commentVisible) {
				commentInputButton
						.setVisibility(View.GONE);
			} else {
				commentInputButton.setVisibility(View.VISIBLE);
			}
			downloadButton.setVisibility(View.GONE);
		} else {
			progressContainer.setVisibility(View.VISIBLE);
			commentInputButton.setVisibility(View.GONE);
			if (game != null && game.getStatus() == 0) {
				downloadButton
						.setVisibility(View.VISIBLE);
				downloadButton
						.setText(getResources().getString(R.string.detail_download));
			} else {
				downloadButton.setVisibility(View.GONE);
			}
			updateProgressState();
		}
	}

	/**
	 * Any open dialog is closed first. With gift cards, the cards panel replaces the content and
	 * the neighbour panels hide.
	 */
	public void showCardsView() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		if (game != null && game.mCardsInfos != null && game.mCardsInfos.size() > 0) {
			GiftAdapter adapter = new GiftAdapter(context,game.mCardsInfos, viewSource, false);
			adapter.setListener(new NoOpStatusListener(this));
			contentLayout.setVisibility(View.GONE);
			cardsPanel.setVisibility(View.VISIBLE);
			prevPanel.setVisibility(View.INVISIBLE);
			nextPanel.setVisibility(View.INVISIBLE);
			imageLoader.displayImage(game.mIconAddr, cardIcon);
			cardName.setText(game.mGameName);
			cardSize.setText(AppUtil.formatSize(game.mSize));
			cardDownloads.setText(game.mDownloadCount);
			cardList.setAdapter(adapter);
			// The collected gift infos are copied, then the shared list is emptied, so the
			// background thread works on its own copy while new infos collect separately.
			ArrayList<AppGifInfo> insertList = (ArrayList<AppGifInfo>) gifInfos
					.clone();
			gifInfos.clear();
			GifInfoInsertTask task = new GifInfoInsertTask(this, insertList);
			Thread thread = new Thread(task);
			thread.start();
		} else {
			// Without gifts, a toast is placed above the anchor view. Its offset is screen height
			// minus the anchor's bottom, for example 1920 - 1500 = 420.
			anchorView.getGlobalVisibleRect(visibleRect);
			if (statusBarHeight <= 0) {
				statusBarHeight = AppUtil.getStatusBarHeight(this);
			}
			if (screenHeight <= 0) {
				screenHeight = GameWorld.getApplication().getScreenHeight();
			}
			AppUtil.toastShow(this, getString(R.string.no_gift_toast),
					0, screenHeight
							- visibleRect.bottom, statusBarHeight);
			// The content and neighbour panels are restored with the same index rules as
			// updateGameDetail.
			contentLayout.setVisibility(View.VISIBLE);
			if (briefGames != null && position - 2 >= 0
					&& briefGames.get(position - 2) != null) {
				String iconAddr = briefGames.get(position - 2).getIconAddr();
				imageLoader.displayImage(iconAddr, prevIcon);
				prevPanel.setVisibility(View.VISIBLE);
			}
			if (briefGames != null && position < briefGames.size()
					&& position > 0 && briefGames.get(position) != null) {
				String iconAddr = briefGames.get(position).getIconAddr();
				imageLoader.displayImage(iconAddr, nextIcon);
				nextPanel.setVisibility(View.VISIBLE);
			}
		}
	}

	public void showStrategyList(boolean forceReload) {
		// The download controls belong only to the detail and comment tabs, so any other tab hides
		// them.
		if (viewPager.getCurrentItem() != 1 && viewPager.getCurrentItem() != 0) {
			progressContainer.setVisibility(View.GONE);
		}
		if (strategyInfo != null && strategyInfo.getVisibility() != View.GONE) {
			strategyInfo.setVisibility(View.GONE);
		}
		if (strategies.size() > 0) {
			// A new adapter is built and set each time, but only once an adapter already exists.
			if (strategyAdapter != null) {
				strategyAdapter = new StrategyAdapter(context,strategies);
				strategyList.setAdapter(strategyAdapter);
			}
			if (strategyList != null) {
				strategyList.setVisibility(View.VISIBLE);
			}
			if (strategyEmptyStub != null) {
				strategyEmptyStub.setVisibility(View.GONE);
			}
		} else {
			if (strategyList != null) {
				strategyList.setVisibility(View.GONE);
			}
			showStrategyEmpty();
		}
	}

	/**
	 * Like showStrategyList: a non-empty list shows the scroll and grid with a new adapter, and an
	 * empty one hides them and shows the empty view.
	 */
	public void showRelativeGames() {
		if (viewPager.getCurrentItem() != 1 && viewPager.getCurrentItem() != 0) {
			progressContainer.setVisibility(View.GONE);
		}
		if (relativeGames != null && relativeGames.size() > 0) {
			if (relativeScroll != null) {
				relativeScroll.setVisibility(View.VISIBLE);
			}
			if (relativeAdapter != null) {
				relativeAdapter = new RelativeGameAdapter(this, relativeGames);
				relativeGrid.setAdapter(relativeAdapter);
			}
			if (relativeGrid != null) {
				relativeGrid.setVisibility(View.VISIBLE);
			}
			if (relativeEmptyStub != null) {
				relativeEmptyStub.setVisibility(View.GONE);
			}
			if (relativeLoading != null && relativeLoading.getVisibility() != View.GONE) {
				relativeLoading.setVisibility(View.GONE);
			}
		} else {
			if (relativeGrid != null && relativeGrid.getVisibility() != View.GONE) {
				relativeGrid.setVisibility(View.GONE);
			}
			if (relativeScroll != null && relativeScroll.getVisibility() != View.GONE) {
				relativeScroll.setVisibility(View.GONE);
			}
			showRelativeEmpty();
		}
	}

	/**
	 * Like showStrategyList for videos; the loading view is hidden in both cases.
	 */
	public void showVideos(boolean forceReload) {
		if (viewPager.getCurrentItem() != 1 && viewPager.getCurrentItem() != 0) {
			progressContainer.setVisibility(View.GONE);
		}
		if (videoLoading != null && videoLoading.getVisibility() != View.GONE) {
			videoLoading.setVisibility(View.GONE);
		}
		if (videos != null && videos.size() > 0) {
			if (videoAdapter != null) {
				videoAdapter = new VideoListAdapter(this, videos, viewSource);
				videoList.setAdapter(videoAdapter);
			}
			if (videoList != null) {
				videoList.setVisibility(View.VISIBLE);
			}
			if (videoEmpty != null) {
				videoEmpty.setVisibility(View.GONE);
			}
		} else {
			if (videoList != null && videoList.getVisibility() != View.GONE) {
				videoList.setVisibility(View.GONE);
			}
			showVideoEmpty();
		}
	}

	/**
	 * A ViewStub can be inflated only once, so the first call keeps the inflated view and later
	 * calls reuse it. Offline sets a network error with a refresh click, online a no-data message.
	 */
	public void showRelativeEmpty() {
		if (relativeLoading != null && relativeLoading.getVisibility() != View.GONE) {
			relativeLoading.setVisibility(View.GONE);
		}
		if (relativeEmpty != null) {
			if (relativeEmpty.getVisibility() != View.VISIBLE) {
				relativeEmpty.setVisibility(View.VISIBLE);
			}
		} else {
			if (relativeEmptyStub != null) {
				relativeEmpty = (LinearLayout) relativeEmptyStub.inflate();
				relativeEmpty.setVisibility(View.VISIBLE);
			}
		}
		if (!NetworkUtil.checkNetwork(this)) {
			UiUtils.setEmptyState(relativeEmpty, Constants.EmptySate.NetError, -1);
			relativeEmpty
					.setOnClickListener(new RefreshClickListener2(this));
		} else {
			UiUtils.setEmptyState(relativeEmpty, Constants.EmptySate.NoData,
					R.string.empty_related);
		}
	}
	public void showStrategyEmpty() {
		if (strategyInfo != null && strategyInfo.getVisibility() != View.GONE) {
			strategyInfo.setVisibility(View.GONE);
		}
		if (strategyEmpty != null) {
			if (strategyEmpty.getVisibility() != View.VISIBLE) {
				strategyEmpty.setVisibility(View.VISIBLE);
			}
		} else {
			if (strategyEmptyStub != null) {
				strategyEmpty = (LinearLayout) strategyEmptyStub.inflate();
				strategyEmpty.setVisibility(View.VISIBLE);
			}
		}
		if (!NetworkUtil.checkNetwork(this)) {
			UiUtils.setEmptyState(strategyEmpty, Constants.EmptySate.NetError, -1);
			strategyEmpty
					.setOnClickListener(v -> loadStrategies(true));
		} else {
			UiUtils.setEmptyState(strategyEmpty, Constants.EmptySate.NoData,
					R.string.empty_strategies);
		}
	}
	public void showVideoEmpty() {
		if (videoLoading != null && videoLoading.getVisibility() != View.GONE) {
			videoLoading.setVisibility(View.GONE);
		}
		if (videoEmpty != null) {
			if (videoEmpty.getVisibility() != View.VISIBLE) {
				videoEmpty.setVisibility(View.VISIBLE);
			}
		} else {
			if (videoEmptyStub != null) {
				videoEmpty = (LinearLayout) videoEmptyStub.inflate();
				videoEmpty.setVisibility(View.VISIBLE);
			}
		}
		if (!NetworkUtil.checkNetwork(this)) {
			UiUtils.setEmptyState(videoEmpty, Constants.EmptySate.NetError, -1);
			videoEmpty
					.setOnClickListener(v -> loadVideos(true));
		} else {
			UiUtils.setEmptyState(videoEmpty, Constants.EmptySate.NoData,
					R.string.empty_videos);
		}
	}
	/**
	 * Whole-screen failure view, inflated from the activity's own stub into commentEmptyView. It
	 * always shows the network error state, whatever the connection, and a click reloads through
	 * ReloadClickListener2.
	 */
	final void showAllEmptyView() {
		Log.i("detail","====showAllEmptyView=====");
		if (gameLoadingView != null && gameLoadingView.getVisibility() != View.GONE) {
			gameLoadingView.setVisibility(View.GONE);
		}
		if (commentEmptyView != null) {
			if (commentEmptyView.getVisibility() != View.VISIBLE) {
				commentEmptyView.setVisibility(View.VISIBLE);
			}
		} else {
			if (emptyStub != null) {
				commentEmptyView = (LinearLayout) emptyStub.inflate();
				commentEmptyView.setVisibility(View.VISIBLE);
			}
		}
		UiUtils.setEmptyState(commentEmptyView, Constants.EmptySate.NetError, -1);
		if (commentEmptyView != null) {
			commentEmptyView
					.setOnClickListener(new ReloadClickListener2(this));
		}
	}
	/**
	 * On the comment tab the buttons are updated first. Offline sets a network error with
	 * ExpandClickListener as the retry; online shows the no-comments message.
	 */
	private void showCommentEmpty() {
		if (errorView != null && errorView.getVisibility() != View.GONE) {
			errorView.setVisibility(View.GONE);
		}
		if (viewPager.getCurrentItem() == 1) {
			updateDownloadButton();
		}
		if (commentEmpty != null) {
			if (commentEmpty.getVisibility() != View.VISIBLE) {
				commentEmpty.setVisibility(View.VISIBLE);
			}
		} else {
			if (commentEmptyStub != null) {
				commentEmpty = (LinearLayout) commentEmptyStub.inflate();
				commentEmpty.setVisibility(View.VISIBLE);
			}
		}
		if (commentEmpty != null) {
			if (!NetworkUtil.checkNetwork(this)) {
				UiUtils.setEmptyState(commentEmpty, Constants.EmptySate.NetError, -1);
				commentEmpty
						.setOnClickListener(new ExpandClickListener(this));
			} else {
				UiUtils.setEmptyState(commentEmpty, Constants.EmptySate.NoData,
						R.string.empty_comments);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back follows the back button's rules, except that assistant sources launch the game from
		// the cards panel, or from the strategies tab, instead of only closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (cardsPanel.getVisibility() != View.GONE) {
				if (viewSource != null && (viewSource.contains("Assistant") || viewSource.contains("thirdparty-game-assistant"))) {
					NavigationHelper.launchGame(this, packageName);
					finish();
				} else {
					cardsPanel.setVisibility(View.GONE);
					contentLayout.setVisibility(View.VISIBLE);
					if (briefGames != null && position - 2 >= 0
							&& briefGames.get(position - 2) != null) {
						String iconAddr = briefGames.get(position - 2)
								.getIconAddr();
						imageLoader.displayImage(iconAddr, prevIcon);
						prevPanel.setVisibility(View.VISIBLE);
					}
					if (briefGames != null && position < briefGames.size()
							&& position > 0 && briefGames.get(position) != null) {
						String iconAddr = briefGames.get(position).getIconAddr();
						imageLoader.displayImage(iconAddr, nextIcon);
						nextPanel.setVisibility(View.VISIBLE);
					}
					if (giftTask != null && !giftTask.isCancelled()) {
						giftTask.cancel(true);
					}
				}
			} else {
				if (viewPager.getCurrentItem() == 4 && viewSource != null && (viewSource.contains("Assistant") || viewSource.contains("thirdparty-game-assistant"))) {
					NavigationHelper.launchGame(this, packageName);
					finish();
				} else if (viewSource != null && (viewSource.contains("Push") || viewSource.contains("Assistant") || viewSource.contains("thirdparty-game-assistant"))) {
					finish();
					NavigationHelper.navigateBack(this, viewSource);
				} else {
					finish();
				}
			}
		}
		// Returns false for every key, so none is reported as handled here.
		return false;
	}

	@Override
	public void onMessageReceive(int msgId, Bundle extras) {
		// Needs non-null extras, since they are logged before posting.
		Log.v(LOG_TAG, "onMsgRec:" + extras.toString());
		// Turns the callback into a message on the handler's queue, so handling runs in the
		// handler's context rather than in the caller's.
		Message message = handler.obtainMessage(msgId);
		message.setData(extras);
		message.sendToTarget();
	}

	/**
	 * Assigned by a field initializer, which runs before onCreate, so it is set by the time
	 * onCreate attaches it to progressBar.
	 */
	private View.OnClickListener bottomClickListener = new DownloadButtonClickListener(
			this);

}
