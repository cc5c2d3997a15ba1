/*
 * Runs the main game-center screen: a bottom tab bar that swaps five fragments in one content
 * frame, a search bar with rotating keywords, a download button with a count badge, and a sliding
 * side menu with storage usage, settings links and a version check. Tab choices from saved state,
 * launch and new intents, clicks, widget actions and the back key all end in changeTab, which
 * keeps currentTabId, the radio checks, the download button and its badge in step. Two loaders
 * count upgradable installed rows and active downloads. afterServiceReady turns the codes 100, 101
 * and 102, which onCreate, the version button and onDestroy pass to sendGameMessage, into auto,
 * manual and quiet upgrade calls. Broadcast receivers registered in onCreate are unregistered in
 * onDestroy.
 */
package com.lenovo.gamecenter.phone.home.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.activity.BaseMenuFragmentActivity;
import com.lenovo.gamecenter.phone.album.ui.AlbumTabsFragment;
import com.lenovo.gamecenter.phone.category.ui.CategoryFragment;
import com.lenovo.gamecenter.phone.home.widget.ActionInfo;
import com.lenovo.gamecenter.phone.home.widget.ActionListener;
import com.lenovo.gamecenter.phone.home.widget.HomeMagicWidget;
import com.lenovo.gamecenter.phone.menu.appmove.GWAppsMoveActivity;
import com.lenovo.gamecenter.phone.menu.packagemanager.PackageManagerActivity;
import com.lenovo.gamecenter.phone.mygame.ui.MyGameFragment;
import com.lenovo.gamecenter.phone.installed.RankFragment;
import com.lenovo.gamecenter.phone.setting.ui.AboutActivity;
import com.lenovo.gamecenter.phone.setting.ui.FeedbackActivity;
import com.lenovo.gamecenter.phone.setting.ui.SettingsActivity;
import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.monitor.LenovoIDLogMonitor;
import com.lenovo.gamecenter.platform.service.DownloadManager;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IUpgradeService;
import com.lenovo.gamecenter.platform.ui.fragment.BaseFragment;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.gamecenter.platform.utils.NotificationBarUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lsf.account.PsAuthenServiceL;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;

