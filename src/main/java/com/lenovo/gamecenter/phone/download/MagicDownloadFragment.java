/*
 * Fragment for the magic download page, which switches among five views: the list, a guide view,
 * an open tip naming one unmet condition, an empty view and a loading view. Each change hides the
 * others through show and hide helpers that skip unset views. The choice depends on the stored
 * enabled flag, the wifi, space and power checks from MagicDownloadHelper, and the row count.
 * Buttons and the tip call enableMagicDownload or disableMagicDownload, and a registered receiver
 * brackets fetches of new games with fetchingNewGames, during which chooseViewToShow leaves the
 * loading view alone.
 */
package com.lenovo.gamecenter.phone.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.activity.GameManageActivity;
import com.lenovo.gamecenter.platform.download.MagicDownloadHelper;
import com.lenovo.gamecenter.platform.download.MagicDownloadInfo;
import com.lenovo.gamecenter.platform.download.MagicDownloadLogWrite;
import com.lenovo.gamecenter.platform.service.DownloadManager;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.widgets.GameWorldExpandableListView;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;

public class MagicDownloadFragment extends Fragment {

	final MagicDownloadLogWrite log;

	Context context;
	DownloadListAdapter adapter;
	LinearLayout loadingView;

	GameWorldExpandableListView listView;
	Cursor cursor;

	/**
	 * Inflated in onCreateView and added as the list's footer.
	 */
	private LinearLayout footerView;

	private LinearLayout guideView;
	private LinearLayout emptyStateView;

	private LinearLayout openTipView;
	private final ArrayList<MagicDownloadInfo> downloadInfos = new ArrayList<>();
	private DownloadManager downloadManager;

	private BroadcastReceiver receiver;
	/**
	 * Set true by the start broadcast and false by the completed broadcast; while it is true,
	 * chooseViewToShow does nothing.
	 */
	boolean fetchingNewGames;
	private TextView statusText;

	/**
	 * Made in the constructor; message 1 is sent to it from both onCreateView and onResume.
	 */
	private Handler handler;

	public static final MagicDownloadFragment newInstance() {
		return new MagicDownloadFragment();
	}

	/**
	 * Used when a fetch completes with its count. An unmet wifi, space or power check shows the
	 * open tip; otherwise a count above 0 shows the list, and 0 or less shows the empty view.
	 * Example: all checks pass and count is 0, so the empty view is shown.
	 */
	void showViewByCount(int count) {
		boolean isSpaceEnough = MagicDownloadHelper.isSpaceEnough(context);
		boolean isPowerOk = MagicDownloadHelper.isPowerOK(context);
		boolean isWifiOk = MagicDownloadHelper.isWifiOK(context);
		log.write("DownloadMagicFragment",
				"chooseOpenDownloadViewToShow isWifiOK=" + isWifiOk + "  isSpaceEnough=" + isSpaceEnough
						+ "   isPowerOk=" + isPowerOk + "  count=" + count);
		if (!isWifiOk || !isSpaceEnough || !isPowerOk) {
			// show the tip with the missing condition
			showGuideState(isWifiOk, isSpaceEnough, isPowerOk);
		} else {
			if (count > 0) {
				// list view
				showListState();
			} else {
				// empty view
				showEmptyState();
			}
		}
	}

	/**
	 * The pause-all button found in the same root view turns magic download off.
	 */
	private void initListView(RelativeLayout view) {
		listView = (GameWorldExpandableListView) view.findViewById(R.id.download_list);
		listView.setAdapter(adapter);
		listView.addFooterView(footerView);
		Button disable = (Button) view.findViewById(R.id.magic_download_pause_all_button);
		disable.setOnClickListener(new MagicDisableClickListener(this));
	}

