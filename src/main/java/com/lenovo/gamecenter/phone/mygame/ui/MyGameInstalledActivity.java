/*
 * Hosts a tabbed screen of installed games, downloads and a third download tab, shows counts as
 * badges on the first two tabs, and reflects the account login state in a header button. onCreate
 * picks the starting tab from the intent, builds the pager and tab strip, wires the header
 * buttons, starts two count loaders and registers a login broadcast receiver. onDestroy then
 * undoes the loaders, the receiver and the listener's reference. The back button and the back key
 * share one exit path, which also calls NavigationHelper when the screen came from a push source.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.utils.NavigationHelper;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.monitor.LenovoIDLogMonitor;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.widgets.GameWorldViewPager;
import com.lenovo.gamecenter.platform.widgets.PagerSlidingTabStrip;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

public class MyGameInstalledActivity extends BaseFragmentActivity implements
        View.OnClickListener, View.OnLongClickListener {

	/**
	 * Where the screen was opened from, read from the intent; it decides the exit path and is sent
	 * as an analytics parameter.
	 */
	private String source;

	private ImageButton backButton;
	private Button accountButton;

	LoginStateListener loginStateListener;
	Context appContext;

	private LenovoIDLogMonitor loginMonitor;
	private final IntentFilter loginFilter = new IntentFilter();

	private InstalledCenterFragment gameList = null;

	private int defaultTab = 1;

	private PagerSlidingTabStrip tabStrip;

	private Boolean enabled = true;
	private LoaderManager loaderManager;

	private String pendingAction = "";

	/**
	 * Must run after setContentView. The installed and download tabs are used without null checks,
	 * so the layout must contain both ids.
	 */
	private void initButtons() {
		accountButton = (Button) this.findViewById(R.id.account);
		if (accountButton != null) {
			// The account label is replaced only when logged in and the stored name is non-empty;
			// otherwise the layout's text stays.
			if (GameWorld.getApplication().isLogined()) {
				String name = AppUtil.getAccountUserName(this);
				if (name != null && name.length() > 0) {
					accountButton.setText(name);
				}
			}
			accountButton
					.setOnClickListener(new AccountClickListener(this));
		}

		favoriteButton = (Button) this
				.findViewById(R.id.favorite);
		if (favoriteButton != null) {
			Intent favIntent = new Intent();
			favIntent.addCategory(Intent.CATEGORY_DEFAULT);
			favIntent.setAction("com.lenovo.gamecenter.action.MYGAMEFAVORITEACTIVITY");
			favIntent.putExtra("EXTRA",
					"PAGE_FAVORITE");
			favIntent.setPackage(AppUtil.getOwnPkgname(this));
			favoriteButton
					.setOnClickListener(new FavoriteMoreClickListener(this,
							favIntent, "MyFavoriteMoreClick"));
		}

		installedTab = (RadioButton) this.findViewById(R.id.btn_installed);
		installedTab
				.setOnClickListener(new InstalledTabClickListener(this));

		downloadTab = (RadioButton) this.findViewById(R.id.btn_download);
		downloadTab
				.setOnClickListener(new DownloadTabClickListener(this));
	}

	/**
	 * Arguments for loader 100: they count installed rows whose upgradable column equals 1, giving
	 * one row with a count column.
	 */
	private Bundle buildInstalledArgs() {
		Bundle args = new Bundle();
		args.putParcelable("installed_data_uri",
				Tables.Installed.CONTENT_URI);
		args.putStringArray(
				"installed_data_projection",
				new String[] { "Count(*) AS count" });
		args.putString("installed_data_selection",
				"it_upgradable=?");
		args.putStringArray(
				"installed_data_selection_args",
				new String[] { "1" });
		return args;
	}

	/**
	 * Arguments for loader 200 use the same keys as the installed query. The four selection args
	 * fill the placeholders in order, matching status 1, 2 or 21 together with magic download 0.
	 */
	private Bundle buildDownloadArgs() {
		Bundle args = new Bundle();
		args.putParcelable("installed_data_uri",
				Tables.Download.CONTENT_URI);
		args.putStringArray(
				"installed_data_projection",
				new String[] { "Count(*) AS count" });
		args.putString("installed_data_selection",
				"(dl_status=? OR dl_status=? OR dl_status=?) AND dl_magic_download=?");
		args.putStringArray(
				"installed_data_selection_args",
				new String[] { "1", "2", "21", "0" });
		return args;
	}

	/**
	 * Only positions 0 and 1 get a badge. For example, showBadge(2, 5) does nothing, and no call
	 * has any effect while the tab strip is still null.
	 */
	public final void showBadge(int tabPosition, int number) {
		Log.i("777", " position=" + tabPosition + " number=" + number);

		if (tabStrip != null) {
			switch (tabPosition) {
			case 0: // fallthrough
			case 1: // fallthrough
				tabStrip.showBadgeNumber(tabPosition, number);
				break;
			default:
				break;
			}
		}
	}

	private Button downloadTab;
	private Button installedTab;
	private Button favoriteButton;

	/**
	 * 更新帐户登陆状况
	 * 
	 * @param isLogin
	 */
	public void updateAccount(boolean isLogin) {
		// Logging out always resets the label, while logging in only changes it when a non-empty
		// name is available.
		if (isLogin) {
			String userName = AppUtil.getAccountUserName(this);
			if ((null != userName) && (userName.length() > 0)
					&& (null != accountButton)) {
				accountButton.setText(userName);
			}
		} else {
			if (null != accountButton) {
				accountButton.setText(R.string.self_login);
			}
		}
	}

	/**
	 * 按钮单击响应
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			// finish runs first, then navigateBack is called with the push source; any other
			// source just finishes.
			if (source != null && source.contains("Push")) {
				finish();
				NavigationHelper.navigateBack(this, source);
			} else {
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		setContentView(R.layout.my_game_installed);

		TextView titleTextView = (TextView) this
				.findViewById(R.id.top_title);
		if (titleTextView != null) {
			titleTextView.setText(R.string.tab_installed);
		}

		// back
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		String[] titles = { getResources().getString(R.string.tab_installed),
				getResources().getString(R.string.tab_my_downloads),
				getResources().getString(R.string.tab_magic_download) };

		int defaultTabItem = 0;
		Intent intent = getIntent();
		// Only the exact extras PAGE_INSTALLED and PAGE_DOWNLOAD choose a tab; anything else keeps
		// tab 0.
		if (intent != null) {
			String extra = intent.getStringExtra("EXTRA");
			this.source = intent.getStringExtra("key_view_source1");
			if (extra != null) {
				if (extra.equals("PAGE_INSTALLED")) {
					defaultTabItem = 0;
				} else if (extra.equals("PAGE_DOWNLOAD")) {
					defaultTabItem = 1;
				}
			}
		}

		InstalledPagerAdapter adapter = new InstalledPagerAdapter(this,
				getSupportFragmentManager(), this.source, titles);

		GameWorldViewPager viewPager = (GameWorldViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(adapter);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));
		// 设置默认启动页
		viewPager.setCurrentItem(defaultTabItem, true);

		loginStateListener = new LoginStateListener(this);

		initButtons();

		// Loader ids 100 and 200 must match the ids destroyed in onDestroy.
		loaderManager = getSupportLoaderManager();
		loaderManager.initLoader(100, buildInstalledArgs(),
				new InstalledLoaderCallbacks(this));
		loaderManager.initLoader(200, buildDownloadArgs(),
				new DownloadLoaderCallbacks(this));

		loginMonitor = new LenovoIDLogMonitor(loginStateListener);
		loginFilter.addAction("android.intent.action.LENOVOUSER_STATUS");
		loginFilter.addAction("com.lenovo.gameworldphone.android.intent.action.LENOVOUSER_STATUS");

		// Registered here and unregistered in onDestroy. The two calls must stay paired, since
		// unregistering a receiver that was never registered throws.
		registerReceiver(loginMonitor, loginFilter);

		// 统计
		AnalyticsTracker anal = AnalyticsTracker.getInstance();
		anal.setParameter(5, "source", source);

		// The entry event depends on the start tab: tab 0 logs a Mine entry and tab 1 a download
		// manager entry.
		if (defaultTabItem == 0) {
			anal.trackEvent("Mine", "MineEnter", null,
					(int) AppUtil.getCurrentMills());
		} else if (defaultTabItem == 1) {
			anal.trackEvent("DownMngr", "DownMngrEnter",
					null, (int) AppUtil.getCurrentMills());
		}
	}

	/**
	 * 销毁
	 */
	@Override
	public void onDestroy() {
		this.gameList = null;
		// Clears the listener's activity reference so the listener no longer holds this activity
		// after it is destroyed.
		if (loginStateListener != null && loginStateListener.activityRef != null) {
			loginStateListener.activityRef.clear();
		}
		if (loaderManager != null) {
			loaderManager.destroyLoader(100);
			loaderManager.destroyLoader(200);
		}
		unregisterReceiver(loginMonitor);
		super.onDestroy();
	}

	// 键响应
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default handling does not finish the
		// activity a second time.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (source != null && source.contains("Push")) {
				finish();
				NavigationHelper.navigateBack(this, source);
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 长单击响应
	@Override
	public boolean onLongClick(View view) {
		return false;
	}

	/**
	 * 暂停
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 重新显示
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
}