public class HomeActivity extends BaseMenuFragmentActivity implements
		OnPageChangeListener, OnClickListener, OnLongClickListener,
		ActionListener {
	/**
	 * Canonical class name, public so other code can refer to this screen by name.
	 */
	public static final String CLASS_NAME = HomeActivity.class.getCanonicalName();
	Context context;
	/**
	 * Badge anchored on the download button; shown only when tabBadgeCount is above zero and the
	 * My Game tab is not current.
	 */
	private BadgeView tabBadge; // 当前页签提示
	AbsoluteLayout animLayer;
	private TextView userNameText;
	private TextView searchTitle; // 搜索栏提示
	/**
	 * Rotates one TextView per search keyword; filled by addSearchWords and started or stopped by
	 * updateSearchBar and onPause.
	 */
	private ViewFlipper searchFlipper; // 搜索关键字轮询
	private ViewStub errorStub, emptyStub;
	private ImageButton searchButton, downloadButton;
	private RadioGroup tabGroup;
	private RadioButton tabHome, tabCategory, tabApp, tabAlbum, tabMyGame;
	private Button gameShiftButton, packageButton, settingsButton,
			aboutButton, feedbackButton;
	Button versionButton;
	private EditText searchEdit; // 搜索编辑框
	// Handler
	WeatherHandler handler;
	String logTag = "HomeActivity";
	/**
	 * Bundle key under which onSaveInstanceState stores the checked tab id and onCreate reads it
	 * back.
	 */
	private String tabIdKey = "key_tab_id";
	/**
	 * Taken from the "key_view_source1" extra and passed to BaseFragment.trackEvent each time
	 * changeTab shows a fragment.
	 */
	private String viewSource;
	/**
	 * Last count given to setFeedbackCount; sent to the feedback screen as an extra and reset to
	 * zero in onDestroy.
	 */
	private int feedbackCount;
	/**
	 * Resource id of the shown tab; -1 means none has been chosen yet, and initViews replaces -1
	 * with the home tab on a fresh start.
	 */
	private int currentTabId = -1;
	/**
	 * Last non-empty keyword list given to addSearchWords, replayed by updateSearchBar when the
	 * network comes back.
	 */
	private ArrayList<String> flipperItems = null;
	boolean isInitialized = false;
	String lastSearchWord = "";
	private LayoutInflater inflater;
	private SlidingMenu slidingMenu;
	private boolean isFirstLaunch = false;
	private LenovoIDLogMonitor loginMonitor;
	private final IntentFilter loginFilter = new IntentFilter();
	View menuView;
	ProgressBar versionProgress;
	private BadgeView feedbackBadge;
	private BadgeView categoryBadge;
	/**
	 * Both start at -1 until a setter runs; the badge checks use "> 0", so -1 and 0 both hide
	 * their badges.
	 */
	private int mainBadgeCount = -1, tabBadgeCount = -1;
	/**
	 * Time of the last back press that showed the exit warning, used for the 3000 ms double-press
	 * exit in onKeyDown.
	 */
	private long lastBackTime = 0;
	private FeedbackDismissReceiver dismissReceiver;
	private IntentFilter dismissFilter = new IntentFilter();
	private LoaderManager loaderManager;
	private SharedPreferences prefs;
	/**
	 * Each tab fragment is created lazily on first use and then reused, so a fragment keeps its
	 * settings (such as the My Game subpage) across tab switches.
	 */
	private Fragment homeFragment, categoryFragment, appFragment,
			albumFragment, myGameFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		NotificationBarUtil.getInstance().displayWhenIsVibeUIView(
				findViewById(R.id.layout_home_container));
		// The "first" extra only feeds isFirstLaunch, which is logged here.
		isFirstLaunch = getIntent().getBooleanExtra("first", false);
		context = this;
		Log.d(logTag, "onCreate >> isFrist : " + isFirstLaunch);
		Settings.NET_DIALOG_SHOW = true;
		// The restored tab id is used first. applyTabIntent runs only without saved state, so on a
		// fresh start the launch intent decides the tab, and an intent without "index_tab_id"
		// falls back to home.
		if (savedInstanceState != null) {
			// A restored tab id wins, so rotation or process recreation shows the same tab; the
			// launch intent is consulted only on a fresh start.
			currentTabId = savedInstanceState.getInt(tabIdKey);
		} else {
			applyTabIntent(getIntent());
		}
		Log.d(logTag, "onCreate >> mCurrentTabId : " + currentTabId);
		// 初始化消息处理器
		handler = new WeatherHandler(this, this);
		if (getIntent() != null) {
			viewSource = getIntent().getStringExtra("key_view_source1");
		}
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// An account status of 2 counts as logged in; the result is stored on the application so
		// initLoginLayout can read it when the menu is built.
		boolean isLog = PsAuthenServiceL.getStatus(this) == 2;
		GameWorld.getApplication().setLogined(isLog);

		loginMonitor = new LenovoIDLogMonitor(handler);
		// The login monitor listens for two account-status broadcast actions, registered together
		// under one filter.
		loginFilter.addAction("android.intent.action.LENOVOUSER_STATUS");
		loginFilter.addAction("com.smgame.phone.android.intent.action.LENOVOUSER_STATUS");
		registerReceiver(loginMonitor, loginFilter);

		// Needs savedInstanceState so the intent-based default tab in initViews is skipped on
		// recreation.
		initViews(savedInstanceState);

		dismissReceiver = new FeedbackDismissReceiver(this);
		dismissFilter
				.addAction("com.lenovo.gamecenter.phone.action.ACTION_DISSMISSFEEDBACK");
		registerReceiver(dismissReceiver, dismissFilter);
		// Each creation resets the sounds-mode flag to false; onDestroy restores the music volume
		// only if the flag was set to true again during this run.
		boolean isChange = prefs.getBoolean("key_sounds_mode", false);
		if (isChange) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("key_sounds_mode", false);
			editor.commit();
		}
		// Forces "key_release_memory" and "key_service_allowed" to true on every creation, so any
		// false values saved earlier are overwritten.
		boolean isRelease = prefs.getBoolean("key_release_memory", true);
		if (!isRelease) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("key_release_memory", true);
			editor.commit();
		}
		boolean serviceAllow = prefs.getBoolean("key_service_allowed", false);
		if (!serviceAllow) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("key_service_allowed", true);
			editor.commit();
		}
		loaderManager = getSupportLoaderManager();
		// Loader 0 counts installed rows marked upgradable and loader 1 counts active downloads;
		// both callbacks get this activity to report their counts back.
		loaderManager.initLoader(0, buildInstalledArgs(), new InstalledCountLoaderCallbacks(this));
		loaderManager.initLoader(1, buildDownloadArgs(), new DownloadCountLoaderCallbacks(this));
		// Code 100 is handled in afterServiceReady by asking the upgrade service for an automatic
		// upgrade check.
		sendGameMessage(100);
		// Action intents are routed only on a fresh start, so recreating the screen does not jump
		// back to My Game.
		if (savedInstanceState == null) {
			handleActionIntent(getIntent());
		}
		AnalyticsTracker.getInstance().trackEvent("FirstPage", "FirstPageEnter", null,
				(int) AppUtil.getCurrentMills());
	}

	/**
	 * Routes the three download actions to the My Game download subpage and the installed action
	 * to its installed subpage; any other action leaves the tab chosen by applyTabIntent. For the
	 * download actions an "EXTRA" of "PAGE_MAGICDOWNLOAD" selects page 2, while "PAGE_DOWNLOAD", a
	 * missing extra or any other value selects page 1.
	 */
	private void handleActionIntent(Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (action != null
					&& (action
							.equals("com.lenovo.gamecenter.phone.action.GAMEMANAGEACTIVITY")
							|| action
									.equals("com.lenovo.gamecenter.action.DOWNLOADMAINACTIVITY") || action
								.equals("com.lenovo.gamecenter.action.GAMEMANAGEACTIVITY"))) {
				Log.d(logTag, "onNewIntent >> to download");

				String downpage = getIntent().getStringExtra("EXTRA");
				int toDownloadPage = 1;
				if (downpage != null && downpage.equals("PAGE_DOWNLOAD")) {
					toDownloadPage = 1;
				} else if (downpage != null
						&& downpage.equals("PAGE_MAGICDOWNLOAD")) {
					toDownloadPage = 2;
				}
				// The fragment is created here rather than in changeTab so the subpage can be set
				// on the same instance that changeTab will show.
				if (myGameFragment == null) {
					myGameFragment = new MyGameFragment();
				}
				currentTabId = R.id.mygame;
				if (myGameFragment != null) {
					((MyGameFragment) myGameFragment).setDownloadPage(toDownloadPage);
				}
				Log.d(logTag, "onNewIntent >> to download page=" + downpage);
				// onResume later calls changeTab(currentTabId) again, which shows the same
				// fragment a second time.
				changeTab(currentTabId);
			} else if (action != null
					&& action
							.equals("com.lenovo.gamecenter.action.MYGAMEINSTALLEDACTIVITY")) {
				Log.d(logTag, "onNewIntent >> to installed");
				if (myGameFragment == null) {
					myGameFragment = new MyGameFragment();
				}
				currentTabId = R.id.mygame;
				if (myGameFragment != null) {
					((MyGameFragment) myGameFragment).setInstalledPage(0);
				}
				changeTab(currentTabId);
			}
		}
	}

	/**
	 * Maps the "index_tab_id" extra 0 to 4 onto home, category, app, album and My Game; a missing
	 * extra (-1) or any other value picks home. For example 3 selects the album tab, and 9 selects
	 * home. A null intent leaves currentTabId unchanged.
	 */
	private void applyTabIntent(Intent intent) {
		Log.d(logTag, "chageTabByIntent >> intent : " + intent);
		if (intent != null) {
			// 改变页签
			int changeIntent = intent.getIntExtra("index_tab_id", -1);
			Log.d(logTag, "onNewIntent >> key_index_tab : " + changeIntent);
			switch (changeIntent) {
			case 0:
				currentTabId = R.id.home;
				break;
			case 1:
				currentTabId = R.id.category;
				break;
			case 2:
				currentTabId = R.id.app;
				break;
			case 3:
				currentTabId = R.id.album;
				break;
			case 4:
				currentTabId = R.id.mygame;
				break;

			default:
				currentTabId = R.id.home;
				break;
			}
		}
	}

	/**
	 * Fills the three storage rows of the side menu: internal, external and the extra SD card.
	 * Each row is hidden when its total size is zero or less, which also keeps the percentage
	 * division below from dividing by zero. The percentage divides by a double so integer division
	 * does not truncate to 0; for example 3 GB used of 8 GB gives 0.375 * 100, cast to 37. Each
	 * label is filled from the same format resource with the formatted free size.
	 */
	private void refreshStorageInfo() {
		// 内部存储
		RelativeLayout intternalLinear = (RelativeLayout) menuView
				.findViewById(R.id.ll_intternal);
		ProgressBar intProBar = (ProgressBar) menuView
				.findViewById(R.id.progress_storage_inter);
		long usedIntSize = AppUtil.getUsedInternalMemorySize();
		long freeIntSize = AppUtil.getAvailableInternalMemorySize();
		long totalIntSize = AppUtil.getTotalInternalMemorySize();
		Log.d("liuyg123", "used =" + usedIntSize);
		Log.d("liuyg123", "total =" + totalIntSize);
		if (totalIntSize <= 0) {
			intternalLinear.setVisibility(View.GONE);
			Log.d("liuyg123", "intternalLinear.setVisibility(View.GONE);");
		} else {
			intternalLinear.setVisibility(View.VISIBLE);
			intProBar.setProgress((int) ((usedIntSize / (double) totalIntSize) * 100));

			StringBuilder usedStr = new StringBuilder();
			String usedStrFormat = getString(R.string.already_used_storage_size);
			usedStr.append(String.format(usedStrFormat,
					AppUtil.formatSize(freeIntSize)));
			StringBuilder totalStr = new StringBuilder();
			totalStr.append(usedStr);
			totalStr.append(AppUtil.formatSize(totalIntSize));
			TextView interUsedText = (TextView) menuView
					.findViewById(R.id.txt_intstorage_size);
			interUsedText.setText(usedStr.toString());
		}

		// 外部存储
		long freeExtSize = AppUtil.getAvailableExternalMemorySize();
		long usedExtSize = AppUtil.getUsedExternalMemorySize();
		long totalExtSize = AppUtil.getTotalExternalMemorySize();

		RelativeLayout externalLinear = (RelativeLayout) menuView
				.findViewById(R.id.ll_external);
		ProgressBar externalProBar = (ProgressBar) menuView
				.findViewById(R.id.progress_storage_ext);
		Log.d("liuyg123", "*******used =" + usedExtSize);
		Log.d("liuyg123", "*******total =" + totalExtSize);
		boolean isExternalEmulated = AppUtil.IsEmulateExternal(this);
		// External storage is also hidden when it is emulated, since an emulated volume is shown
		// as internal storage on the row above.
		boolean shouldNotDisplay = totalExtSize <= 0 || isExternalEmulated;
		if (shouldNotDisplay) {
			externalLinear.setVisibility(View.GONE);
		} else {
			externalLinear.setVisibility(View.VISIBLE);
			externalProBar.setProgress((int) (usedExtSize
					/ (double) totalExtSize * 100));

			StringBuilder usedFreeStr = new StringBuilder();
			String usedFreeStrFormat = getString(R.string.already_used_storage_size);
			usedFreeStr.append(String.format(usedFreeStrFormat,
					AppUtil.formatSize(freeExtSize)));
			StringBuilder totalStr = new StringBuilder();
			totalStr.append(usedFreeStr);
			totalStr.append(AppUtil.formatSize(totalExtSize));
			TextView exterUsedText = (TextView) menuView
					.findViewById(R.id.txt_extstorage_size);
			exterUsedText.setText(usedFreeStr.toString());

			TextView moveRemoveText = (TextView) menuView
					.findViewById(R.id.move_or_ext_remove);
			// The row's label is switched between the "move" and "remove" strings according to
			// AppUtil.IsRemoveExternal.
			if (AppUtil.IsRemoveExternal(this)) {
				moveRemoveText.setText(getString(R.string.storage_type_move));
			} else {
				moveRemoveText.setText(getString(R.string.storage_type_remove));
			}
		}

		// 外置sd卡

		RelativeLayout extra_scard_linear = (RelativeLayout) menuView
				.findViewById(R.id.ll_extra_scard);
		ProgressBar extra_scard_probar = (ProgressBar) menuView
				.findViewById(R.id.progress_storage_extra);
		// The extra SD card row is only managed when Constants.SHOW_EXTRA_SCARD is set; otherwise
		// its layout visibility is left as it is.
		if (Constants.SHOW_EXTRA_SCARD) {
			boolean isExstExtraCard = AppUtil.isExtaSdcardExist(this);
			if (isExstExtraCard) {
				extra_scard_linear.setVisibility(View.VISIBLE);
				long free_extract_scard_size = AppUtil
						.getAvailableExtraMemorySize(this);
				long used_extra_scard_size = AppUtil
						.getUsedExtraMemorySize(this);
				long total_extra_scard_size = AppUtil
						.getTotalExtraMemorySize(this);

				boolean isExtraSdEmulated = AppUtil
						.IsEmulateExtraSdcard(this);
				// Even when the card exists, the row is hidden again if its total is zero or less
				// or it is emulated, overriding the VISIBLE set just above.
				boolean shouldNotShowExtraDisc = total_extra_scard_size <= 0
						|| isExtraSdEmulated;
				if (shouldNotShowExtraDisc) {
					extra_scard_linear.setVisibility(View.GONE);
				} else {
					extra_scard_probar
							.setProgress((int) (used_extra_scard_size
									/ (double) total_extra_scard_size * 100));

					StringBuilder usedFreeStr_escard = new StringBuilder();
					String usedFreeStrFormat_escard = getString(R.string.already_used_storage_size);
					usedFreeStr_escard
							.append(String.format(usedFreeStrFormat_escard,
									AppUtil.formatSize(free_extract_scard_size)));

					StringBuilder totalStr_escard = new StringBuilder();
					totalStr_escard.append(usedFreeStr_escard);
					totalStr_escard.append(AppUtil
							.formatSize(total_extra_scard_size));
					TextView exterUsedText_escard = (TextView) menuView
							.findViewById(R.id.txt_extra_scard_size);
					exterUsedText_escard
							.setText(usedFreeStr_escard.toString());

					TextView extra_moveRemoveText_scard = (TextView) menuView
							.findViewById(R.id.move_or_extra_scard_remove);
					if (AppUtil.IsRemoveExtraSdcard(this)) {
						extra_moveRemoveText_scard
								.setText(getString(R.string.storage_type_move));
					} else {
						extra_moveRemoveText_scard
								.setText(getString(R.string.storage_type_remove));
					}
				}
			} else {
				extra_scard_linear.setVisibility(View.GONE);
			}
		}
		// On API 19 and above the extra card row is hidden whenever the card is not writable,
		// regardless of SHOW_EXTRA_SCARD and of the checks above.
		if (Build.VERSION.SDK_INT >= 19) {
			if (!AppUtil.IsWriteExtraSdcard(this)) {
				extra_scard_linear.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Looks up the main views, wires click listeners, builds the badges, inflates the side menu
	 * and hands it to the sliding menu. The side menu must be inflated before initLoginLayout and
	 * refreshStorageInfo, both of which look up views inside menuView.
	 */
	private void initViews(Bundle savedInstanceState) {
		// 初始化搜索框
		searchTitle = (TextView) findViewById(R.id.text_search_title);
		searchFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		searchFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_in));
		searchFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_out));
		searchFlipper.setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		// TYPE_NULL keeps the soft keyboard from opening; a tap on the box goes to onClick, which
		// opens the separate search screen.
		searchEdit.setInputType(InputType.TYPE_NULL);
		searchEdit.setOnClickListener(this);
		errorStub = (ViewStub) findViewById(R.id.stub_network_error);
		emptyStub = (ViewStub) findViewById(R.id.stub_request_empty);

		// 初始化下部页签
		animLayer = (AbsoluteLayout) findViewById(R.id.animLayer);
		downloadButton = (ImageButton) findViewById(R.id.download_button);
		downloadButton.setOnClickListener(this);
		tabGroup = (RadioGroup) findViewById(R.id.home_tab_page_group);
		tabHome = (RadioButton) findViewById(R.id.home);
		tabCategory = (RadioButton) findViewById(R.id.category);
		tabApp = (RadioButton) findViewById(R.id.app);
		tabAlbum = (RadioButton) findViewById(R.id.album);
		tabMyGame = (RadioButton) findViewById(R.id.mygame);
		// The category badge is anchored on the whole tab group, and setMainBadgeCount drives it.
		categoryBadge = new BadgeView(this, tabGroup);
		categoryBadge.setBadgeBackgroundColor(Color.parseColor("#E70C43"));
		categoryBadge.setTextSize(10);

		tabBadge = new BadgeView(this, downloadButton);

		tabBadge.setBadgeBackgroundColor(Color.parseColor("#E70C43"));
		// The download button badge is sized from a dimension resource so it keeps a fixed square
		// shape.
		int tabBagdeTextDimen = getResources().getDimensionPixelOffset(R.dimen.tab_badge_size);
		tabBadge.setWidth(tabBagdeTextDimen);
		tabBadge.setHeight(tabBagdeTextDimen);
		tabHome.setOnClickListener(this);
		tabCategory.setOnClickListener(this);
		tabApp.setOnClickListener(this);
		tabAlbum.setOnClickListener(this);
		tabMyGame.setOnClickListener(this);

		searchButton = (ImageButton) findViewById(R.id.search_button);
		searchButton.setOnClickListener(this);

		// 创建侧边栏
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent because the sliding menu, not this layout, becomes its
		// container through setBehindContentView.
		menuView = inflater.inflate(R.layout.slidingmenu, null, false);

		settingsButton = (Button) menuView
				.findViewById(R.id.sliding_menu_settings_one_button);
		initLoginLayout();

		gameShiftButton = (Button) menuView
				.findViewById(R.id.sliding_menu_setting_local_shift_button);
		packageButton = (Button) menuView
				.findViewById(R.id.sliding_menu_package_one_button);
		versionButton = (Button) menuView
				.findViewById(R.id.sliding_menu_version_one_button);
		versionProgress = (ProgressBar) menuView
				.findViewById(R.id.setting_version_progress);
		aboutButton = (Button) menuView
				.findViewById(R.id.sliding_menu_about_one_button);
		feedbackButton = (Button) menuView
				.findViewById(R.id.sliding_menu_feedback_one_button);
		feedbackBadge = new BadgeView(this, feedbackButton);
		feedbackBadge.setBadgeBackgroundColor(Color.parseColor("#E70C43"));
		int textMargin = getResources().getDimensionPixelOffset(
				R.dimen.badge_textView_margin);
		feedbackBadge.setTextSize(10);
		// The feedback badge is offset horizontally by the margin dimension, so it sits beside the
		// button text.
		feedbackBadge.setBadgeMargin(textMargin, 0);

		setBehindContentView(menuView);
		NotificationBarUtil.getInstance().displayWhenIsVibeUIView(
				menuView.findViewById(R.id.main_layout));

		refreshStorageInfo();
		settingsButton.setOnClickListener(this);
		versionButton.setOnClickListener(this);
		packageButton.setOnClickListener(this);
		gameShiftButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);

		slidingMenu = getSlidingMenu();
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		// Touch mode 0 starts with margin-only swiping; onPageSelected later switches it between
		// margin and full screen.
		slidingMenu.setTouchModeAbove(0);
		// 默认页签, only on a fresh start: a recreated screen keeps its restored tab.
		if (getIntent() != null && savedInstanceState == null) {
			Intent intent = getIntent();
			int changeIntent = intent.getIntExtra("index_tab_id", -1);
			Log.d("push", "key_index_tab =" + changeIntent);
			switch (changeIntent) {
			case 0:
				currentTabId = R.id.home;
				break;
			case 1:
				currentTabId = R.id.category;
				break;
			case 2:
				currentTabId = R.id.app;
				break;
			case 3:
				currentTabId = R.id.album;
				break;
			case 4:
				currentTabId = R.id.mygame;
				break;
			default:
				if (currentTabId == -1) {
					currentTabId = R.id.home;
				}
				break;
			}
		}

		// Sets the margin threshold of the sliding menu's touch area to 10.
		getSlidingMenu().setTouchmodeMarginThreshold(10);
	}

	/**
	 * Shows the account name in the side menu when the application is marked logged in and the
	 * name is non-empty; otherwise the layout's own text stays. A click on the login area is
	 * always handled by LoginClickListener.
	 */
	private void initLoginLayout() {
		Log.d(logTag, "initLoginLayout");
		RelativeLayout userLoginLayout = (RelativeLayout) menuView
				.findViewById(R.id.user_login_layout);
		userNameText = (TextView) menuView
				.findViewById(R.id.sliding_menu_user_name);
		if (userNameText != null && userLoginLayout != null) {
			boolean isLogin = GameWorld.getApplication().isLogined();
			Log.d(logTag, "initLoginLayout isLogined=" + isLogin);
			if (isLogin) {
				String userName = AppUtil.getAccountUserName(this);
				Log.d(logTag, "initLoginLayout userName=" + userName);
				if (userName != null && userName.length() > 0) {
					Log.d(logTag, "initLoginLayout setText userName");
					userNameText.setText(userName);
				}
			}
			// Registered only when both views exist in the inflated menu layout.
			userLoginLayout.setOnClickListener(new LoginClickListener(this));
		}
	}

	/**
	 * Builds loader arguments that count download rows: the selection reads " ( dl_status=? OR
	 * dl_status=? OR dl_status=? ) AND dl_magic_download=?" and binds status 1, 2 or 21 with
	 * dl_magic_download equal to 0. The keys share the "installed_data_" prefix with
	 * buildInstalledArgs, so both loaders read their query the same way.
	 */
	private Bundle buildDownloadArgs() {
		Uri uri = Tables.Download.CONTENT_URI;
		StringBuilder selectionBuilder = new StringBuilder();

		selectionBuilder.append(" ( ");
		selectionBuilder.append("dl_status");
		selectionBuilder.append("=? OR ");
		selectionBuilder.append("dl_status");
		selectionBuilder.append("=? OR ");
		selectionBuilder.append("dl_status");
		selectionBuilder.append("=? ) AND ");
		selectionBuilder.append("dl_magic_download");
		selectionBuilder.append("=?");

		String selection = selectionBuilder.toString();
		String[] selectionArgs = new String[] { "1", "2", "21", "0" };
		// A single COUNT(*) column named "count" makes the cursor return one row holding the
		// number of matches.
		String[] projection = new String[] { "Count(*) AS count" };
		Bundle args = new Bundle();
		args.putParcelable("installed_data_uri", uri);
		args.putStringArray("installed_data_projection", projection);
		args.putString("installed_data_selection", selection);
		args.putStringArray("installed_data_selection_args", selectionArgs);
		return args;
	}

	/**
	 * Counts installed rows whose it_upgradable column equals "1", using the same argument keys as
	 * buildDownloadArgs.
	 */
	private Bundle buildInstalledArgs() {
		Uri uri = Tables.Installed.CONTENT_URI;
		String selection = "it_upgradable=?";
		String[] selectionArgs = new String[] { "1" };
		String[] projection = new String[] { "Count(*) AS count" };
		Bundle args = new Bundle();
		args.putParcelable("installed_data_uri", uri);
		args.putStringArray("installed_data_projection", projection);
		args.putString("installed_data_selection", selection);
		args.putStringArray("installed_data_selection_args", selectionArgs);
		return args;
	}

	/**
	 * Each resume refreshes the search bar from the current connection, the storage figures, and
	 * reapplies the current tab, which commits a new fragment transaction each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		boolean isConnected = NetworkUtil.checkNetwork(GameWorld
				.getApplication().getApplicationContext());
		updateSearchBar(isConnected);
		refreshStorageInfo();
		changeTab(currentTabId);
		Log.i("zdx", "onresume----------auto-sus");
	}

	@Override
	protected void onPause() {
		// 关闭关键字轮询
		stopSearchFlipping();
		super.onPause();
	}

	/**
	 * Handles intents sent to the existing instance. Download actions open the My Game download
	 * subpage and close an open side menu, and the installed action opens the installed subpage.
	 * Any other intent picks a tab through applyTabIntent, for example one without "index_tab_id"
	 * returns to home, and also updates viewSource from the new intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		Log.d(logTag, "onNewIntent >> intent : " + intent);
		super.onNewIntent(intent);
		// 处理特殊页面
		String action = intent.getAction();
		if (action != null
				&& (action
						.equals("com.lenovo.gamecenter.phone.action.GAMEMANAGEACTIVITY")
						|| action
								.equals("com.lenovo.gamecenter.action.DOWNLOADMAINACTIVITY") || action
							.equals("com.lenovo.gamecenter.action.GAMEMANAGEACTIVITY"))) {
			// 切换到“我的游戏”页签
			Log.d(logTag, "onNewIntent >> to download");

			// Same page rule as handleActionIntent: "PAGE_MAGICDOWNLOAD" gives 2 and anything else
			// gives 1, but here the extra is read from the newly delivered intent.
			String downpage = intent.getStringExtra("EXTRA");
			int toDownloadPage = 1;
			if (downpage != null && downpage.equals("PAGE_DOWNLOAD")) {
				toDownloadPage = 1;
			} else if (downpage != null
					&& downpage.equals("PAGE_MAGICDOWNLOAD")) {
				toDownloadPage = 2;
			}
			Log.d(logTag, "onNewIntent >> to downloadpage=" + downpage);
			if(myGameFragment == null){
				myGameFragment = new MyGameFragment();
			}
			currentTabId = R.id.mygame;
			if(myGameFragment != null){
				((MyGameFragment)myGameFragment).setDownloadPage(toDownloadPage);
			}
			changeTab(currentTabId);

			if (slidingMenu.isMenuShowing()) {
				toggle();
			}

		} else if (action != null
				&& action
						.equals("com.lenovo.gamecenter.action.MYGAMEINSTALLEDACTIVITY")) {
			if(myGameFragment == null){
				myGameFragment = new MyGameFragment();
			}
			currentTabId = R.id.mygame;
			if(myGameFragment != null){
				((MyGameFragment)myGameFragment).setInstalledPage(0);
			}
			changeTab(currentTabId);

		} else {
			applyTabIntent(intent);

			if (getIntent() != null) {
				viewSource = intent
						.getStringExtra("key_view_source1");
			}
			Log.d(logTag, "onNewIntent >> mViewSource1 : " + viewSource);

			changeTab(currentTabId);
		}
	}

	/**
	 * Reads the action and key code from the event itself. Back always returns true, so the system
	 * never handles it. Back closes an open side menu first. On any tab other than home it returns
	 * to home. On home, or when no tab is checked, two presses within 3000 ms exit: a press at
	 * 10000 shows the warning, one at 12500 (2500 ms later) finishes the screen, while one at
	 * 14000 (4000 ms later) shows the warning again.
	 */
	@Override
	public boolean onKeyDown(int code, KeyEvent event) {
		int id = -1;
		if (tabGroup != null) {
			id = tabGroup.getCheckedRadioButtonId();
		}
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		boolean finish = false;
		if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			if (getSlidingMenu().isMenuShowing()) {
				toggle();
			} else {
				if (id == -1 || id == R.id.home) {
					long now = System.currentTimeMillis();
					Log.d(logTag,
							"dispatchKeyEvent >> currentTime - mTouchTime : "
									+ (now - lastBackTime));
					if (now - lastBackTime > 3000) {
						Toast.makeText(
								this,
								getResources().getString(
										R.string.home_key_exit_warning_tip),
								Toast.LENGTH_LONG).show();
						lastBackTime = now;
					} else {
						finish();
					}
				} else {
					changeTab(R.id.home);
				}
			}
			finish = true;
		} else {
			// The menu key refreshes storage only when the menu is about to open and needsRefresh
			// is set, clears that flag, toggles the menu, and still passes the key on to the
			// superclass.
			if (action == KeyEvent.ACTION_DOWN
					&& keyCode == KeyEvent.KEYCODE_MENU) {
				// 刷新sd卡信息
				if (!slidingMenu.isMenuShowing() && needsRefresh) {
					needsRefresh = false;
					refreshStorageInfo();
				}
				toggle();
			}
			finish = super.onKeyDown(keyCode, event);
		}
		return finish;
	}

	/**
	 * The superclass call is wrapped so that a failure there is only logged and the tab id below
	 * is still saved. The tab comes from the My Game radio when it is checked, otherwise from the
	 * group's checked id; when neither is checked, -1 is saved and later restored as "no tab".
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try {
			super.onSaveInstanceState(outState);
		} catch (Exception e) {
			Log.d(logTag, "home activity save instance state error .", e);
		}
		// A local variable that shadows the field; saving here does not change the field.
		int currentTabId = -1;
		if(tabMyGame != null && tabMyGame.isChecked()){
			currentTabId = tabMyGame.getId();
		}else {
			currentTabId = tabGroup.getCheckedRadioButtonId();
		}
		outState.putInt(tabIdKey, currentTabId);
	}

	@Override
	protected void onDestroy() {
		Log.d(logTag, "onDestroy..............");
		super.onDestroy();
		// Code 102 is handled in afterServiceReady by calling quiteUpgrade on the upgrade service.
		sendGameMessage(102);

		// Restores the music stream to "key_sounds_current" (default 5) only if the sounds-mode
		// flag was set during this run, since onCreate clears it.
		boolean isChange = prefs.getBoolean("key_sounds_mode", false);
		if (isChange) {
			AudioManager audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			int current = prefs.getInt("key_sounds_current", 5);
			Log.d(logTag, "onDestroy current volume = " + current);
			audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, current,
					AudioManager.FLAG_PLAY_SOUND);
		}
		if (loaderManager != null) {
			// Only loader 0, the installed count, is destroyed here.
			loaderManager.destroyLoader(0);
		}
		// Unregisters the two receivers registered in onCreate, keeping registration and removal
		// paired.
		unregisterReceiver(loginMonitor);
		unregisterReceiver(dismissReceiver);
		DownloadManager manager = DownloadManager.getInstance(this);
		// Download mode 0 always stops the download manager; any other mode (default 1) stops it
		// only when it reports no pending task, so with mode 1 and a running task downloads
		// continue.
		int mode = prefs.getInt("key_download_mode", 1);
		if (mode == 0) {
			manager.shutDown();
		} else {
			if (!manager.hasTask()) {
				manager.shutDown();
			}
		}

		// HttpResponseCache exists from API 14; flushing writes pending cache entries to storage
		// before the screen goes away.
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			HttpResponseCache cache = HttpResponseCache.getInstalled();
			if (cache != null) {
				cache.flush();
			}
		}
		// Clears permission to download over a mobile network, so it lasts only as long as this
		// screen.
		GameWorld.getApplication().setDownloadByMobileNetwork(false);
		feedbackCount = 0;
	}

	/**
	 * Routes clicks for the tab buttons, the search controls, the download button and the
	 * side-menu buttons. Every side-menu screen is opened with an explicit class; the search
	 * screen is opened by action, limited to this package.
	 */
	@Override
	public void onClick(View view) {
		int vid = view.getId();
		switch (vid) {
		case R.id.home:
		case R.id.category:
		case R.id.app:
		case R.id.album:
		case R.id.mygame:
			changeTab(vid);
			break;
		case R.id.search_button:
			// The search button opens the side menu rather than a search, and is tracked as
			// entering game management; storage is refreshed first when flagged, as with the menu
			// key.
			if (!slidingMenu.isMenuShowing() && needsRefresh) {
				needsRefresh = false;
				refreshStorageInfo();
			}
			toggle();
			AnalyticsTracker.getInstance().trackEvent("FirstPage", "GameMngrEnter", null,
					(int) AppUtil.getCurrentMills());
			break;
		case R.id.search_edit:
			// Without a network the search screen is not opened; a short warning is shown instead.
			if (!NetworkUtil.checkNetwork(getApplicationContext())) {
				Toast.makeText(context, R.string.search_network_warning,
						Toast.LENGTH_SHORT).show();
				break;
			}
			Intent intent = new Intent();
			intent.setAction("com.lenovo.gamecenter.phone.action.SEARCHACTIVITY");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// REORDER_TO_FRONT brings an existing search screen forward instead of stacking a
			// second one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.setPackage(getPackageName());
			startActivity(intent);
			AnalyticsTracker.getInstance().trackEvent("Search", "FlipEmptyArea", null,
					(int) AppUtil.getCurrentMills());
			break;
		case R.id.home_flip_search_text_view:
			try {
				if (!NetworkUtil.checkNetwork(getApplicationContext())) {
					Toast.makeText(context, R.string.search_network_warning,
							Toast.LENGTH_SHORT).show();
					break;
				}
				// Every keyword view shares this id, so one case serves all of them; the word sent
				// is the view text, which addSearchWordView wrapped in double quotes.
				TextView textView = (TextView) view;
				String searchKey = (String) textView.getText();
				Log.d(logTag, "home_flip_search_text_view >> searchKey : "
						+ searchKey);
				Intent searchIntent = new Intent();
				searchIntent
						.setAction("com.lenovo.gamecenter.phone.action.SEARCHACTIVITY");
				searchIntent.addCategory(Intent.CATEGORY_DEFAULT);
				searchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				searchIntent.putExtra("key_search_word", searchKey);
				searchIntent.putExtra("key_search_source", "HomeSearch");
				searchIntent.setPackage(getPackageName());
				startActivity(searchIntent);
				AnalyticsTracker tracker = AnalyticsTracker.getInstance();
				com.lenovo.lps.reaper.sdk.params.ParamMap params = new com.lenovo.lps.reaper.sdk.params.ParamMap();
				params.put("key_word", searchKey);
				tracker.trackEvent("Search", "FlipKeyWord", null,
						(int) AppUtil.getCurrentMills(), params);
			} catch (Exception e) {
				Log.d(logTag, "click home flip search key word error.", e);
			}
			break;
		case R.id.download_button:
			// The download button always opens My Game on download subpage 1.
			if(myGameFragment == null){
				myGameFragment = new MyGameFragment();
			}
			currentTabId = R.id.mygame;
			if(myGameFragment != null){
				((MyGameFragment)myGameFragment).setDownloadPage(1);
			}
			changeTab(currentTabId);
			AnalyticsTracker.getInstance().trackEvent("FirstPage", "DownloadEnter", null,
					(int) AppUtil.getCurrentMills());
			break;
			
		case R.id.sliding_menu_setting_local_shift_button:
			AnalyticsTracker.getInstance().trackEvent("GameMngr", "GameShiftEnter", null,
					(int) AppUtil.getCurrentMills());
			Intent appsmove_intent = new Intent(Intent.ACTION_VIEW);
			appsmove_intent.addCategory(Intent.CATEGORY_DEFAULT);
			appsmove_intent.setClass(this, GWAppsMoveActivity.class);
			this.startActivity(appsmove_intent);
			break;
		case R.id.sliding_menu_package_one_button:
			AnalyticsTracker.getInstance().trackEvent("GameMngr", "PackageDelete", null,
					(int) AppUtil.getCurrentMills());
			Intent pkgmanage_intent = new Intent(Intent.ACTION_VIEW);
			pkgmanage_intent.addCategory(Intent.CATEGORY_DEFAULT);
			pkgmanage_intent.setClass(this, PackageManagerActivity.class);
			this.startActivity(pkgmanage_intent);
			break;
		case R.id.sliding_menu_settings_one_button:
			Intent settings_intent = new Intent(Intent.ACTION_VIEW);
			settings_intent.addCategory(Intent.CATEGORY_DEFAULT);
			settings_intent.setClass(this, SettingsActivity.class);
			this.startActivity(settings_intent);
			AnalyticsTracker.getInstance().trackEvent("Settings", "Enter", null,
					(int) AppUtil.getCurrentMills());
			break;
		case R.id.sliding_menu_about_one_button:
			Intent about_intent = new Intent(Intent.ACTION_VIEW);
			about_intent.addCategory(Intent.CATEGORY_DEFAULT);
			about_intent.setClass(this, AboutActivity.class);
			this.startActivity(about_intent);
			AnalyticsTracker.getInstance().trackEvent("Settings", "About", null,
					(int) AppUtil.getCurrentMills());

			break;
		case R.id.sliding_menu_feedback_one_button:
			Intent featdback_intent = new Intent(Intent.ACTION_VIEW);
			featdback_intent.addCategory(Intent.CATEGORY_DEFAULT);
			featdback_intent.setClass(this, FeedbackActivity.class);
			// The current feedback count is passed under the "key_view_source1" key.
			featdback_intent.putExtra("key_view_source1", feedbackCount);
			startActivity(featdback_intent);
			AnalyticsTracker.getInstance().trackEvent("FirstPage", "FeedbackEnter", null,
					(int) AppUtil.getCurrentMills());

			break;
		case R.id.sliding_menu_version_one_button:
			// With a network, code 101 starts a manual upgrade check and the button is swapped for
			// a progress bar; without one only a warning is shown. The event is tracked in both
			// cases.
			if (NetworkUtil.checkNetwork(this)) {
				sendGameMessage(101);
				versionProgress.setVisibility(View.VISIBLE);
				versionButton.setVisibility(View.INVISIBLE);
			} else {
				Toast.makeText(this, R.string.NetException, Toast.LENGTH_SHORT)
						.show();
			}
			AnalyticsTracker.getInstance().trackEvent("Settings", "VersionCheck", null,
					(int) AppUtil.getCurrentMills());
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the search hint by connection state; when connected it shows the keyword flipper and
	 * refills it from flipperItems, otherwise it hides the flipper and stops the rotation.
	 */
	private void updateSearchBar(boolean isConnected) {
		// 搜索框
		if (searchTitle != null) {
			searchTitle.setText(isConnected ? R.string.search_key_word_tip
					: R.string.search_null_net_prompt);
		}
		if (searchFlipper != null) {
			searchFlipper.setVisibility(isConnected ? View.VISIBLE : View.GONE);
			if (isConnected) {
				// 关键字旋转
				addSearchWords(flipperItems);
			} else {
				stopSearchFlipping();
			}
		}
	}

	/**
	 * Each keyword gets its own centered TextView with the shared click id and this activity as
	 * listener, so taps reach onClick.
	 */
	private void addSearchWordView(String word) {
		TextView wordView = new TextView(this);
		wordView.setId(R.id.home_flip_search_text_view);
		wordView.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.home_flip_search_word_bg));
		wordView.setText("\"" + word + "\"");
		wordView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		wordView.setOnClickListener(this);
		searchFlipper.addView(wordView, params);
	}

	/**
	 * An empty or null list leaves the existing views and flipperItems unchanged; a non-empty list
	 * replaces every view in the flipper. Rotation then starts only if the given list is
	 * non-empty, so a null list never starts it.
	 */
	public void addSearchWords(ArrayList<String> words) {
		if (words != null && !words.isEmpty()) {
			flipperItems = words;
			searchFlipper.removeAllViews();
			for (String word : words) {
				addSearchWordView(word);
			}
		}
		startSearchFlipping(words);
	}

	/**
	 * Starts rotation only when the flipper exists, is not already flipping, is visible, and has a
	 * non-empty word list.
	 */
	private void startSearchFlipping(ArrayList<String> words) {
		if (searchFlipper != null && !searchFlipper.isFlipping()
				&& words != null && !words.isEmpty()
				&& searchFlipper.getVisibility() == View.VISIBLE) {
			searchFlipper.startFlipping();
		}
	}

	private void stopSearchFlipping() {
		if (searchFlipper != null && searchFlipper.isFlipping()) {
			searchFlipper.stopFlipping();
		}
	}

	/**
	 * Adds a square view to the animation layer at the start point and flies it to the download
	 * button's screen position. The size comes from download_count_text_size, and the view is
	 * raised by half its height so it is centered on y; with a height of 20 and y of 300 its top
	 * is placed at 290.
	 */
	private void startFlyingView(View view, int x, int y, FlyEndCallback callback) {
		// 动画终点为下载按钮的位置
		int[] locat = new int[2];
		downloadButton.getLocationOnScreen(locat);

		Log.d("animation", " location: x2 = " + locat[0] + "   y2=" + locat[1]);

		int height = (int) getResources().getDimension(
				R.dimen.download_count_text_size);
		int width = (int) getResources().getDimension(
				R.dimen.download_count_text_size);
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(width, height, x, y
				- height / 2);
		animLayer.addView(view, lp);

		postFlyAnimation(locat[0], locat[1], view, callback);
	}

	private void postFlyAnimation(int x, int y, View view, FlyEndCallback callback) {

		// Posted rather than run at once, so the animation starts on a later turn of the handler's
		// queue, after the view has been added.
		handler.post(new FlyAnimationRunner(this, view, x, y, callback));
	}

	/**
	 * Gates the storage refresh when the menu opens; the menu key and search button clear it after
	 * refreshing.
	 */
	boolean needsRefresh = false;

	/**
	 * Copies the image's drawable into a new view and starts the flight from the image's screen
	 * position; a null image does nothing.
	 */
	public void startFlyingFromImage(ImageView view, FlyEndCallback callback) {
		if (view != null) {
			ImageView flyView = new ImageView(this);
			flyView.setImageDrawable(view.getDrawable());
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			startFlyingView(flyView, location[0], location[1], callback);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	/**
	 * Page 0 uses touch mode 1, full-screen swiping that opens the menu. Every other page uses
	 * mode 0, margin-only swiping, so horizontal swipes reach the pager.
	 */
	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			slidingMenu.setTouchModeAbove(1);
			break;
		default:
			slidingMenu.setTouchModeAbove(0);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Ignored views do not start a menu swipe, so their own horizontal gestures keep working.
	 */
	public void addIgnoreView(View view) {
		slidingMenu.addIgnoredView(view);
	}

	public void removeIgnoreView(View view) {
		slidingMenu.removeIgnoredView(view);
	}

	/**
	 * Only acts once the My Game fragment exists; before that the call is dropped.
	 */
	public void selectMyGameTab(int index) {
		if(myGameFragment != null){
			((MyGameFragment)myGameFragment).selectTab(index);
		}
	}

	/**
	 * Logged in with a non-empty account name shows that name; logged in with an empty name leaves
	 * the text as it is; logged out shows the login prompt.
	 */
	public void refreshLoginText(boolean logined) {
		Log.d(logTag, "refershLoginText login=" + logined);
		if (logined) {
			String userName = AppUtil.getAccountUserName(this);
			Log.d(logTag, "refershLoginText userName=" + userName);
			if (userName != null && userName.length() > 0) {
				if (userNameText != null) {
					Log.d(logTag, "refershLoginText setText userName");
					userNameText.setText(userName);
				}
			}
		} else {
			if (userNameText != null) {
				Log.d(logTag, "refershLoginText setText login");
				userNameText.setText(R.string.self_login);
			}
		}
	}

	/**
	 * Shows or hides the feedback badge for the count; zero or less hides it. The first check time
	 * is stored only while none is saved (0), so later calls never overwrite it.
	 */
	public void setFeedbackCount(int count) {
		feedbackCount = count;
		if (count <= 0) {
			if (feedbackBadge != null && feedbackBadge.isShown()) {
				feedbackBadge.hide();
			}
		} else {
			if (feedbackBadge != null) {
				if (!feedbackBadge.isShown()) {
					feedbackBadge.show();
				}
				feedbackBadge.setText(String.valueOf(count));
			}
		}

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		long lastCheckTime = sharedPreferences.getLong(
				"key_feedback_checktime", 0L);
		if (lastCheckTime == 0) {
			long saveCheckTime = System.currentTimeMillis();
			Log.i(logTag, " save the check time=" + saveCheckTime);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putLong("key_feedback_checktime", saveCheckTime);
			editor.commit();
		}
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingMenu.setSlidingEnabled(enabled);
	}

	/**
	 * Returning false leaves long clicks unconsumed.
	 */
	@Override
	public boolean onLongClick(View view) {
		return false;
	}

	/**
	 * Every tab first shows the download button and sets its badge by tabBadgeCount; the My Game
	 * case then hides both. Each tab case creates its fragment if needed, checks its radio through
	 * the group, and unchecks the My Game radio explicitly. An unknown id, such as -1 after a save
	 * with nothing checked, shows no fragment, unchecks My Game, and is still stored as
	 * currentTabId.
	 */
	private void changeTab(int viewId) {
		Log.d(logTag, "changeTab >> id : " + viewId);
		downloadButton.setVisibility(View.VISIBLE);
		if (tabBadge != null) {
			if (tabBadgeCount > 0) {
				tabBadge.show();
			} else {
				tabBadge.hide();
			}
		}
		Fragment fragment = null;
		boolean success = false;
		switch (viewId) {
		case R.id.home:
			if (homeFragment == null) {
				homeFragment = new HomeFiveFragment();
			}

			if (!tabHome.isChecked()) {
				tabGroup.check(R.id.home);
			}
			
			// The My Game radio is unchecked directly as well as through the group check above.
			if (tabMyGame.isChecked()) {
				tabMyGame.setChecked(false);

			}
			fragment = homeFragment;
			success = true;
			break;
		case R.id.category:
			if (categoryFragment == null) {
				categoryFragment = new CategoryFragment();
			}
			if (!tabCategory.isChecked()) {
				tabGroup.check(R.id.category);
			}
			if (tabMyGame.isChecked()) {
				tabMyGame.setChecked(false);

			}
			fragment = categoryFragment;
			success = true;
			break;
		case R.id.app:
			if (appFragment == null) {
				appFragment = new RankFragment();
			}
			if (!tabApp.isChecked()) {
				tabGroup.check(R.id.app);
			}
			if (tabMyGame.isChecked()) {
				tabMyGame.setChecked(false);

			}
			fragment = appFragment;
			success = true;
			break;
		case R.id.album:
			if (albumFragment == null) {
				albumFragment = new AlbumTabsFragment();
			}
			if (!tabAlbum.isChecked()) {
				tabGroup.check(R.id.album);
			}
			if (tabMyGame.isChecked()) {
				tabMyGame.setChecked(false);

			}
			fragment = albumFragment;
			success = true;
			break;
		case R.id.mygame:
			if (myGameFragment == null) {
				myGameFragment = new MyGameFragment();
			}
			if (!tabMyGame.isChecked()) {
				tabGroup.check(R.id.mygame);
			}
			
			fragment = myGameFragment;
			downloadButton.setVisibility(View.INVISIBLE);
			if (tabBadge != null) {
				tabBadge.hide();
			}
			success = true;
			break;
		default:
			break;
		}

		if (!success) {
			if (tabMyGame.isChecked()) {
				tabMyGame.setChecked(false);

			}
		}
		if (fragment != null) {
			Log.d(logTag, " 00 chage tab >> id : " + viewId);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// The fragment replaces whatever is in the content frame, and every switch adds a
			// back-stack entry.
			ft.replace(R.id.content_frame, fragment);
			ft.addToBackStack(null);
			try {
				// commitAllowingStateLoss lets a switch after state saving proceed instead of
				// throwing; any other exception is only printed.
				ft.commitAllowingStateLoss();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Fragments based on BaseFragment record a view event tagged with viewSource.
			if (fragment instanceof BaseFragment) {
				((BaseFragment) fragment).trackEvent(this, viewSource);
			}
		}
		currentTabId = viewId;
	}

	/**
	 * A null service manager skips everything, including the superclass call. Codes 100, 101 and
	 * 102 call autoUpgrade, manualUpgrade and quiteUpgrade on the upgrade service; a
	 * RemoteException from any of them is printed and ignored.
	 */
	@Override
	protected void afterServiceReady(ServiceManager serv, int action,Object... obj) {
		if (serv != null) {
			super.afterServiceReady(serv, action, obj);
			Log.d(logTag, "afterServiceReady >> id : " + action);
			switch (action) {
			case 100: {
				IUpgradeService upgrade = serv
						.getService(IUpgradeService.class);
				Log.d(logTag, "afterServiceReady >> serv : " + upgrade);
				try {
					autoUpgrade(upgrade);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
				break;
			case 101: {
				IUpgradeService upgrade = serv
						.getService(IUpgradeService.class);
				Log.d(logTag, "afterServiceReady >> serv : " + upgrade);
				try {
					manualUpgrade(upgrade);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
				break;
			case 102: {
				IUpgradeService upgrade = serv
						.getService(IUpgradeService.class);
				Log.d(logTag, "afterServiceReady >> serv : " + upgrade);
				try {
					quiteUpgrade(upgrade);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A null upgrade service is only logged, so the check silently does not run.
	 */
	private void autoUpgrade(IUpgradeService upgrade) throws RemoteException {
		Log.d(logTag, "autoUpgrade ----------------------");
		if (upgrade != null) {
			upgrade.autoUpgrade();
		} else {
			Log.d(logTag, "auto upgrade serv is null");
		}
	}

	private void manualUpgrade(IUpgradeService upgrade) throws RemoteException {
		Log.d(logTag, "manualUpgrade----- ------------------------");
		if (upgrade != null) {
			// ManualUpgradeCallback gets this activity so the result of the manual check can be
			// reported back to it.
			upgrade.manualUpgrade(new ManualUpgradeCallback(this));
		} else {
			Log.d(logTag, "manual upgrade serv is null");
		}
	}

	private void quiteUpgrade(IUpgradeService upgrade) throws RemoteException {
		if (upgrade != null) {
			upgrade.quiteUpgrade();
		} else {
			Log.d(logTag, "quite upgrade serv is null");
		}
	}

	/**
	 * Results are passed on to the My Game fragment when it exists and are otherwise only logged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(logTag, " result is return, requestCode=" + requestCode
				+ " resultCode=" + resultCode);
		if(myGameFragment != null){
			((MyGameFragment)myGameFragment).handleActivityResult(requestCode, resultCode);
		}
	}

	/**
	 * Shows the category badge with the count when it is above zero and hides it otherwise. It
	 * also reapplies the download badge rule: with tabBadgeCount 3 the badge shows on home but is
	 * hidden while My Game is current.
	 */
	public final void setMainBadgeCount(int count) {
		mainBadgeCount = count;
		if (count > 0) {
			categoryBadge.setText(String.valueOf(count));
			categoryBadge.show();
		} else {
			if (categoryBadge.isShown()) {
				categoryBadge.hide();
			}
		}
		if (tabBadge != null) {
			if (tabBadgeCount > 0 && currentTabId != R.id.mygame) {
				tabBadge.show();
			} else {
				tabBadge.hide();
			}
		}
	}

	/**
	 * Updates the search bar after the superclass has handled the change.
	 */
	@Override
	public void onNetworkStateChanged(boolean isConnected) {
		super.onNetworkStateChanged(isConnected);
		updateSearchBar(isConnected);
	}

	/**
	 * Widget actions carry a tab id. A My Game action whose label equals HomeMagicWidget.magicTag
	 * first selects download subpage 2. Every action id then goes to changeTab, where an id that
	 * is not a tab shows nothing but unchecks My Game.
	 */
	@Override
	public void onAction(ActionInfo action) {
		if (action != null) {
			int actionId = action.actionId;
			
			switch (actionId) {
			case R.id.mygame : {
				if (action.label != null && !TextUtils.isEmpty(action.label)) {
					if (action.label.equals(HomeMagicWidget.magicTag)) {
						if (myGameFragment == null) {
							myGameFragment = new MyGameFragment();
						}
						((MyGameFragment) myGameFragment)
								.setDownloadPage(2);
					}
				}
			}
				break;
			default :
				break;
			}
			changeTab(actionId);
		}
	}

	/**
	 * Stores the count and shows the download badge only when it is above zero and My Game is not
	 * the current tab.
	 */
	public final void setTabBadgeCount(int badgeCount) {
		tabBadgeCount = badgeCount;
		if (tabBadge != null) {
			if (tabBadgeCount > 0 && currentTabId != R.id.mygame) {
				tabBadge.show();
			} else {
				tabBadge.hide();
			}
		}
	}

	/**
	 * Puts the code and bundle into a handler message, so the handling runs on a later turn of the
	 * handler's queue rather than inside this call.
	 */
	@Override
	public void onGameMessage(int what, Bundle bundle) {
		Message msg = handler.obtainMessage(what);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
