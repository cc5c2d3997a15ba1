/*
 * Shows a game's video list under a header panel holding the game's basic info. onCreate reads the
 * launch extras, binds the views and calls loadVideos, which always issues request 34.
 * afterServiceReady then makes the service call with a VideoListCallback. renderList turns videos
 * into a VideoListAdapter or shows the empty state, and tapping a row opens the detail web view
 * for that video. The source string decides how the back key and back button navigate.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.detail.VideoListAdapter;
import com.lenovo.gamecenter.phone.detail.basicinfo.BasicInfoView;
import com.lenovo.gamecenter.phone.utils.NavigationHelper;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.model.Video;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.gamecenter.platform.utils.SimCard;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;

public class GameVideoActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	public static final String CANONICAL_NAME = GameVideoActivity.class
			.getCanonicalName();
	String TAG = "GameStratgesActivity";

	private ViewStub contentStub;
	private LinearLayout contentView;
	private ViewStub emptyStub;
	private LinearLayout emptyView;
	private ListView videoListView;
	private TextView titleView;
	private ImageButton backButton;
	/**
	 * Replaced with a new adapter on every non-empty renderList.
	 */
	private VideoListAdapter videoAdapter;

	/**
	 * Receives whatever onMessageReceive forwards; onDestroy clears its activity reference.
	 */
	VideoHandler handler;
	private Context context;
	private int listIndex;

	private int gameType;
	private AnalyticsTracker statsAgent;

	String packageName;
	private int versionCode;
	String title;
	boolean warmUpGame;
	private boolean booked;
	/**
	 * Starts empty. renderList and onItemClick read it by position, so it must stay in step with
	 * the adapter's data.
	 */
	ArrayList<Video> videos = new ArrayList<Video>();
	private String source;

	private String gameName;
	int favorite;
	private String iconAddress;
	/**
	 * Value of key_game_size, 0 when absent; it is passed to the header panel.
	 */
	private long gameSize;

	private LinearLayout detailContainer;
	SharedPreferences preferences;
	private ImageLoader imageLoader;
	BasicInfoView basicInfoView = null;
	private long requestStartTime;
	private String uid;
	private String macAddress;
	/**
	 * The raw key_view_source1 extra. source starts as the same value, and back-to-home navigation
	 * uses this one.
	 */
	private String viewSource1;

	/**
	 * Null intents are ignored, and there is no action-specific override. Package name and title
	 * survive empty extras; every other field takes its default when its extra is absent.
	 * key_game_name fills both title and gameName.
	 */
	private void readIntent(Intent intent) {
		if (intent != null) {
			viewSource1 = intent
					.getStringExtra("key_view_source1");
			source = viewSource1;
			String packageNameTemp = intent
					.getStringExtra("key_package_name");
			if (packageNameTemp != null && packageNameTemp.length() > 0) {
				packageName = packageNameTemp;
			}

			versionCode = intent.getIntExtra("key_version_code",
					-1);
			listIndex = intent.getIntExtra("key_index", -1);
			String strTitle = intent
					.getStringExtra("key_game_name");
			if (strTitle != null && strTitle.length() > 0) {
				title = strTitle;
			}

			favorite = intent
					.getIntExtra("key_detail_favorite", -1);
			gameName = intent
					.getStringExtra("key_game_name");
			iconAddress = intent
					.getStringExtra("key_icon_addr");
			gameType = intent.getIntExtra("key_game_type", 0);
			gameSize = intent.getLongExtra("key_game_size", 0);
			warmUpGame = intent.getBooleanExtra("key_is_warm_up_game", false);
			booked =  intent.getBooleanExtra("key_is_booked", false);
		}

	}

	/**
	 * Handles request 34 from loadVideos; the casts follow the argument order built there. Other
	 * ids do nothing, and a RemoteException is swallowed.
	 */
	@Override
	protected void afterServiceReady(ServiceManager sManager, int reqID,
			Object... parameters) {
		super.afterServiceReady(sManager, reqID, parameters);
		switch (reqID) {
		case 34:
			IApiService apiService = sManager.getService(IApiService.class);
			// parameters <package name, version code,  game type>
			try {
				apiService.getAppArticleGetVideoList((String)parameters[0], (String)parameters[1], (Integer)parameters[2], 
						new VideoListCallback(this));
			} catch (RemoteException e){}
		}
	}

	/**
	 * Tags a Detail analytics event with package name, version code and source in custom slots 1,
	 * 2 and 5. The last argument is the current time in millis narrowed to int, keeping only its
	 * low 32 bits. Exceptions are swallowed.
	 */
	void reportEvent(String content) {
		try {
			if (statsAgent == null) {
				statsAgent = AnalyticsTracker.getInstance();
			}
			statsAgent.setParameter(1, "packagename", packageName);
			statsAgent.setParameter(2, "versioncode", String.valueOf(versionCode));
			statsAgent.setParameter(5, "source", source);
			statsAgent.trackEvent("Detail", content, null, (int) AppUtil
					.getCurrentMills());
		} catch (Exception e) {
		}
	}

	/**
	 * The ViewStub is inflated on first show and cached in contentView, because a stub inflates
	 * only once; later calls toggle visibility. Inflate failures are swallowed.
	 */
	void setContentVisible(boolean visible) {
		if (visible) {
			try {
				if (contentView != null) {
					if (contentView.getVisibility() != View.VISIBLE) {
						contentView.setVisibility(View.VISIBLE);
					}
				} else {
					if (contentStub != null) {
						contentView = (LinearLayout) contentStub.inflate();
						contentView.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
			}
		} else {
			if (contentView != null) {
				contentView.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * isNetWork is only logged. The empty view always gets the NetError state, plus a new
	 * VideoRefreshClickListener each time it is shown.
	 */
	void setEmptyVisible(boolean visible, boolean isNetWork) {
		Log.d(TAG, "setEmptyView >> visible : " + visible + "  ; isNetWork : "
				+ isNetWork);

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
			Constants.EmptySate state = Constants.EmptySate.NetError;
			UiUtils.setEmptyState(emptyView, state, -1);
			if (emptyView != null) {
				emptyView.setOnClickListener(new VideoRefreshClickListener(
						this));
			}
		} else {
			if (emptyView != null) {

				emptyView.setVisibility(View.GONE);

			}
		}
	}

	/**
	 * Hides the loading view. When videos holds items it sets the title and header, then installs
	 * a new adapter and the item click listener; when videos is null or empty it shows the empty
	 * state instead.
	 */
	public void renderList() {
		setContentVisible(false);
		if (videos != null && videos.size() > 0) {
			setEmptyVisible(false, NetworkUtil.checkNetwork(context));
			setTitle(title);
			showBasicInfo();
			videoAdapter = new VideoListAdapter(context, videos, source);
			videoListView.setAdapter(videoAdapter);
			videoListView.setOnItemClickListener(this);
		} else {
			setEmptyVisible(true, NetworkUtil.checkNetwork(context));
		}

	}

	/**
	 * No list is taken from the intent, so every call sends a request. Version code -1 is sent as
	 * "" and 57 as "57", and warm-up games ask for type 3 instead of gameType.
	 */
	final void loadVideos() {
		setContentVisible(true);
		setEmptyVisible(false, NetworkUtil.checkNetwork(this));
 
		requestStartTime = AppUtil.getCurrentMills();
		callAfterReady(34, packageName,
				versionCode == -1 ? "" : String.valueOf(versionCode),
				warmUpGame ? 3 : gameType);
	}

	/**
	 * The action row is hidden outright. Only the back button gets a listener here; the list's
	 * item listener is set in renderList.
	 */
	private void bindViews() {
		contentStub = (ViewStub) findViewById(R.id.vs_content);
		emptyStub = (ViewStub) findViewById(R.id.vs_empty_message);
		LinearLayout btn_action =(LinearLayout)findViewById(R.id.btn_action_rl);
		btn_action.setVisibility(View.GONE);
		videoListView = (ListView) findViewById(R.id.lv_videos);
		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
	}

	private void setTitle(String title) {
		titleView.setText(title
				+ getResources().getString(R.string.title_videos));
	}

	/**
	 * Creates the header panel once, when packageName is set, and adds it at full width and
	 * wrapped height. Later calls only update favorite. Unlike the strategy screen, no close
	 * listener is set.
	 */
	private void showBasicInfo() {
		detailContainer = (LinearLayout) findViewById(R.id.ll_basic_container);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		if (basicInfoView == null && packageName != null) {
			basicInfoView = BasicInfoView.newInstance();
			basicInfoView.setContext((Context) this);
			basicInfoView.setSource(source);
			basicInfoView.setFavorite(favorite);
			basicInfoView.setGameType(gameType);
			basicInfoView.setGameTitle(title);
			basicInfoView.setIndex(listIndex);
			basicInfoView.setGameSize(gameSize);
			basicInfoView.setGameName(gameName);
			basicInfoView.setIconAddress(iconAddress);
			basicInfoView.setShowDetail(true);
			basicInfoView.setActionListener(new VideoActionListener(this));
			basicInfoView.setWarmUpGame(warmUpGame);
			basicInfoView.setBooked(booked);
			
			View basicView = basicInfoView.createView(packageName);
			Log.d("000", "updateGameDetail >> basicInfo : " + packageName);
			detailContainer.addView(basicView, params);
		}

		else if (basicInfoView != null) {
			basicInfoView.setFavorite(favorite);
		}
	}

	/**
	 * If source contains "Assistant" or "thirdparty-game-assistant", or equals
	 * "native-game-assistant", the game is launched after finishing; other sources just finish.
	 */
	private void exitPage() {
		finish();
		if (source != null
				&& (source.contains("Assistant")
						|| source
								.contains("thirdparty-game-assistant") || "native-game-assistant"
							.equals(source))) {
			NavigationHelper.launchGame(this, packageName);
			finish();
		} else {
			finish();
		}

	}

	/**
	 * Clears the handler's activity reference and releases the header panel before base teardown.
	 */
	@Override
	protected void onDestroy() {
		if (this.handler != null && handler.activityRef != null) {
			handler.activityRef.clear();
		}
		if (basicInfoView != null) {
			basicInfoView.release();
		}
		basicInfoView = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitPage();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Only the back button is handled. Assistant sources finish and return home with viewSource1;
	 * all others just finish.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:

			if (source != null
					&& (source.contains("Assistant")
							|| source
									.contains("thirdparty-game-assistant") || "native-game-assistant"
								.equals(source))) {
				finish();
				NavigationHelper.backToHome(this, 0, viewSource1);
			} else {
				finish();
			}
			break;
		default:
			break;
		}

	}

	
	/**
	 * Updates the fields only; the list is not reloaded. The onResume that follows refreshes the
	 * header with the new title and package.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		readIntent(intent);
	}

	/**
	 * The intent is read before the handler and views are set up, and bindViews must precede
	 * loadVideos, which toggles the stub-backed views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videos);
		context = this;
		readIntent(getIntent());
		this.imageLoader = ImageLoader.getInstance();
		this.handler = new VideoHandler(this, this);
		this.statsAgent = AnalyticsTracker.getInstance();
		preferences = getSharedPreferences(
				"share_preference_gameworld", MODE_PRIVATE);
		uid = SimCard.getInstance(context).getUID(context);
		macAddress = SimCard.getInstance(context).getMacAdress(context);
		bindViews();
		loadVideos();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume ");
		refreshDetail();
	}

	/**
	 * Skipped for warm-up games. Otherwise it ensures the header exists, pushes the current title
	 * to it and refreshes it for the package.
	 */
	public void refreshDetail() {
		if (!warmUpGame) {
			if (basicInfoView == null) {
				showBasicInfo();
			}
			if (basicInfoView != null) {
				basicInfoView.setGameTitle(title);
				basicInfoView.refresh(packageName);
			}
		}
	}

	/**
	 * Reads gm_favorite for this package. It returns 0 when the cursor is null or has no row, and
	 * closes the cursor in both cases.
	 */
	public int queryFavorite() {
		int favorite = 0;
		Cursor cursor = getContentResolver().query(
				Tables.Game.CONTENT_URI,
				new String[] { "gm_favorite" },
				"gm_package_name=?",
				new String[] { packageName }, null);
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			favorite = cursor.getInt(cursor
					.getColumnIndexOrThrow("gm_favorite"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return favorite;
	}

	/**
	 * Each call starts its own VideoColumnUpdater thread; synchronized only serializes the starts.
	 */
	protected synchronized void runInBackground(String packageName,
			int favorite) {
		new Thread(new VideoColumnUpdater(this, packageName, favorite)).start();
	}

	/**
	 * Hands the request id and bundle to the handler's queue rather than processing them in this
	 * call.
	 */
	@Override
	public void onMessageReceive(int reqID, Bundle data) {
		Message message = handler.obtainMessage(reqID);
		message.setData(data);
		message.sendToTarget();
	}

	/**
	 * Positions at or beyond the end of videos are ignored. The ACTION_VIEW given to the
	 * constructor is replaced by setAction, and setPackage keeps resolution inside this app.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (position < videos.size()) {
			Video video = videos.get(position);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.putExtra("key_video_list", video);
			intent.putExtra("key_package_name", packageName);
			intent.putExtra("key_version_code", versionCode);
			intent.setAction("com.lenovo.gamecenter.action.DETAILWEBVIEWACTIVITY");
			intent.setPackage(AppUtil.getOwnPkgname(context));
			intent.putExtra("key_view_source1", source);
			startActivity(intent);
		}
	}

}