	/**
	 * Saves the enabled flag before checking conditions, so the setting stays on even when a check
	 * fails and only the open tip is shown. The download manager is told to start only when wifi,
	 * space and power all pass. needTalkTal true, as passed by the buttons and the tip, also
	 * reports MagicOpen.
	 */
	void enableMagicDownload(boolean needTalkTal) {
		MagicDownloadHelper.setMagicDownEnabled(context, true);

		boolean isSpaceEnough = MagicDownloadHelper.isSpaceEnough(context);
		boolean isPowerOk = MagicDownloadHelper.isPowerOK(context);
		boolean isWifiOk = MagicDownloadHelper.isWifiOK(context);

		log.write("DownloadMagicFragment",
				"handleOpenMagicDownload isWifiOK=" + isWifiOk + "  isSpaceEnough=" + isSpaceEnough + "   isPowerOk="
						+ isPowerOk);

		if (isWifiOk && isSpaceEnough && isPowerOk) {
			showListState();
			DownloadManager downloadManager = DownloadManager.getInstance(context);
			downloadManager.handleOpenMagicDownload();
		} else {
			// show the tip with the missing condition
			showGuideState(isWifiOk, isSpaceEnough, isPowerOk);
		}

		if (needTalkTal) {
			AnalyticsTracker.getInstance().trackEvent("Magic", "MagicOpen", null, (int) AppUtil.getCurrentMills());
		}
	}

	/**
	 * Hides the guide view and shows the open tip instead. Only the first failing check is named,
	 * in the order wifi, space, power: wifi fine but space and power low shows need_space.
	 * statusText comes from initOpenTipView, so that must have run first.
	 */
	private void showGuideState(boolean isWifiOk, boolean isSpaceEnough, boolean isPowerOk) {
		hideGuideView();
		hideListView();
		hideEmptyView();
		showOpenTipView();

		if (!isWifiOk) {
			statusText.setText(R.string.magic_download_guide_need_wifi);
		} else if (!isSpaceEnough) {
			statusText.setText(R.string.magic_download_guide_need_space);
		} else if (!isPowerOk) {
			statusText.setText(R.string.magic_download_guide_need_battery);
		}
	}

	private void initGuideView(RelativeLayout rootView) {
		guideView = (LinearLayout) rootView.findViewById(R.id.guide_view);
		Button openButton = (Button) rootView.findViewById(R.id.magic_download_install_button);
		openButton.setOnClickListener(new MagicEnableClickListener(this));
	}

	/**
	 * Clears the flag first, then walks the cursor from its first row and pauses each task whose
	 * status is 1 or 2, by package name and version code. With no cursor, or a closed one, it
	 * returns right after clearing the flag, so the guide view is not shown and no MagicClose
	 * event is sent.
	 */
	void disableMagicDownload(boolean needTalkTal) {
		MagicDownloadHelper.setMagicDownEnabled(context, false);
		if (cursor == null) {
			return;
		}

		if (cursor.isClosed()) {
			return;
		}

		// moveToFirst is false for an empty cursor, so nothing is paused then; the loop leaves the
		// cursor after its last row.
		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			while (!cursor.isAfterLast()) {
				MagicDownloadInfo downloadInfo = MagicDownloadInfo.createFromCursor(cursor);
				if (downloadInfo != null && (downloadInfo.mStatus == 1 || downloadInfo.mStatus == 2)) {
					downloadManager.pauseTask(downloadInfo.mPackageName, downloadInfo.mVersionCode);
				}
				cursor.moveToNext();
			}
		}

		showGuideOnly();

