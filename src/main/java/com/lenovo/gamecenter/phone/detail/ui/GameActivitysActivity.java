/*
 * Displays the list of game activity entries for one game package, with a basic-info header on top
 * and loading and empty placeholders. onCreate reads the intent extras, binds the views and calls
 * requestData, which either posts a list already held to the handler or asks the API service for
 * it through callAfterReady and afterServiceReady with request code 77. The handler and callback
 * are given this activity, and updateStrategyList then fills the list or shows the empty state.
 * The strategies list, packageName and the version codes are shared state read by these methods;
 * the view fields must be bound before any data arrives.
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
import com.lenovo.gamecenter.phone.detail.GameActivityAdapter;
import com.lenovo.gamecenter.phone.detail.basicinfo.BasicInfoView;
import com.lenovo.gamecenter.phone.utils.NavigationHelper;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameActivity;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.gamecenter.platform.utils.SimCard;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;

public class GameActivitysActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	String TAG = "GameActivitysActivity";

	public static final String CLASS_NAME = GameActivitysActivity.class.getCanonicalName();

	String packageName;   //包名
	/**
	 * Holds -1 when the intent has no version; requestData then sends an empty string instead of
	 * the number.
	 */
	int versionCode;    //要查的包的版本号
	private String source;
	private int index;
	String gameName;           //游戏名称

	/**
	 * The data behind the list adapter; onItemClick indexes it by the clicked row, so it must be
	 * the same list the adapter was built from.
	 */
	ArrayList<GameActivity> strategies = new ArrayList<GameActivity>();

	GameActivityHandler messageHandler;

	private int gameType = 0;
	String iconAddress;
	String gameTitle;
	int detailVersionCode;

	long timestamp;
	String secondaryText;

	/**
	 * Created lazily from loadingStub the first time the loading view is shown.
	 */
	private LinearLayout loadingView;
	private ViewStub loadingStub;

	private LinearLayout emptyView;
	private ViewStub emptyStub;

	private ImageLoader imageLoader;

	private Context context;
	private String viewSource;

	private AnalyticsTracker statistics;

	private TextView titleView;
	private ImageButton backButton;
	private ListView strategyListView;
	private LinearLayout basicInfoContainer;
	BasicInfoView gameDetailView = null;
	SharedPreferences preferences;
	
	private long requestTime;

	private String uid;
	private String macAddress;


	/**
	 * Request code 77 is the one used by requestData; params[0] is the package name and params[1]
	 * the version string. A RemoteException is swallowed, which leaves the loading view showing.
	 */
	@Override
	protected void afterServiceReady(ServiceManager service, int requestCode, Object... params){
		super.afterServiceReady(service, requestCode, params);
		switch (requestCode) {
		case 77: {
			IApiService apiService = service.getService(IApiService.class);
			try {
				apiService.getAppActivityList5((String) params[0],(String) params[1],  new GameActivityCallback(this));
			} catch (RemoteException e) {
			}
		}break;
		default:
			break;
		}
	}

	/**
	 * packageName and gameName are overwritten only by non-empty extras, so a later intent without
	 * them keeps the earlier values; every other field is reset on each call.
	 */
	private void loadIntentExtras(Intent intent) {
		if (intent != null) {
			viewSource = intent.getStringExtra("key_view_source1");
			source = viewSource;
			String pkg =  intent.getStringExtra("key_package_name");

			if (pkg!=null && pkg.length()>0) {
				this.packageName = pkg;
			}
			versionCode = intent.getIntExtra("key_version_code", -1);
			index = intent.getIntExtra("key_index", -1);
			String name = intent.getStringExtra("key_game_name");

			if (name!=null && name.length()>0) {
				gameName = name;
			}

		    String strategyInfos = intent.getStringExtra("key_game_strategys_list");
			if (strategyInfos!=null && strategyInfos.length()>0) {

				strategies = parseStrategies(strategyInfos);
			}
			
			// Reads the same extra as versionCode but defaults to 0 instead of -1; this value is
			// what the header view receives.
			detailVersionCode = intent.getIntExtra("key_version_code", 0);
			gameTitle = intent.getStringExtra("key_game_name");
			iconAddress = intent.getStringExtra("key_icon_addr");
			gameType = intent.getIntExtra("key_game_type", 0);
		}
	}

	/**
	 * Showing reuses the inflated view or inflates the stub; any exception from that is swallowed.
	 */
	void setLoadingVisible(boolean visible){
		if (visible) {

			try {

				if (loadingView!= null) {

					if (loadingView.getVisibility() != View.VISIBLE) {
						loadingView.setVisibility(View.VISIBLE);
					}

				}
				else if(loadingStub != null) {

					loadingView = (LinearLayout) loadingStub.inflate();
					loadingView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
			}
		}
		else {
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
				// Dropping the reference means the next show goes through the stub branch again.
				loadingView = null;
			}
		}
	}

	/**
	 * isNetWork set to true selects the network-error state with a tap-to-retry listener; false
	 * selects the no-data state.
	 */
	void setEmptyViewState(boolean visible, boolean isNetWork){

		Log.d(TAG, "setEmptyView >> visible : " + visible + "  ; isNetWork : " + isNetWork);
		if (visible) {
			if (emptyView!= null) {

				if (emptyView.getVisibility() != View.VISIBLE) {
					emptyView.setVisibility(View.VISIBLE);
				}

			}
			else if(emptyStub != null) {

				emptyView = (LinearLayout) emptyStub.inflate();
				emptyView.setVisibility(View.VISIBLE);
			}

			if (isNetWork) {
				UiUtils.setEmptyState(emptyView, Constants.EmptySate.NetError, -1);
				if (emptyView != null) {
					// Tapping the error view runs the refresh listener, which is given this
					// activity.
					emptyView.setOnClickListener(new RefreshClickListener3(this));
				}
			}
			else {
				UiUtils.setEmptyState(emptyView, Constants.EmptySate.NoData, -1);
			}
		} else {

			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
		}
	}



	@Override
	public void onClick (View v) {
		switch(v.getId()) {
		case R.id.btn_head_back_common:

			// Push and assistant sources lead back to the game detail screen after this one
			// closes; any other source just closes.
			if (viewSource != null && (viewSource.contains("Push")|| "Assistant".equals(viewSource) 
					|| "native-game-assistant".equals(viewSource))) {
				finish();
				NavigationHelper.backToGameDetail(context, packageName, viewSource);
			}
			else {
				finish();
			}
			break;
		default:
			break;
		}
	}


	/**
	 * bindViews must run before requestData, since requestData uses the stubs it looks up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameactivitys_view);
		context = this;
		
		loadIntentExtras(getIntent());
		imageLoader = ImageLoader.getInstance();

		messageHandler = new GameActivityHandler(this, this);
		statistics = AnalyticsTracker.getInstance();
		uid = SimCard.getInstance(context).getUID(context);
		macAddress = SimCard.getInstance(context).getMacAdress(context);
		preferences = getSharedPreferences("share_preference_gameworld", MODE_PRIVATE);

		bindViews();
		requestData();
	}


	/**
	 * Fills custom parameter slots 1, 2 and 5 before tracking the event, so the event carries the
	 * package, version and source; the tracker is fetched again if it is missing.
	 */
	final void reportDetailStat(String endPage){
		if (statistics == null) {
			statistics = AnalyticsTracker.getInstance();
		}

		statistics.setParameter(1, "packagename", packageName);
		statistics.setParameter(2, "versioncode", String.valueOf(versionCode));
		statistics.setParameter(5, "source", source);
		
		statistics.trackEvent("Detail", endPage, null, (int)AppUtil.getCurrentMills());
	}


	private void setTitle(String gameTitle) {
		titleView.setText(gameTitle + "攻略");
	}

	/**
	 * Hides the empty view while loading; the network check passed here has no effect because
	 * visible is false.
	 */
	final void requestData() {

		setLoadingVisible(true);
		setEmptyViewState(false, NetworkUtil.checkNetwork(this));
		if (strategies !=null && strategies.size() >= 1) {

			// A non-empty list skips the network and goes straight to the handler as message 1.
			messageHandler.obtainMessage(1, strategies).sendToTarget();
		}
		else {
			requestTime = AppUtil.getCurrentMills();
			// Stored so the elapsed time of the request can be measured later.
			callAfterReady(77, packageName, versionCode == -1 ? "" : String.valueOf(versionCode));
		}

	}

	private void bindViews() {

		loadingStub = (ViewStub) findViewById(R.id.common_loading_item_stub);
		emptyStub = (ViewStub) findViewById(R.id.common_empty_item_stub);
		strategyListView = (ListView) findViewById(R.id.lv_game_strategy);
		titleView = (TextView)findViewById(R.id.tv_head_name_common);
		backButton = (ImageButton)findViewById(R.id.btn_head_back_common);
		backButton.setOnClickListener(this);


	}



	/**
	 * The header view is created and added to the container once, and only when a package name is
	 * known; later calls only push the new version code to it.
	 */
	private void updateGameDetail() {
		basicInfoContainer = (LinearLayout) findViewById(R.id.ll_game_info_row);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		if (gameDetailView == null && packageName!=null) {
			gameDetailView = BasicInfoView.newInstance();
			
			gameDetailView.setContext(GameActivitysActivity.this);
			gameDetailView.setSource(source);
			gameDetailView.setIndex(index);
			gameDetailView.setVersionCode(detailVersionCode);
			gameDetailView.setEmbedded(true);
			gameDetailView.setGameType(gameType);
			gameDetailView.setGameName(gameName);
			gameDetailView.setGameTitle(gameTitle);
			gameDetailView.setIconAddress(iconAddress);
			gameDetailView.setActionListener(new GameActivityActions(this));
			View view = gameDetailView.createView(packageName);
			Log.d("000" , "updateGameDetail >> basicInfo : " + packageName);
			basicInfoContainer.addView(view, lp);
		}
		else if(gameDetailView != null){
			gameDetailView.updateVersionCode(detailVersionCode);
		}
	}

	/**
	 * Called once data is ready; clears the loading view first so exactly one of list or empty
	 * state remains.
	 */
	public void updateStrategyList() {

		setLoadingVisible(false);

		if (strategies != null && strategies.size() > 0  ) {

			setEmptyViewState(false, NetworkUtil.checkNetwork(context));
			setTitle(gameName);
			updateGameDetail();

			GameActivityAdapter adapter = new GameActivityAdapter(context, strategies, source);
			strategyListView.setAdapter(adapter);
			strategyListView.setOnItemClickListener(this);

		} else {
			// The check is negated: with no connection the empty view shows the network error and
			// retry; with a connection it shows no data.
			setEmptyViewState(true, !NetworkUtil.checkNetwork(context));
		}
	}

	/**
	 * Each call starts a new thread; synchronized only serialises thread creation, not the tasks
	 * themselves.
	 */
	protected synchronized void fetchInBackground(String metadata, int position) {
		new Thread(new GameUpdateTask(this, metadata, position)).start();
	}

	private ArrayList<GameActivity> parseStrategies(String strategiesInfos){

		return null;
	}

	/**
	 * Builds the header view first if it does not exist yet, then asks it to reload the favorite
	 * state for the package.
	 */
	public void refreshFavorite() {

		if (gameDetailView == null) {
			updateGameDetail();
		}

		gameDetailView.refreshFavorite(packageName);
	}

	/**
	 * Returns the gm_favorite value of the first matching row, or 0 when the cursor is null or
	 * empty; the cursor is closed on both paths.
	 */
	public int getFavoriteState() {

		int ret = 0;
		Cursor cursor = getContentResolver().query(Tables.Game.CONTENT_URI, new String[]{"gm_favorite"}, "gm_package_name=?", new String[]{packageName}, null);
		if (cursor!=null && cursor.getCount()>0) {
			if (cursor.moveToFirst()) {
				ret = cursor.getInt(cursor.getColumnIndexOrThrow("gm_favorite"));
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return ret;
	}

	@Override
	protected void onDestroy() {
		// Clears the activity reference held by the handler, then releases the header view before
		// the base class tears down.
		if (messageHandler!=null  && messageHandler.mActivityRef!=null) {
			messageHandler.mActivityRef.clear();
		}
		if (gameDetailView  != null) {
			gameDetailView.release();
		}
		gameDetailView = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume ");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Only reloads the extras; no new request is made, so the shown list stays as it was.
		loadIntentExtras(intent);
	}

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		boolean ret = true;


		// The back key is always consumed (ret stays true); push and assistant sources return to
		// the home screen instead of the detail screen used by the header back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (viewSource != null && (viewSource.contains("Push") || "Assistant".equals(viewSource) 
					|| "native-game-assistant".equals(viewSource))) {
				finish();
				NavigationHelper.backToHome(this, 1, viewSource);
			}
			else {
				finish();
			}

		} else {
			ret = super .onKeyDown(keyCode, event);
		}

		return ret;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		/**
		 * 进入攻略详情
		 */

		switch(parent.getId()){
		case R.id.lv_game_strategy :{	

			// The adapter was built from this same list, so the position maps directly to an
			// entry.
			GameActivity game = strategies.get(position);

			Log.d(TAG, "onItemClick >> position : " + position);
            if (game != null) {

            	Intent intent = new Intent(Intent.ACTION_VIEW);
            	intent.addCategory(Intent.CATEGORY_DEFAULT);
            	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	intent.putExtra("key_url", game.url);
            	intent.putExtra("key_start_activity", "detail");
            	// Replaces the ACTION_VIEW set in the constructor; setPackage keeps the intent
            	// inside this app's own package.
            	intent.setAction("com.lenovo.gamecenter.phone.action.GAMEWORLDBBSACTIVITY");
            	intent.setPackage(AppUtil.getOwnPkgname(context));
            	context.startActivity(intent);
            }
		} break;

		default:
			break;
		}
	}

	@Override
	public void onMessageReceive(int what, Bundle data) {

		// Wraps the code and bundle in a handler message so it is handled on the handler's thread.
		Message msg = messageHandler.obtainMessage(what);
		msg.setData(data);
		msg.sendToTarget();
	}

}
