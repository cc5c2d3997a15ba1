/*
 * Shows the installed games in an expandable list and recommended games in a horizontally
 * scrolling grid, switching between the two panels. installedItems and packageIndex hold the list
 * rows and map each package name to its row, and guessGames and guessIndex do the same for the
 * grid. Remote requests go through afterServiceReady once the service manager is ready. Results
 * and forwarded broadcasts reach the UI as messages posted to FragmentHandler, directly or via
 * onMessageReceive. onCreate must run before initContentView, since the views use the adapters and
 * activity set up there.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.home.ui.HomeActivity;
import com.lenovo.gamecenter.phone.mygame.GameActionState;
import com.lenovo.gamecenter.phone.mygame.GuessLikeAdapter;
import com.lenovo.gamecenter.phone.mygame.InstalledAdapter;
import com.lenovo.gamecenter.phone.utils.DownloadRequest;
import com.lenovo.gamecenter.phone.utils.DownloadSource;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.gamemanager.LocalGameManager;
import com.lenovo.gamecenter.platform.model.Download;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.model.Installed;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.ui.fragment.BaseFragment;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.gamecenter.platform.utils.PackageUsageUtil;
import com.lenovo.gamecenter.platform.widgets.GameWorldExpandableListView;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class InstalledCenterFragment extends BaseFragment implements
		View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener {

	public static final String logTag = InstalledCenterFragment.class.getCanonicalName();

	/**
	 * Scans in order and returns the first item whose key equals pkg. Items with a null key are
	 * skipped. Returns null for an empty list or no match; a null pkg never matches.
	 */
	public static GameActionState findItemByPackage(
			final ArrayList<GameActionState> data, final String pkg) {
		for (int i = 0; i < data.size(); i++) {
			GameActionState item = data.get(i);
			String key = item.getKey();
			if (key != null && key.equals(pkg)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Synchronized on the class, and each call returns a new instance.
	 */
	public static final synchronized InstalledCenterFragment newInstance() {
		return new InstalledCenterFragment();
	}

	private TextView footerView, headerView, noDataView;

	private GuessLikeAdapter guessAdapter;
	RelativeLayout guessLayout;
	private LoadGuessLikeAsyncTask refreshTask;

	private GuessLoaderCallbacks loaderCallbacks;

	FragmentHandler handler;

	private GridView guessGridView;

	private LinearLayout inflatedLayout;
	InstalledAdapter adapter;

	Activity activity;

	PackageManager packageManager;

	LocalGameManager localGameManager;

	GameWorldExpandableListView listView;

	private ViewStub viewStub;

	LinearLayout loadingView;

	HorizontalScrollView guessScrollView;

	int selectedIndex = -1;

	/**
	 * Static, so one value is shared by all instances. setSource writes it; reportInstalledEvent
	 * and onClick read it.
	 */
	private static String sourceTag;


	/**
	 * 保存包名在列表中的索引，刷新UI时可以直接定位
	 */
	final HashMap<String, Integer> packageIndex = new HashMap<String, Integer>();
	// 列表中所有已安装游戏包名
	final ArrayList<String> packageNames = new ArrayList<String>();

	// 列表中的已安装游戏
	final ArrayList<GameActionState> installedItems = new ArrayList<GameActionState>();

	/**
	 * Set once initContentView has built the views and cleared in onDestroy. onResume posts its
	 * delayed reload message only while this is false.
	 */
	boolean viewCreated = false;

	/**
	 * Background looper for loadRunnable. onDestroy removes the pending runnable and then quits
	 * this thread's looper.
	 */
	private HandlerThread workerThread;

	boolean isUpdating = false;
	ArrayList<String> pendingPackages = new ArrayList<String>();

	final ArrayList<Game> guessGames = new ArrayList<Game>();
	private final HashMap<String, Integer> guessIndex = new HashMap<String, Integer>();

	/**
	 * 判断猜你喜欢状态
	 */
	private boolean guessLoading = false;

	/**
	 * External listener that onScroll forwards every scroll callback to after recording the first
	 * visible row.
	 */
	private AbsListView.OnScrollListener scrollListener = null;

	Handler workerHandler = null;

	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	/**
	 * First visible list position from the last onScroll, or -1 before any scroll.
	 * getSelectedPosition returns it.
	 */
	private int firstVisibleIndex = -1;

	Runnable loadRunnable = new LoadRunnable(this);

	/**
	 * Passed to UiUtils.startDownloadTask for each upgrade. onCreate and onClick reset it to 2,
	 * and setDownloadMode overrides it.
	 */
	private int downloadMode = 2;

	PackageUsageUtil usageUtil = null;
	byte[] lock = new byte[0];

	/**
	 * Sends one analytics event per queued upgrade, filling parameter slots 1 to 5. The version is
	 * the installed versionCode when mUpgradable is 0, otherwise the new version code. The source
	 * is sourceTag only when it contains "Push"; a null or other tag reports "installed".
	 */
	private static void reportInstalledEvent(final Installed item, final int position, String state) {
		AnalyticsTracker statistic = AnalyticsTracker.getInstance();
		statistic.setParameter(1, "packagename", item.mPackageName);
		statistic.setParameter(2, "versioncode",
				String.valueOf(item.mUpgradable == 0 ? item.mPkgInfo.versionCode
						: item.mNewVersionCode));
		statistic.setParameter(3, "state", state);
		statistic.setParameter(4, "position", String.valueOf(position));
		if(sourceTag != null && sourceTag.contains("Push")){
		    statistic.setParameter(5, "source",  sourceTag);		    
		}else{
		    statistic.setParameter(5, "source", "installed");   
		}
		statistic.trackEvent("Mine", "myinstalledDownNum", null, (int) AppUtil.getCurrentMills());
	}

	/**
	 * Copies game-management columns from the cursor's current row, so the caller must position
	 * the cursor first. getColumnIndexOrThrow throws if any column is absent. For the integer
	 * flags, only exactly 1 counts as true.
	 */
	void readGameManageInfo(final Cursor cursor, final GameActionState item) {
		item.setCheckTime(cursor.getLong(cursor.getColumnIndexOrThrow("gm_check_time")));
		item.setHasGift(cursor.getInt(cursor.getColumnIndexOrThrow("gm_has_gift")) == 1);
		item.setHasStrategy(cursor.getInt(cursor.getColumnIndexOrThrow("gm_has_strategy")) == 1);
		item.setBbsUrl(cursor.getString(cursor.getColumnIndexOrThrow("game_bbs")));
		item.setActivityUrl(cursor.getString(cursor.getColumnIndexOrThrow("gm_activity_url")));
		item.setIconUrl(cursor.getString(cursor.getColumnIndexOrThrow("gm_icon_addr")));
		item.setGameType(cursor.getInt(cursor.getColumnIndexOrThrow("gm_game_type")));
		Log.i("InstalledCenterFragment", " get GameManageInfo " + item.toString());
	}

	/**
	 * 初始化猜你喜欢UI
	 * 
	 * @param view
	 */
	private void initGuessView(View view) {
		guessScrollView = (HorizontalScrollView) view.findViewById(R.id.hv_my_game_guess);
		guessGridView = (GridView) view.findViewById(R.id.grid_view);
		int columnWidth = (int) activity.getResources().getDimension(R.dimen.column_width);
		int horizontalSpacing = (int) activity.getResources().getDimension(
				R.dimen.horizontal_spacing);
		// Fixes the grid width to ten columns plus spacing so all ten items sit in one row and
		// scroll inside the HorizontalScrollView. For example, a column of 80 px and spacing of 8
		// px gives 880 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((columnWidth + horizontalSpacing) * 10, ViewGroup.LayoutParams.MATCH_PARENT);
		guessGridView.setLayoutParams(params);
		guessGridView.setColumnWidth(columnWidth);
		guessGridView.setHorizontalSpacing(horizontalSpacing);
		guessGridView.setStretchMode(GridView.NO_STRETCH);
		guessGridView.setNumColumns(10);
		viewStub = (ViewStub) view.findViewById(R.id.stub_my_game_mmore_loading);
		// A ViewStub can be inflated only once, so the loadingView check stops a second inflate
		// when the views are rebuilt.
		if(viewStub != null && loadingView == null){
			loadingView = (LinearLayout) viewStub.inflate();
		}
		guessGridView.setAdapter(guessAdapter);
		guessGridView.setOnItemClickListener(this.itemClickListener);
		noDataView = (TextView) view.findViewById(R.id.text_no_data);
		
		// Touching the grid's scroll view goes through onTouch, which turns off tab sliding so
		// horizontal drags scroll the grid.
		guessScrollView.setOnTouchListener(this);
	}

	/**
	 * 更新 “可更新”的Header
	 * 
	 * @param isChecking
	 * @param totalSize
	 * @param totalUploads
	 */
	final void updateUpdateHeader(final boolean isChecking,
			final long totalSize, final int totalUploads) {
		// If listview is not created, then return
		if (listView == null) {
			return;
		}
		// Only row 0 can be the header, and it is recognised by its "update_header" key. The
		// checking flag is set only with more than one row and more than one upgrade; for example,
		// 3 rows and totalUploads 1 leave it unchanged. Clearing the flag needs only more than one
		// row.
		int count = installedItems.size();
		if (isChecking) {
			if (count > 1 && totalUploads > 1) {
				GameActionState item = installedItems.get(0);
				if (item != null && item.isHeader() && item.getKey().equals("update_header")) {
					item.setChecking(true);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		} else {
			if (count > 1) {
				GameActionState item = installedItems.get(0);
				if (item != null && item.isHeader() && item.getKey().equals("update_header")) {
					item.setChecking(false);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * 根据包名更新、移除或添加已安装列表中的项目
	 * 
	 * @param update
	 * @param packageName
	 */
	final void updateItem(final String packageName,
			final boolean update) {
		// There are three paths. For a listed package, update true removes its row; update false
		// refreshes the row from DataCache, or removes it if the cache no longer has it. An
		// unlisted package is appended when the cache has it. The size check skips an index that
		// points past the end of the list.
		if (packageIndex.containsKey(packageName)) {
			final int index = packageIndex.get(packageName);
			if (index < installedItems.size()) {
				if (update) {
					// Removing a row shifts every later row down by one, so the index is rebuilt
					// from scratch. For example, after removing row 2 of 5, the old row 3 maps to
					// 2. The adapter is then set again rather than only notified.
					installedItems.remove(index);
					packageIndex.clear();
					int size = installedItems.size();
					for (int i = 0; i < size; i++) {
						String key = installedItems.get(i).getKey();
						packageIndex.put(key, i);
					}
					if (adapter != null && listView != null) {
						listView.setAdapter(adapter);
					}
				} else {
					final DataCache cache = DataCache.getInstance(getActivity());
					Installed installed = cache.getInstalled(packageName);
					if (installed != null) {
						Download download = cache.getDownload(packageName);
						// A missing download record is replaced by an empty Download so mDownload
						// is never null. The status checks in sendDisableMessage,
						// refreshUpdateCount and addUpgradeTasks read mDownload without a null
						// check.
						if (download == null) {
							installed.mIsDownload = false;
							download = new Download();
						} else {
							installed.mIsDownload = true;
						}
						installed.mDownload = download;
						installed.micon = installed
								.getAppIconByResloveInfo(packageManager);
						installed.mAppname = installed
								.getAppNameByResloveInfo(packageManager);
						installedItems.get(index).setInstalled(installed);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					} else {
						installedItems.remove(index);
						packageIndex.clear();
						int size = installedItems.size();
						for (int i = 0; i < size; i++) {
							String key = installedItems.get(i).getKey();
							packageIndex.put(key, i);
						}
						if (adapter != null && listView != null) {
							listView.setAdapter(adapter);
						}
					}
				}
			}
		} else {
			final DataCache cache = DataCache.getInstance(getActivity());
			final Installed installed = cache.getInstalled(packageName);
			if (installed != null) {
				Log.i("InstalledCenterFragment", " updateView add package installed=" + installed + " minstall size=" + installedItems.size());
				Download download = cache.getDownload(packageName);
				if(download == null){
					installed.mIsDownload = false;
					download = new Download();
				}else{
					installed.mIsDownload = true;
				}
				installed.mDownload = download;
				installed.micon = installed.getAppIconByResloveInfo(packageManager);
				installed.mAppname = installed.getAppNameByResloveInfo(packageManager);
				final GameActionState item = new GameActionState(installed, installed.mPackageName);
				// A new game is appended at the end, and the index is then rebuilt.
				installedItems.add(item);
				packageIndex.clear();
				int size = installedItems.size();
				for (int i = 0; i < size; i++) {
					String key = installedItems.get(i).getKey();
					packageIndex.put(key, i);
				}
				if (adapter != null && listView != null) {
					listView.setAdapter(adapter);
				}
			}
		}
	}

	/**
	 * 根据需要更新猜你喜欢中某一个游戏的下载和安装状态
	 * 
	 * @param packageName
	 */
	final void updateGuessItem(final String packageName) {
		// Skips the work while the guess panel is hidden; a null layout does not stop the update.
		// The position comes from guessIndex, which setGuessLikeData rebuilds.
		if (guessLayout != null && guessLayout.getVisibility() == View.GONE) {
			return;
		}
		if (!this.guessIndex.containsKey(packageName)) {
			return;
		}
		int index = guessIndex.get(packageName);
		Log.d("InstalledCenterFragment", "updateView >> 1111 >> index : " + index);
		Game item = guessGames.get(index);
		Log.d("InstalledCenterFragment", "updateView >> 222 >> index : " + index);
		final DataCache cache = DataCache.getInstance(getActivity());
		final Installed installed = cache.getInstalled(item.mPackageName);
		item.mIsInstalled = AppUtil.isPackageInstall(getActivity(), item.mPackageName);
		// Uses the same placeholder pattern as updateItem: an empty Installed or Download replaces
		// a missing cache record.
		item.mInstalled = installed == null ? new Installed() : installed;
		Download download = cache.getDownload(item.mPackageName);
		Log.d("InstalledCenterFragment", "updateView >> download : " + download + " ; appName : " + item.mGameName);
		if (download == null) {
			item.mIsDownload = false;
			download = new Download();
		} else {
			item.mIsDownload = true;
		}
		item.mDownload = download;
		if (guessAdapter != null) {
			guessAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 可更新游戏不超过一个时，延时发送隐藏检测提示的消息
	 */
	final void sendDisableMessage() {
		if (inflatedLayout != null && inflatedLayout.getVisibility() != View.VISIBLE) {
			return;
		}
		// Cancels any queued message of this code first, so at most one delayed copy is pending.
		handler.removeMessages(2147482624);
		int count = 0;
		Installed installed;
		// Counts upgradable rows whose download status is not 1, 2 or 3, which is the same rule
		// refreshUpdateCount uses. With two or more such rows nothing is posted; with zero or one,
		// the message follows after 300 ms.
		for (int i = 0; i < installedItems.size(); i++) {
			installed = installedItems.get(i).getInstalled();
			if (installed != null && installed.mUpgradable == 1 && installed.mDownload.getStatus() != 2 && installed.mDownload.getStatus() != 1 && installed.mDownload.getStatus() != 3) {
				count++;
			}
		}
		if (count > 1) {
			return;
		}
		
		Log.i("InstalledCenterFragment", " sendDisEnableMessage check update number=" + count);
		handler.sendEmptyMessageDelayed(2147482624, 300);
	}

	/**
	 * 统计可更新游戏的个数与大小，多于一个时更新"一键更新（ 个）"
	 */
	final void refreshUpdateCount() {
		// Drops any pending count message before counting. A count of one or less therefore
		// cancels an earlier queued update as well as posting nothing.
		handler.removeMessages(2147482623);
		long totalSize = 0;
		Installed installed;
		int count = 0;
		for (int i = 0; i < installedItems.size(); i++) {
			installed = installedItems.get(i).getInstalled();
			if (installed != null && installed.mUpgradable == 1 && installed.mDownload.getStatus() != 2 && installed.mDownload.getStatus() != 1 && installed.mDownload.getStatus() != 3) {
				count++;
				// Smart upgrades add their patch size, and others add the full new size. For
				// example, one smart row with a 5 MB patch and one full row of 40 MB give count 2
				// and a total of 45 MB, which is then posted.
				if (installed.mIsSmart == 1) {
					totalSize = totalSize + installed.mPatchSize;
				} else {
					totalSize = totalSize + installed.mNewAppSize;
				}
			}
		}
		if (count <= 1) {
			return;
		}
		sendUpdateMessage(count, totalSize, true);
	}

	private void sendUpdateMessage(int number, long totalSize, boolean delay) {
		Message msg = new Message();
		msg.what = 2147482623;
		Bundle data = new Bundle();
		// Both keys begin with a space, and the message's reader must use the same strings.
		data.putLong(" update_msg_size_key", totalSize);
		data.putInt(" update_msg_number_key", number);
		msg.setData(data);
		
		// Delayed sends wait 300 ms.
		if(delay){
			handler.sendMessageDelayed(msg, 300);
		}else{
			handler.sendMessage(msg);
		}
	}

	/**
	 * 重新调整猜你喜欢中所有游戏的下载状态
	 */
	final void refreshDownloadState() {
		// Each game recomputes its own state, and the grid is notified once after the loop.
		for (Game gameDetail : guessGames) {
			gameDetail.updateDownloadState(getActivity());
		}
		if (guessAdapter != null) {
			guessAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 显示网络连接异常的提示
	 */
	final void showErrorToast() {
		Toast.makeText(activity,
				com.lenovo.gamecenter.platform.R.string.unusual_network, Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * 取消正在执行的任务，重新加载猜你喜欢
	 */
	final void loadGuessLike() {
		/**
		 * 进行新的请求
		 */
		if (refreshTask != null && !refreshTask.isCancelled()) {
			// Cancels a previous task that is not yet cancelled before starting a new one, so
			// earlier requests do not run alongside it.
			refreshTask.cancel(true);
		}
		refreshTask = new LoadGuessLikeAsyncTask(this, activity);
		if (refreshTask != null) {
			refreshTask.execute();
		}
	}

	/**
	 * 显示加载中；没有猜你喜欢数据时发起请求，否则直接显示已有数据
	 */
	final void prepareGuessLike() {
		// Hides the list and the no-data text and shows the loading view. Hiding the grid also
		// turns tab sliding back on.
		Log.i("InstalledCenterFragment", " readyToGuessLike");
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
		if (listView != null) {
			listView.setVisibility(View.GONE);
		}
		if(noDataView != null){
			noDataView.setVisibility(View.GONE);
		}
		if (guessScrollView != null) {
			guessScrollView.setVisibility(View.GONE);
			notifyHomeTab(true);
		}
		// With no cached guesses, request 17 goes through callAfterReady and reaches
		// afterServiceReady. Otherwise the data already held is shown again.
		if (guessGames.size() == 0) {
			callAfterReady(17);
		} else if (guessGames.size() > 0) {
			setGuessLikeData();
		}
	}

	final DataCache getDataCache() {
		return DataCache.getInstance(getActivity());
	}

	/**
	 * 用缓存中的“猜你喜欢”数据刷新界面
	 */
	final void setGuessLikeData() {
		Log.i("InstalledCenterFragment", " setGuesslikeData ");
		// Ends the loading state first. It then copies the cache's games in iteration order and
		// rebuilds guessIndex; if a package appears twice, the index keeps its last position.
		guessLoading = false;
		if (loadingView != null) {
			if (loadingView.getVisibility() != View.GONE)
				loadingView.setVisibility(View.GONE);
		}
		if (guessLayout != null) {
			guessLayout.setVisibility(View.VISIBLE);
		}
		if(guessScrollView != null){
			guessScrollView.setVisibility(View.VISIBLE);
		}

		Collection<Game> guessLikeGame = DataCache.getInstance(activity).getGuessData();
		if (guessLikeGame != null && guessLikeGame.size() > 0) {
			if(noDataView != null){
				noDataView.setVisibility(View.GONE);
			}
			Log.i("InstalledCenterFragment", "setGuesslikeData gs size="
					+ guessLikeGame.size());
			if (guessGames.size() > 0) {
				guessGames.clear();
			}
			for (Game game : guessLikeGame) {
				guessGames.add(game);
			}

			if (guessIndex.size() > 0) {
				guessIndex.clear();
			}
			int size = guessGames.size();
			for (int i = 0; i < size; i++) {
				String key = guessGames.get(i).mPackageName;
				guessIndex.put(key, i);
			}
			if (guessAdapter != null) {
				guessAdapter.notifyDataSetChanged();
			}
		} else {
			// A null or empty cache shows the no-data text, hides the grid and clears both guess
			// collections so no stale positions remain.
			Log.i("InstalledCenterFragment", " setGuesslikeData no date");
			if(noDataView != null){
				noDataView.setVisibility(View.VISIBLE);
			}
			if(guessScrollView != null){
				guessScrollView.setVisibility(View.GONE);
				notifyHomeTab(true);
			}
			if (guessGames.size() > 0) {
				guessGames.clear();
			}
			if (guessIndex != null) {
				guessIndex.clear();
			}
			if (guessAdapter != null) {
				guessAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 通知主界面TAB的状态
	 * 
	 * @param isEnabled
	 */
	private void notifyHomeTab(boolean isEnabled) {
		// The page is also shown by MyGameInstalledActivity, which has no tabs to slide.
		if (getActivity() instanceof HomeActivity) {
			((HomeActivity) getActivity()).setSlidingEnabled(isEnabled);
		}
	}

	final void notifyAdapterChanged() {
		// Does nothing until both the adapter and the list exist.
		if (adapter != null && listView != null) {
			adapter.notifyDataSetChanged();
		}
	}

	final void restartGuessLoader() {
		// Uses loader id 20, the same id initContentView registers. A call made while any loader
		// runs is dropped, not queued.
		if (!getLoaderManager().hasRunningLoaders()) {
			if (loaderCallbacks != null) {
				getLoaderManager().restartLoader(20, null,
						loaderCallbacks);
			}
		}
	}

	public void setDownloadMode(final int mode) {
		// Before onCreate the handler is null, so only the mode is stored. Afterwards this posts
		// the same message that onClick posts after the first-download prompt.
		downloadMode = mode;
		if (handler != null) {
			handler.sendEmptyMessage(2147482625);
		}
	}

	public void setScrollListener(final AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	public void setSource(String source) {
		sourceTag = source;
	}

	public void setUpdating(boolean isUpdating) {
		this.isUpdating = isUpdating;
	}

	@Override
	protected void afterServiceReady(ServiceManager sm, int requestID,
			Object... params) {
		super.afterServiceReady(sm, requestID, params);
		Log.i("InstalledCenterFragment", " afterServiceReady id=" + requestID);
		switch (requestID) {
		// Request 17 asks the service for guesses and marks the load as running. If the remote
		// call fails, message 202 is posted to the handler instead.
		case 17:
			IApiService service = sm.getService(IApiService.class);
			guessLoading = true;
			try {
				service.guessULove(17, 0, 10,
						"", new GuessLikeCallback(this));
			} catch (RemoteException e) {
				handler.sendEmptyMessage(202);
				e.printStackTrace();
			}
			break;
		case 2000:
			// params must hold the package name and the APK version, both Strings. A failure of
			// this request is only printed.
			String pkg = (String) params[0];
			String apkVersion = (String) params[1];
			IApiService s = sm.getService(IApiService.class);
			try {
				s.getGameAssistantInfo(pkg, "", apkVersion, 0,
						"mygame_installed",
						new GameAssistantCallback(this));

			} catch (RemoteException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	public int getSelectedPosition() {
		// Returns -1 while the guess grid is visible, otherwise the last first visible row, which
		// is itself -1 before any scroll.
		return guessGridView.getVisibility() == View.VISIBLE ? -1 : firstVisibleIndex;
	}

	public void refresh() {
		// The guard is needed because refreshUpdateCount calls handler methods without checking
		// for null.
		if (handler != null) {
			refreshUpdateCount();
		}
	}

	public void addUpgradeTasks() {
		Installed installed;
		for (int i = 0; i < installedItems.size(); i++) {
			installed = installedItems.get(i).getInstalled();
			// Skips rows that are not upgradable and rows whose download status is 2, 21 or 1.
			// Only rows with mUpgradable 1 get past this check, so the version below is always
			// mNewVersionCode.
			if (installed == null || installed.mUpgradable != 1 || installed.mDownload.getStatus() == 2 || installed.mDownload.getStatus() == 21 || installed.mDownload.getStatus() == 1) {
				continue;
			}
			int gameType = installed.mGameType;
			// A game type of 2 on the row overrides the type stored in Installed.
			if (installedItems.get(i).getGameType() == 2) {
				gameType = 2;
			}
			final Game gameDetail = new Game();
			gameDetail.mPackageName = installed.mPackageName;
			gameDetail.mGameName = installed.getAppName(packageManager);
			gameDetail.mVersionCode = (installed.mUpgradable == 0 ? installed.mPkgInfo.versionCode : installed.mNewVersionCode);
			gameDetail.mInstalled = installed;
			gameDetail.gameType = gameType;
			
			final DownloadRequest request = new DownloadRequest();
			final DownloadSource source = new DownloadSource();
			source.from = "installed";
			// The source position is the row index, counting any header rows before it.
			source.position = i;
			request.game = gameDetail;
			request.source = source;
			boolean ret = UiUtils.startDownloadTask(getActivity(), request, downloadMode);
			Log.i("InstalledCenterFragment", " add task package="+ installed.mPackageName+ " added="+ ret);
			// A queued task is marked locally with status 1, so a repeated call skips that row.
			// The analytics event below is sent whether or not the task was added.
			if(ret){
				installed.mIsDownload = true;
				installed.mDownload.mStatus = 1;
			}
			reportInstalledEvent(installed,
					i,
					installed.mIsSmart == 1 ? "smartUpgrade"
							: "upgrade");
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View initContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		android.util.Log.e("gw", "InstalledFragment -> initContentView");
		RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.gc_phone_my_game_container, container, false);
		listView = (GameWorldExpandableListView) view.findViewById(R.id.list_view_my_game);
		guessLayout = (RelativeLayout) view.findViewById(R.id.layout_guess_like);
		headerView = (TextView) view.findViewById(R.id.tv_my_game_header_hint);

		// Adds a spacer footer as tall as home_bottom_height. It is added before setAdapter
		// because older list views accept footers only before an adapter is set.
		footerView = new TextView(activity);
		footerView.setGravity(Gravity.CENTER_HORIZONTAL);
		int height = (int) activity.getResources().getDimension(R.dimen.home_bottom_height);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		footerView.setLayoutParams(params);
		footerView.setPadding(0, 2, 0, 0);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		initGuessView(view);
		headerView.setOnTouchListener(this);
		viewCreated = true;
		loaderCallbacks = new GuessLoaderCallbacks(this);
		// Loader 20 is started here, and the loading view stays up until data replaces it.
		getLoaderManager().initLoader(20, null, loaderCallbacks);
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_my_game_update:
			Log.i("InstalledCenterFragment", " onclick");
			// The checks run in order: any network, then the wifi-only preference (default false),
			// then the mobile-download prompt. Message 2147482625 is posted only when both UiUtils
			// checks return 1. The analytics event is sent whenever the first two checks pass.
			if (!NetworkUtil.checkNetwork(activity)) {
				Toast.makeText(getActivity(),
						R.string.no_network_connection_toast,
						Toast.LENGTH_SHORT).show();
				break;
			}
			final SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(getActivity());
			boolean wifiState = pref.getBoolean("key_use_wifi_only", false);
			if (wifiState && !NetworkUtil.isWifi(activity)) {
				Toast.makeText(
						getActivity(),
						R.string.wifi_only_downloads_make_sure_wifi_network,
						Toast.LENGTH_LONG).show();
				break;
			}
			if (UiUtils.checkMobileDownloadForResult(activity,
					100, 0L) == 1) {
				downloadMode = 2;
				if (UiUtils.checkFirstDownloadPrompt(activity,
						101, 0L) == 1) {
					handler.sendEmptyMessage(2147482625);
				}
			}
			AnalyticsTracker statistic = AnalyticsTracker.getInstance();
			statistic.setParameter(5, "source", sourceTag);
			statistic.trackEvent("Mine", "MyAllUpgrade", null, (int) AppUtil.getCurrentMills());
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// The handler and mMessenger are created before anything else so that messages can be
		// delivered from here on. Without an activity the adapters stay null, which the many
		// adapter null checks allow for.
		handler = new FragmentHandler(this);
		mMessenger = new Messenger(handler);
		if (activity != null) {
			adapter = new InstalledAdapter(getActivity(), installedItems, packageNames, "");
			adapter.setFragment(this);
			packageManager = getActivity().getPackageManager();
			guessAdapter = new GuessLikeAdapter(activity, guessGames);
		}
		workerThread = new HandlerThread("MyInstalledGameLoaded");
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper());
		if (activity != null) {
			usageUtil = PackageUsageUtil.getInstance(activity.getApplicationContext());
		}
		downloadMode = 2;
	}

	@Override
	public void onDestroy() {
		Log.i("InstalledCenterFragment", " onDestroy");
		// Stops the guess task, the pending loadRunnable, the worker looper and loader 20. It then
		// resets the state fields so a later rebuild starts clean.
		if (refreshTask != null && !refreshTask.isCancelled()) {
			refreshTask.cancel(true);
			refreshTask = null;
		}
		if (workerThread != null) {
			workerHandler.removeCallbacks(loadRunnable);
			workerThread.getLooper().quit();
		}
		getLoaderManager().destroyLoader(20);
		viewCreated = false;
		isUpdating = false;
		guessLoading = false;
		pendingPackages.clear();
		guessGames.clear();
		if(guessIndex != null){
			guessIndex.clear();
		}
		selectedIndex = -1;
		super.onDestroy();
	}

	@Override
	public void onMessageReceive(int what, Bundle data) {
		// Reposts incoming data as a handler message so it is handled in order with the fragment's
		// other messages.
		Message msg = handler.obtainMessage(what);
		msg.setData(data);
		msg.sendToTarget();
	}

	@Override
	public void onPause() {
		trackerPauseFragment(getString(R.string.tab_title_my_game_installed_game));
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("InstalledCenterFragment", " onResume");
		trackerResumeFragment(getString(R.string.tab_title_my_game_installed_game));
		// With the guess grid showing, the handler is asked to check its state. Otherwise a
		// visible list with viewCreated false schedules one reload after 400 ms, replacing any
		// earlier one.
		if(guessScrollView != null && guessScrollView.getVisibility() == View.VISIBLE){
			Log.i("InstalledCenterFragment", " onResume check guess status");
			handler.sendEmptyMessage(2147482631);
		}else if (listView != null && listView.getVisibility() == View.VISIBLE
				&& !viewCreated) {
			Log.i("InstalledCenterFragment", " onResume restart loader");
			handler.removeMessages(2147482633);
			handler.sendEmptyMessageDelayed(2147482633, 400);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		firstVisibleIndex = firstVisibleItem;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("222", " v=" + v + " event=" + event);
		// View.equals compares identity here. Returning false lets the touch continue to the
		// view's own handling, so scrolling still works.
		if(v.equals(guessScrollView)){
			notifyHomeTab(false);
		}else{
			notifyHomeTab(true);
		}
		return false;
	}
}