		if (needTalkTal) {
			AnalyticsTracker.getInstance().trackEvent("Magic", "MagicClose", null, (int) AppUtil.getCurrentMills());
		}
	}

	/**
	 * Hides every other view, so only the loading view remains while a fetch runs.
	 */
	final void showFetchingState() {
		hideGuideView();
		hideOpenTipView();
		hideEmptyView();
		hideListView();

		showLoadingView();
	}

	/**
	 * The stub is inflated at once and the tip hidden, so statusText is ready for showGuideState;
	 * tapping the tip retries enabling.
	 */
	private void initOpenTipView(RelativeLayout view) {
		final ViewStub vs = (ViewStub) view.findViewById(R.id.open_tip_view);
		openTipView = (LinearLayout) vs.inflate();
		statusText = (TextView) openTipView.findViewById(R.id.download_install_status);
		openTipView.setVisibility(View.GONE);
		openTipView.setOnClickListener(new MagicTipClickListener(this));
	}

	private void showListState() {
		hideGuideView();
		hideOpenTipView();
		hideEmptyView();
		showListView();
	}

	private void initEmptyOpenView(RelativeLayout view) {
		emptyStateView = (LinearLayout) view.findViewById(R.id.magic_download_empty_open_view);
		Button openButton = (Button) view.findViewById(R.id.magic_download_open_magic_button);
		openButton.setOnClickListener(new MagicStartClickListener(this));
	}

	private void showEmptyState() {
		hideGuideView();
		hideOpenTipView();
		hideListView();
		showEmptyView();
	}

	/**
	 * Inflated once here; afterwards showLoadingView and hideLoadingView only change its
	 * visibility.
	 */
	private void initLoadingView(RelativeLayout view) {
		final ViewStub vs = (ViewStub) view.findViewById(R.id.loading_view);
		loadingView = (LinearLayout) vs.inflate();
	}

	/**
	 * Shown when magic download is off, or right after it has been turned off with a cursor
	 * present.
	 */
	private void showGuideOnly() {
		hideListView();
		hideOpenTipView();
		hideEmptyView();
		showGuideView();
	}

	/**
	 * Works like showViewByCount but counts rows from the cursor: only a non-null cursor with no
	 * rows gives the empty view, so a null cursor still shows the list.
	 */
	private void refreshViewState() {
		boolean isSpaceEnough = MagicDownloadHelper.isSpaceEnough(context);
		boolean isPowerOk = MagicDownloadHelper.isPowerOK(context);
		boolean isWifiOk = MagicDownloadHelper.isWifiOK(context);

		log.write("DownloadMagicFragment",
				"chooseOpenDownloadViewToShow isWifiOK=" + isWifiOk + "  isSpaceEnough=" + isSpaceEnough
						+ "   isPowerOk=" + isPowerOk);

		if (!isWifiOk || !isSpaceEnough || !isPowerOk) {
			// show the tip with the missing condition
			showGuideState(isWifiOk, isSpaceEnough, isPowerOk);
		} else {
			if (cursor != null && cursor.getCount() <= 0) {
				// empty view
				showEmptyState();
			} else {
				// list view
				showListState();
			}
		}
	}

	/**
	 * Registered on the activity context in onCreate and unregistered in onDestroy; the two
	 * actions mark the start and end of a fetch of new games.
	 */
	private void registerReceiver() {
		receiver = new MagicDownloadReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lenovo.magicdownload.get_new_games_start");
		intentFilter.addAction("com.lenovo.magicdownload.get_new_games_completed");
		context.registerReceiver(receiver, intentFilter);
	}

	private void showListView() {
		if (listView != null && listView.getVisibility() != View.VISIBLE) {
			listView.setVisibility(View.VISIBLE);
		}
	}

	private void showGuideView() {
		if (guideView != null && guideView.getVisibility() != View.VISIBLE) {
			guideView.setVisibility(View.VISIBLE);
		}
	}

	private void showOpenTipView() {
		if (openTipView != null && openTipView.getVisibility() != View.VISIBLE) {
			openTipView.setVisibility(View.VISIBLE);
		}
	}

	private void showEmptyView() {
		if (emptyStateView != null && emptyStateView.getVisibility() != View.VISIBLE) {
			emptyStateView.setVisibility(View.VISIBLE);
		}
	}

	private void showLoadingView() {
		log.write("DownloadMagicFragment", "showLoadingView");
		if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	private void hideListView() {
		if (listView != null && listView.getVisibility() != View.GONE) {
			listView.setVisibility(View.GONE);
		}
	}

	private void hideGuideView() {
		if (guideView != null && guideView.getVisibility() != View.GONE) {
			guideView.setVisibility(View.GONE);
		}
	}

	private void hideOpenTipView() {
		if (openTipView != null && openTipView.getVisibility() != View.GONE) {
			openTipView.setVisibility(View.GONE);
		}
	}

	private void hideEmptyView() {
		if (emptyStateView != null && emptyStateView.getVisibility() != View.GONE) {
			emptyStateView.setVisibility(View.GONE);
		}
	}

	final void hideLoadingView() {
		log.write("DownloadMagicFragment", "hideLoadingView");
		if (loadingView != null && loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Applies the stored setting without tracking events: on takes the enable path, off pauses
	 * running tasks and shows the guide.
	 */
	final void handleMagicDownload() {
		log.write("DownloadMagicFragment", "handleMagicDownload");
		boolean isMagicDownloadOpen = MagicDownloadHelper.isMagicDownloadEnabled(context);
		if (isMagicDownloadOpen) {
			// handle open action
			enableMagicDownload(false);
		} else {
			// close magic download, pause all running
			disableMagicDownload(false);
		}
	}

	private void loadData() {
		log.write("DownloadMagicFragment", "loadData");
		LoadDataTask loadTask = new LoadDataTask(this);
		
		loadTask.execute(new String[0]);
	}

	protected void beginPageStat(String pageId) {
		AnalyticsTracker.getInstance().trackResume(pageId);
	}

	/**
	 * Reached through MagicFragmentCallback.onRefresh. It is skipped while a fetch runs, so the
	 * loading view is not replaced mid-fetch.
	 */
	public void chooseViewToShow() {
		log.write("DownloadMagicFragment", "chooseViewToShow");
		if (!fetchingNewGames) {
			boolean isMagicDownloadOpen = MagicDownloadHelper.isMagicDownloadEnabled(context);
			if (isMagicDownloadOpen) {
				refreshViewState();
			} else {
				// show guide
				showGuideOnly();
			}
		}
	}

	protected void endPageStat(String pageId) {
		AnalyticsTracker.getInstance().trackPause(pageId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log.write("DownloadMagicFragment", "onCreate");
		context = getActivity();
		downloadManager = DownloadManager.getInstance(context);
		// Adapter and callback are ready before onCreateView sets the adapter on the list.
		adapter = new DownloadListAdapter(context, 3);
		adapter.setAdapterListener(new MagicFragmentCallback(this));

		registerReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		log.write("DownloadMagicFragment", "onCreateView");
		footerView = (LinearLayout) inflater.inflate(R.layout.download_footer_view, container, false);
		ViewGroup.LayoutParams params = footerView.getLayoutParams();
		// Keeps the inflated footer's height but rewraps it in AbsListView.LayoutParams, the
		// params type list rows use.
		AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
		footerView.setLayoutParams(footerParams);

		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.download_magic_view, container, false);

		// Views are found and wired before loadData starts the LoadDataTask and before the handler
		// message is sent.
		initListView(layout);
		initGuideView(layout);
		initOpenTipView(layout);
		initEmptyOpenView(layout);
		initLoadingView(layout);
		loadData();

		handler.sendEmptyMessage(1);

		return layout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		log.write("DownloadMagicFragment", "onDestroy");
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
		// receiver is set once onCreate has run, so this pairs with the registration there.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
		adapter = null;
	}

	@Override
	public void onPause() {
		log.write("DownloadMagicFragment", "onPause");
		endPageStat(getString(R.string.enter_magic_downloads));
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		log.write("DownloadMagicFragment", "onResume");
		
		handler.sendEmptyMessage(1);
		
		beginPageStat(getString(R.string.enter_magic_downloads));
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		
		// Any failure while reading the source is ignored, so MagicEnter is still tracked below.
		try {
			if (getActivity() != null && getActivity() instanceof GameManageActivity) {
				tracker.setParameter(5, "source", ((GameManageActivity) getActivity()).getSource());
			}
        } catch (Exception e) {
        }
		
		tracker.trackEvent("Magic", "MagicEnter", null, (int) AppUtil.getCurrentMills());
	}

	/**
	 * context and downloadManager are only set in onCreate, once the activity is available.
	 */
	public MagicDownloadFragment() {
		log = new MagicDownloadLogWrite("DownloadMagicFragment");
		
		cursor = null;
		downloadManager = null;
		receiver = null;
		fetchingNewGames = false;

		handler = new MagicDownloadHandler(this);
	}
}
