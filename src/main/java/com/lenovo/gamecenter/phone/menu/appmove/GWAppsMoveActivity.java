/*
 * Shows installed apps in two pager tabs, one for apps on the phone and one for apps on external
 * storage, and lets the user select apps and open the system settings screen to move them.
 * onCreate sets up the managers, the inflater and the tab titles before initViews builds both
 * pages. onResume starts a background load whenever dataLoaded is false and external storage is
 * available. Selections live in selectedInternal and selectedExternal, which the list adapters and
 * the select-all listeners share. The move buttons pass a map to movePackages, which starts a
 * worker thread or posts MSG_MOVE_EMPTY; processPendingMoves opens settings for up to two pending
 * packages per call and then posts a reload message to the MoveHandler.
 */
package com.lenovo.gamecenter.phone.menu.appmove;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.CustomDialog;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NotificationBarUtil;
import com.lenovo.gamecenter.platform.widgets.GameWorldViewPager;
import com.lenovo.gamecenter.platform.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import galdevio.app.GaldevioActivity;
import galdevio.app.GaldevioPackageManager;
import galdevio.app.GaldevioUsageStatsManager;

public class GWAppsMoveActivity extends GaldevioActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	
	Context context;
	TextView externalCountText;
	TextView internalCountText;
	ListView internalList;
	ListView externalList;
	View internalPage;
	View externalPage;
	PackageManager packageManager;
	GaldevioPackageManager galdevioPackageManager;
	PackageManager contextPackageManager;
	List<AppItem> internalApps;
	List<AppItem> externalApps;
	Map<String, AppItem> selectedInternal = new HashMap<String, AppItem>();
	Map<String, AppItem> selectedExternal = new HashMap<String, AppItem>();
	AppListAdapter internalAdapter;
	AppListAdapter externalAdapter;
	CheckBox internalSelectAll;
	CheckBox externalSelectAll;

	CustomDialog progressDialog;
	TextView dialogTitle;
	TextView dialogMessage;
	LinearLayout sdCardBar;
	/**
	 * Set once in initViews from the external storage state; it gates the emulated-storage check
	 * there.
	 */
	boolean sdCardMounted = false;
	/**
	 * Cleared in initViews when storage is emulated without a separate card, or when the external
	 * size reads -1. While it is false, onResume never loads the lists.
	 */
	private boolean hasExternalStorage = true;

	private LayoutInflater inflater;
	private List<View> pageViews;
	GameWorldViewPager viewPager;
	RelativeLayout internalBanner;

	List<String> tabTitles;

	RelativeLayout internalEmptyHint;
	RelativeLayout externalEmptyHint;

	/**
	 * False means the lists are loaded again on the next onResume; openAppDetails clears it before
	 * leaving for settings.
	 */
	private boolean dataLoaded = false;
	boolean isMoving = false;
	/**
	 * Packages still waiting to be opened in settings; processPendingMoves takes up to two of them
	 * per call.
	 */
	Map<String, AppItem> pendingPackages;
	/**
	 * Holds one of the OPERATION_ values. The initial -1 matches neither, so processPendingMoves
	 * then opens nothing and posts no reload message.
	 */
	int pendingOperation = -1;

	private static final int OPERATION_MOVE_TO_SDCARD = 1;
	private static final int OPERATION_MOVE_TO_PHONE = 2;

	private Button internalMoveButton;
	private Button externalMoveButton;

	/**
	 * Used for the app details intent on API 9 and above; the other two constants address the
	 * settings activity on older releases.
	 */
	private static final String OPEN_APP_DETAILS_INTENT = "android.settings.APPLICATION_DETAILS_SETTINGS";
	private static final String SETTINGS_AppDetailsActivity = "com.android.settings.InstalledAppDetails";
	private static final String EXTRA_SETTINGS_BASE_PACKAGE_KEY = "com.android.settings.ApplicationPkgName";

	private final static String TAG = "GWAppsMoveActivity";

	/**
	 * Message codes for the MoveHandler; this class itself posts MSG_INTERNAL_LOADED,
	 * MSG_EXTERNAL_LOADED and MSG_MOVE_EMPTY.
	 */
	private final int MSG_START = 0;
	private final int MSG_INTERNAL_LOADED = 1;
	private final int MSG_EXTERNAL_LOADED = 2;
	private final int MSG_REFRESH = 3;
	private final int MSG_SHOW_PROGRESS = 4;
	private final int MSG_DISMISS_PROGRESS = 5;
	private final int MSG_MOVE_EMPTY = 6;
	private final int MSG_MOVE_DONE = 7;

	/**
	 * Needs inflater and tabTitles set first, as onCreate does. Builds the two tab pages from the
	 * same layout and wires their buttons and select-all boxes to listeners that share this
	 * activity's state.
	 */
	private void initViews() {
		((ImageView) findViewById(R.id.popbttn_simple_toolbar_back))
		.setOnClickListener(this);

        //获得sdcard的状态
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			sdCardMounted = true;
		}else{
			sdCardMounted = false;
		}

		internalBanner = (RelativeLayout)findViewById(R.id.inApp_banner);
		internalBanner.setOnClickListener(this);
		// The banner always gets a status view; the checks below may add another one over it and
		// make the banner visible.
		internalBanner.addView(UiUtils.inflateStatusView(inflater, R.drawable.self_loading, R.string.loading, R.string.loading_default_empty), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// When storage is emulated and no separate card exists, the banner shows a message and
		// loading is turned off; isExternalStorageEmulated needs API 11, which is why the version
		// is checked.
		if (!AppUtil.isExtaSdcardExist(this) && sdCardMounted && Build.VERSION.SDK_INT >= 11) {
			if (Build.VERSION.SDK_INT >= 11 && Environment.isExternalStorageEmulated()) {
				internalBanner = (RelativeLayout)findViewById(R.id.inApp_banner);
				internalBanner.setOnClickListener(this);
				internalBanner.setVisibility(View.VISIBLE);
				internalBanner.addView(UiUtils.inflateStatusView(inflater, R.drawable.self_loading, R.string.loading, R.string.storageus_emulated), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				hasExternalStorage = false;
				Log.i("jdoe", "isExternalStorageEmulated!");
				sdCardBar = (LinearLayout) findViewById(R.id.banner_sdcard);
				sdCardBar.setVisibility(View.GONE);
			}
		}

		// A total size of -1 is taken as no mounted storage. This block can also run after the one
		// above, which adds a second status view to the banner.
		if (AppUtil.getTotalExternalMemorySize() == -1) {
			internalBanner = (RelativeLayout)findViewById(R.id.inApp_banner);
			internalBanner.setOnClickListener(this);
			internalBanner.setVisibility(View.VISIBLE);
			internalBanner.addView(UiUtils.inflateStatusView(inflater, R.drawable.self_loading, R.string.loading, R.string.storage_is_not_mounted), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			hasExternalStorage = false;
			Log.i("jdoe", "isExternalStorageEmulated!");
			sdCardBar = (LinearLayout) findViewById(R.id.banner_sdcard);
			sdCardBar.setVisibility(View.GONE);
		}

		internalPage = inflater.inflate(R.layout.layout_move_page, null);
		internalEmptyHint = (RelativeLayout)internalPage.findViewById(R.id.emptyHintView);
		internalEmptyHint.addView(UiUtils.inflateStatusView(inflater, R.drawable.self_loading, R.string.loading, R.string.internal_apps_empty), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		internalCountText = (TextView) internalPage.findViewById(R.id.allTextView);
		internalMoveButton = (Button) internalPage.findViewById(R.id.moveBtn);
		internalMoveButton.setText(R.string.send_to_the_sdcard);
		// The internal page's button sends selectedInternal toward the card; the external page's
		// button below does the reverse.
		internalMoveButton.setOnClickListener(new ShiftToSdClickListener(this));
		internalList = (ListView) internalPage.findViewById(R.id.moveList);
		internalSelectAll = (CheckBox)internalPage.findViewById(R.id.moveAllCheckbox);
		internalSelectAll.setOnClickListener(new InternalSelectAllListener(this));


		externalPage = inflater.inflate(R.layout.layout_move_page, null);
		externalEmptyHint = (RelativeLayout)externalPage.findViewById(R.id.emptyHintView);
		externalEmptyHint.addView(UiUtils.inflateStatusView(inflater, R.drawable.self_loading, R.string.loading, R.string.external_apps_empty), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		externalCountText = (TextView) externalPage.findViewById(R.id.allTextView);
		externalMoveButton = (Button) externalPage.findViewById(R.id.moveBtn);
		externalMoveButton.setText(R.string.send_to_the_phone);
		externalMoveButton.setOnClickListener(new ShiftToPhoneClickListener(this));
		externalList = (ListView) externalPage.findViewById(R.id.moveList);
		externalSelectAll = (CheckBox)externalPage.findViewById(R.id.moveAllCheckbox);
		externalSelectAll.setOnClickListener( new ExternalSelectAllListener(this));
		
        //ViewPager
        pageViews = new ArrayList<View>();
        // pageViews and views hold the same two pages. The pager adapter receives views, with the
        // internal page at index 0 and the external page at 1, matching the order of tabTitles.
        pageViews.add(internalPage);
        pageViews.add(externalPage);
        viewPager = (GameWorldViewPager)findViewById(R.id.viewPager);
        List<View> views = new ArrayList<View>();
        views.add(internalPage);
        views.add(externalPage);

        PagesAdapter adapter = new PagesAdapter(this, views, tabTitles);
        viewPager.setAdapter(adapter);
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip)findViewById(R.id.tabs);

        strip.setViewPager(viewPager);
        strip.setOnPageChangeListener(new PageChangeListener(this));
	}


	/**
	 * Switches a page between its loading indicator and its header, list and bottom bar; the two
	 * branches give the four views opposite visibilities.
	 */
	final void updatePageState(View page, boolean isLoading) {
		if (isLoading) {
			page.findViewById(R.id.moveHeaderLayout).setVisibility(View.GONE);
			page.findViewById(R.id.inApp_loading).setVisibility(View.VISIBLE);
			page.findViewById(R.id.moveBottomLayout).setVisibility(View.GONE);
			page.findViewById(R.id.moveList).setVisibility(View.GONE);
		} else {
			page.findViewById(R.id.moveHeaderLayout).setVisibility(View.VISIBLE);
			page.findViewById(R.id.inApp_loading).setVisibility(View.GONE);
			page.findViewById(R.id.moveBottomLayout).setVisibility(View.VISIBLE);
			page.findViewById(R.id.moveList).setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Takes at most two packages from pendingPackages, opens the settings details screen for each
	 * and removes them, then posts a message to reload a list. Both operations open the same
	 * screen; the operation only decides which message is posted: MSG_EXTERNAL_LOADED after a move
	 * to the card, MSG_INTERNAL_LOADED after a move to the phone.
	 */
	final void processPendingMoves() {
		String keyA = "";
		String keyB = "";
		Iterator<String> iter = pendingPackages.keySet().iterator();
		if (iter.hasNext()) {
			keyA = iter.next();
			switch (pendingOperation) {
			case OPERATION_MOVE_TO_SDCARD:
				openAppDetails(keyA);

				break;
			case OPERATION_MOVE_TO_PHONE:
				openAppDetails(keyA);
				break;

			}			
		}
		if (iter.hasNext()) {
			keyB = iter.next();
			switch (pendingOperation) {
			case OPERATION_MOVE_TO_SDCARD:
				openAppDetails(keyB);
				break;
			case OPERATION_MOVE_TO_PHONE:
				openAppDetails(keyB);
				break;
			}
		}
		pendingPackages.remove(keyA);
		pendingPackages.remove(keyB);

		switch (pendingOperation) {
		case OPERATION_MOVE_TO_SDCARD:
			Message msgInternalToSd = handler
					.obtainMessage(MSG_EXTERNAL_LOADED);
			handler.sendMessage(msgInternalToSd);
			break;
		case OPERATION_MOVE_TO_PHONE:
			Message msgSdToInternal = handler
					.obtainMessage(MSG_INTERNAL_LOADED);
			handler.sendMessage(msgSdToInternal);
			break;
		}
		return;
	}



	/**
	 * Builds the same intent as openAppDetails, but starts it through context and does not clear
	 * dataLoaded, so returning from settings does not trigger a reload.
	 */
	final void openPackageDetails(String packageName) {
		String scheme = null;
		Intent intent = new Intent();
		final int apiLevel = Build.VERSION.SDK_INT;
		if (apiLevel >= 9) {
			// 2.3 and above
			intent.setAction(OPEN_APP_DETAILS_INTENT);
			scheme = "package";
			intent.setData(Uri.fromParts(scheme, packageName, null));
		} else {
			// below 2.3
			final String appPkgName = (apiLevel == 8 ? "pkg"
					: EXTRA_SETTINGS_BASE_PACKAGE_KEY);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings",
					SETTINGS_AppDetailsActivity);
			intent.putExtra(appPkgName, packageName);
		}
		context.startActivity(intent);
		return;
	}

	/**
	 * Inflates a fresh dialog view and reassigns dialogTitle and dialogMessage on every call. It
	 * builds and shows a new CustomDialog only when none is showing, so repeated calls never stack
	 * dialogs.
	 */
	final void showProgressDialog() {	    	

		LayoutInflater inflater = LayoutInflater.from(context);

		View dialogView = inflater.inflate(R.layout.custom_progress_dialog, null);

		dialogTitle = (TextView) dialogView.findViewById(R.id.title_text);
		dialogMessage = (TextView) dialogView.findViewById(R.id.message_text);

		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new CustomDialog(context, false, false);
			progressDialog.setTitleText(R.string.apps_move_processing_title);
			progressDialog.setDialogView(dialogView);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnDismissListener(new ProgressDismissListener(this));
			progressDialog.setOnKeyListener(new ProgressKeyListener(this));
			progressDialog.show();	    
		}
		return;
	}


	/**
	 * Labels the button with the selection count; for example, two selections give the
	 * send-to-card text followed by "(2)". Select-all is ticked when every listed app is selected
	 * and unticked only when none is. internalApps must be loaded before this runs.
	 */
	final void updateInternalButton() {
		if (selectedInternal.size() > 0) {
			internalMoveButton.setText(getString(R.string.send_to_the_sdcard) + "("
					+ selectedInternal.size() + ")");
			if (selectedInternal.size() == internalApps.size()) {
				internalSelectAll.setChecked(true);
			}
		} else {
			internalMoveButton.setText(R.string.send_to_the_sdcard);
			internalSelectAll.setChecked(false);
		}
		return;
	}


	/**
	 * Mirrors updateInternalButton for the external page, using selectedExternal and externalApps.
	 */
	final void updateExternalButton() {
		if (selectedExternal.size() > 0) {
			externalMoveButton.setText(getString(R.string.send_to_the_phone) + "("
					+ selectedExternal.size() + ")");
			if(selectedExternal.size() == externalApps.size()){
				externalSelectAll.setChecked(true);
			}
		} else {
			externalMoveButton.setText(R.string.send_to_the_phone);
			externalSelectAll.setChecked(false);
		}
		return;
	}

	/**
	 * Loading runs on a separate LoadPackagesThread, off the UI thread; onResume calls this after
	 * switching both pages to their loading state.
	 */
	final void loadPackages() {
		Thread thread = new LoadPackagesThread(this);
		thread.start();
		return;
	}

	/**
	 * processPendingMoves calls this for each package it takes. The intent depends on the API
	 * level in the same way as in openPackageDetails.
	 */
	public void openAppDetails(String packageName) {
		String scheme = null;
		Intent intent = new Intent();
		final int apiLevel = Build.VERSION.SDK_INT;
		if (apiLevel >= 9) {
			// 2.3 and above
			intent.setAction(OPEN_APP_DETAILS_INTENT);
			scheme = "package";
			intent.setData(Uri.fromParts(scheme, packageName, null));
		} else {
			// below 2.3
			final String appPkgName = (apiLevel == 8 ? "pkg"
					: EXTRA_SETTINGS_BASE_PACKAGE_KEY);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings",
					SETTINGS_AppDetailsActivity);
			intent.putExtra(appPkgName, packageName);
		}
		// The move is made in the settings screen, so the lists are scanned again on return.
		dataLoaded = false;
		startActivity(intent);
		return;
	}

	/**
	 * Copies the map's keys into a list and hands the list, the map, the flags and the package
	 * manager to a MovePackagesThread. An empty map posts MSG_MOVE_EMPTY on the handler instead,
	 * and no thread is started.
	 */
	public void movePackages(Map<String, AppItem> items, int flags, GaldevioPackageManager lpm) {
		ArrayList<String> mPkgNlist = new ArrayList<String>();

		for (String key : items.keySet()) {
			mPkgNlist.add(key);
		}

		if(mPkgNlist==null||mPkgNlist.size()==0){
			Log.d(TAG,"movePackage mPkgNlist == null || mPkgNlist.size() == 0");

			Message moveEmptyMsg = handler.obtainMessage(MSG_MOVE_EMPTY);
			handler.sendMessage(moveEmptyMsg);
			return;
		}
		Thread thread = new MovePackagesThread(this, items, lpm, mPkgNlist, flags);
		thread.start();
		return;
	}



	/**
	 * Only the toolbar back button has an action: it closes the activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popbttn_simple_toolbar_back:
			finish();
			break;
		case R.id.moveBtn:
			break;
		default:
			break;
		}

	}

	@Override
	public GaldevioUsageStatsManager getGaldevioUsageStatsManager() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.move_tabs_view);
		NotificationBarUtil.getInstance().applyIntegration(this, R.drawable.title_bar_provide_notifition);
		context = this;
		contextPackageManager = context.getPackageManager(); 
		// Obtained under the "galdevio_package" service name.
		galdevioPackageManager = (GaldevioPackageManager) getSystemService("galdevio_package");
		packageManager = getPackageManager();
		inflater = getLayoutInflater();
		tabTitles = new ArrayList<String>();
		tabTitles.add(getResources().getString(R.string.app_internal_storage));
		tabTitles.add(getResources().getString(R.string.app_external_storage));
		initViews();
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing when the activity is destroyed would leak its window, so it is
		// dismissed before super.onDestroy.
		if (progressDialog!=null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {

		// dataLoaded is set before the thread starts, so further resumes while loading is under
		// way don't start a second load.
		if(!dataLoaded && hasExternalStorage){
			updatePageState(externalPage, true);
			updatePageState(internalPage, true);
			dataLoaded = true;
			loadPackages();
		}

		super.onResume();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	/**
	 * Created during construction, before onCreate runs; it receives the MSG_ codes posted by
	 * processPendingMoves and movePackages.
	 */
	Handler handler = new MoveHandler(this);

	
}
