/*
 * Shows a game's strategy articles as a two-level list, with every group expanded, under a header
 * panel holding the game's basic info. readIntent fills the launch state from extras. onCreate
 * then binds the views and calls loadStrategies. That call either posts an already held list to
 * the handler as message 1, or issues request 76, whose service call in afterServiceReady passes a
 * StrategyListCallback. renderList turns strategyList into an adapter or shows the empty state,
 * and tapping a child opens the guide web view for that article. The source string decides how the
 * back key and back button navigate and whether the launch button shows.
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
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.detail.GameStrategyExpandableAdapter;
import com.lenovo.gamecenter.phone.detail.basicinfo.BasicInfoView;
import com.lenovo.gamecenter.phone.utils.NavigationHelper;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.model.Strategy;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameStrategyInfo;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameStrategyListInfo;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.gamecenter.platform.utils.SimCard;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;

public class GameStrategysActivity extends BaseFragmentActivity implements
		View.OnClickListener, ExpandableListView.OnChildClickListener {
	public static final String CANONICAL_NAME = GameStrategysActivity.class.getCanonicalName();
	String TAG = "GameStratgesActivity";
	/**
	 * Passed to the header panel as its game size; nothing in this class assigns it after the 0
	 * initializer.
	 */
	long timer = 0;
	
	private ViewStub contentStub;
	private LinearLayout contentView;
	private ViewStub emptyStub;
	private LinearLayout emptyView;
	private ExpandableListView listView;
	private TextView titleView;
	private ImageButton backButton;
	private Button actionButton;
	
	/**
	 * Receives message 1 from loadStrategies and anything forwarded by onMessageReceive; onDestroy
	 * clears its activity reference.
	 */
	StrategysHandler handler;
	private Context context;
	/**
	 * Value of key_index, -1 when absent; it is only handed to the header panel.
	 */
	private int listIndex;
	
	private int gameType;
	
	/**
	 * Kept across onNewIntent when the new intent has an empty or missing package extra, unlike
	 * most fields, which are reset to their defaults.
	 */
	String packageName;
	int versionCode;
	String title;
	boolean warmUpGame;
	private boolean booked;
	/**
	 * Starts empty and is replaced from the key_game_strategys_list extra when that extra is
	 * non-empty.
	 */
	ArrayList<GameStrategyListInfo> strategyList = new ArrayList<GameStrategyListInfo>();
	private String source;
	private ImageLoader imageLoader;
	
	String gameName;
	int favorite;
	String iconAddress;
	String reserved;
	
	private LinearLayout detailContainer;
	SharedPreferences preferences;
    BasicInfoView basicInfoView = null;
    private long requestStartTime;
    /**
     * The raw key_view_source1 extra. It is kept apart because source can be overwritten by
     * EXTRA_SOURCE, and back-to-home navigation uses this value.
     */
    private String viewSource;
	private String uid;
	private String macAddress;
	private AnalyticsTracker statsAgent;

	
	/**
	 * Null intents are ignored. Title and package name are replaced only by non-empty extras.
	 * Version code, index, favorite, game name, type, icon, warm-up and booked take their defaults
	 * when absent, which matters when onNewIntent reuses this activity.
	 */
	private void readIntent(Intent intent){
		if(intent != null){
			viewSource = intent.getStringExtra("key_view_source1");
			source = viewSource;
			String packageNameTemp = intent.getStringExtra("key_package_name");
			if(packageNameTemp != null && packageNameTemp.length() > 0){
				packageName = packageNameTemp;
			}
			
			versionCode = intent.getIntExtra("key_version_code", -1);
			listIndex = intent.getIntExtra("key_index", -1);
			String strTitle = intent.getStringExtra("key_game_name");
			if(strTitle != null && strTitle.length() > 0){
				title = strTitle;
			}
			
			String strStrategyList = intent.getStringExtra("key_game_strategys_list");
			if(strStrategyList != null && strStrategyList.length() > 0){
				strategyList = parseStrategies(strStrategyList);
			}
			
			// For the GAMESTRATEGY action the EXTRA_* keys win. source becomes EXTRA_SOURCE, or
			// null if that extra is missing, and version code drops to -1 without
			// EXTRA_VERSION_CODE even if key_version_code had a value.
			if("com.lenovo.gamecenter.action.GAMESTRATEGY".equals(intent.getAction())){
				
				String strPackageName = intent.getStringExtra("EXTRA_PACKAGE_NAME");
				if(strPackageName != null && strPackageName.length() > 0){
					packageName = strPackageName;
				}
				
				versionCode = intent.getIntExtra("EXTRA_VERSION_CODE", -1);
				source = intent.getStringExtra("EXTRA_SOURCE");
				
			}
			
			// -1 marks favorite as unknown. key_game_name feeds both title, when non-empty, and
			// gameName, unconditionally.
			favorite = intent.getIntExtra("key_detail_favorite", -1);
			gameName = intent.getStringExtra("key_game_name");
			gameType = intent.getIntExtra("key_game_type", 0);
			iconAddress = intent.getStringExtra("key_icon_addr");
			warmUpGame = intent.getBooleanExtra("key_is_warm_up_game", false);
			booked =  intent.getBooleanExtra("key_is_booked", false);
		
		}
		
	}
	
	private ArrayList<GameStrategyListInfo> parseStrategies(String strStrategyList){
		return null;
		
	}
	
	
	/**
	 * Handles request 76 from loadStrategies. The casts rely on the argument order and types built
	 * there: String package, String version, Integer type. A RemoteException is swallowed and
	 * leaves the views unchanged.
	 */
	@Override
	protected void afterServiceReady(ServiceManager sManager, int reqID,
			Object... parameters) {
		super.afterServiceReady(sManager, reqID, parameters);
		switch (reqID) {
		case 76:
			IApiService apiService = sManager.getService(IApiService.class);
			// parameters <package name, version code,  game type>
			try {
				apiService.getAppArticleGetStrategyList5((String)parameters[0], (String)parameters[1], 
						(Integer)parameters[2], new StrategyListCallback(this));
			} catch (RemoteException e){}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Tags a Detail analytics event with package name, version code and source in custom slots 1,
	 * 2 and 5. The tracker is fetched lazily if it is not set yet. Any exception is swallowed, so
	 * a reporting failure does not reach the caller.
	 */
	final void reportEvent(String content) {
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
	 * Shows the loading content view and hides the empty view, then chooses a path: a non-empty
	 * held list goes straight to the handler as message 1, otherwise request 76 goes out.
	 */
	final void loadStrategies(){
		setContentVisible(true);
		setEmptyVisible(false, NetworkUtil.checkNetwork(this));
		if( strategyList != null && strategyList.size() >= 1){
			handler.obtainMessage(1, strategyList).sendToTarget();
		} else {
			requestStartTime = AppUtil.getCurrentMills();
			// Version code -1 means unknown and is sent as an empty string; for example 57 becomes
			// "57". Warm-up games always request type 3 instead of gameType. requestStartTime
			// marks when the request was issued.
			callAfterReady(76, 
					packageName,
					versionCode == -1 ? "" : String.valueOf(versionCode),
					warmUpGame ? 3 : gameType);
		}
	}
	
	
	/**
	 * Hides the loading view, then either sets the title, header and adapter, or shows the empty
	 * state when strategyList has no items.
	 */
	public void renderList(){
			setContentVisible(false);
			if(strategyList.size() > 0){
			setEmptyVisible(false, NetworkUtil.checkNetwork(context));
			setTitle(title);
			showBasicInfo();
			GameStrategyExpandableAdapter listAdapter = new GameStrategyExpandableAdapter(context, strategyList, source);
			listView.setAdapter(listAdapter);
			
			// The count is read once before the loop, so child rows added by expanding groups do
			// not extend it; with a freshly set adapter no group is expanded yet.
			int count = listView.getCount();  
			for (int i = 0; i < count; i++) {  
				listView.expandGroup(i);
			}
 
			} else {
				setEmptyVisible(true, NetworkUtil.checkNetwork(context));
			}
		
	}
	

	
	/**
	 * Must run before updateGuideButton and loadStrategies, which use actionButton and the stubs.
	 * The group indicator is removed and group clicks go to StrategysGroupClickListener. The
	 * action button starts hidden until updateGuideButton decides.
	 */
	private void bindViews(){
		contentStub = (ViewStub)findViewById(R.id.vs_content);
		emptyStub = (ViewStub)findViewById(R.id.vs_empty_message);
		listView = (ExpandableListView)findViewById(R.id.el_strategys_detail);
		listView.setOnChildClickListener(this);
		listView.setGroupIndicator(null);
		listView.setOnGroupClickListener(new StrategysGroupClickListener(this));
		titleView = (TextView)findViewById(R.id.tv_title);
		
		backButton = (ImageButton)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		actionButton = (Button)findViewById(R.id.btn_action);
		actionButton.setOnClickListener(this);
		actionButton.setVisibility(View.GONE);
		
	}
	
    /**
     * A ViewStub can be inflated only once, so the inflated view is cached in contentView and
     * later calls only toggle its visibility. The try block swallows any inflate or cast failure.
     */
    void setContentVisible(boolean visible){
    	if(visible){
    		try {
    			if(contentView != null){
    				if(contentView.getVisibility() != View.VISIBLE){
    					contentView.setVisibility(View.VISIBLE);
    				}
    			} else {
    				if(contentStub != null){
    					contentView = (LinearLayout)contentStub.inflate();
    					contentView.setVisibility(View.VISIBLE);
    				}
    			}
    		} catch(Exception e){}
    	} else {
    		if(contentView != null){
    			contentView.setVisibility(View.GONE);
    		}
    	}
    	
    }
    
    
    /**
     * Uses the same inflate-once pattern for the empty view. isNetWork is only logged: the state
     * shown is NetError in every case, and a new StrategysRefreshClickListener is attached each
     * time the view is shown.
     */
    void setEmptyVisible(boolean visible, boolean isNetWork){
    	 Log.d(TAG, "setEmptyView >> visible : " + visible + "  ; isNetWork : " + isNetWork);
    	
    	if(visible){
    		
    		if(emptyView != null){
				if(emptyView.getVisibility() != View.VISIBLE){
					emptyView.setVisibility(View.VISIBLE); 
				}
    		} else {
    			if(emptyStub != null){
	    			emptyView = (LinearLayout)emptyStub.inflate();
	    			emptyView.setVisibility(View.VISIBLE);
    			}
    		}
    		Constants.EmptySate state = Constants.EmptySate.NetError;
			UiUtils.setEmptyState(emptyView, state, -1);
    		if(emptyView != null){
    			emptyView.setOnClickListener(new StrategysRefreshClickListener(this));
    		}
    	} else {
    		if(emptyView != null){
    			
    			emptyView.setVisibility(View.GONE);
    			
    		}
    	}
    }
	
	
	/**
	 * Back: if source contains "Assistant" or "thirdparty-game-assistant", or equals
	 * "native-game-assistant", the activity finishes and goes home with viewSource, not source;
	 * otherwise it only finishes. Action: launches the game, then closes.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			
			if(source != null && 
			(source.contains("Assistant") 
			|| source.contains("thirdparty-game-assistant")
			|| "native-game-assistant".equals(source))){
				finish();
				NavigationHelper.backToHome(this, 0, viewSource);
			}else{
				finish();
			}
			break;
		case R.id.btn_action:
			NavigationHelper.launchGame(this, packageName);
			finish();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Appends the R.string.title_strategys text to the game title.
	 */
	private void setTitle(String title){
		titleView.setText(title + getResources().getString(R.string.title_strategys));
	}
	
	
	/**
	 * Maps the clicked group and child to a GameStrategyInfo and opens the guide web view with the
	 * game's identity, source and warm-up flag. The intent is limited to this app's own package.
	 * Any failure, such as an out-of-range index, is swallowed. Returning false reports the click
	 * as not handled.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		try {
			GameStrategyInfo strategy = strategyList.get(groupPosition).datalist.get(childPosition);
			Strategy guide = new Strategy(strategy.id, strategy.title,
					"", strategy.url, "");
			
			Intent[] intent = new Intent[1];
			intent[0] = new Intent();
			intent[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent[0].putExtra("key_package_name",
					packageName);
			
			intent[0].putExtra("key_version_code", versionCode);

			intent[0].putExtra(
					"key_game_name", title);
			intent[0].putExtra(
					"key_icon_addr", iconAddress);

			intent[0].putExtra(
					"key_guide_list", guide);

			intent[0].addCategory(Intent.CATEGORY_DEFAULT);
			intent[0]
					.setAction("com.lenovo.gamecenter.phone.action.DETAILGUIDEWEBVIEWACTIVITY");
			intent[0].setPackage(AppUtil
					.getOwnPkgname(context));
			intent[0].putExtra("key_view_source1",
					source);
			intent[0].putExtra("key_is_warm_up_game",
					warmUpGame);
			startActivity(intent[0]);
		} catch (Exception e) {
		}

		return false;
		
	}
	/**
	 * Builds the header panel once, and only when a package name is known. It is added to
	 * ll_basic_container with width -1 (match parent) and height -2 (wrap content). Later calls
	 * only push the current favorite to the existing panel.
	 */
	private void showBasicInfo(){
		detailContainer = (LinearLayout) findViewById(R.id.ll_basic_container);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1,
				-2);
		if (basicInfoView == null && packageName != null) {
			basicInfoView = BasicInfoView.newInstance();
			basicInfoView.setContext(this);
			basicInfoView.setSource(source);
			basicInfoView.setFavorite(favorite);
			basicInfoView.setIndex(listIndex);
			basicInfoView.setGameType(gameType);
			basicInfoView.setGameTitle(title);
			basicInfoView.setGameSize(timer);
			basicInfoView.setGameName(gameName);
			basicInfoView.setIconAddress(iconAddress);
			basicInfoView.setShowDetail(true);
			basicInfoView.setActionListener(new StrategysActionListener(this));
			basicInfoView.setCloseListener(new StrategysCloseListener(this)); //set close listener
			basicInfoView.setWarmUpGame(warmUpGame);
			
			basicInfoView.setBooked(booked);
			View basicView = basicInfoView.createView(packageName);
			Log.d("000", "updateGameDetail >> basicInfo : " + packageName);
			detailContainer.addView(basicView,
					layoutParams);
		}
		else if (basicInfoView != null){
			basicInfoView.setFavorite(favorite);
		}
	}
	
	
	
    /**
     * Each call starts a new thread running GameColumnUpdater; synchronized only serializes the
     * thread starts, not the work.
     */
    protected synchronized void runInBackground(String packageName, int favorite){
        new Thread(new GameColumnUpdater(this, packageName, favorite)).start();
    }
	
    /**
     * Order matters here. The intent is read first, the handler exists before loadStrategies may
     * post to it, and bindViews runs before updateGuideButton and loadStrategies, which use the
     * bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategys);
		context = this;
        readIntent(getIntent());
        preferences = getSharedPreferences("share_preference_gameworld", MODE_PRIVATE);
        this.imageLoader = ImageLoader.getInstance();
        this.handler= new StrategysHandler(this, this);
        this.statsAgent = AnalyticsTracker.getInstance();
		uid = SimCard.getInstance(context).getUID(context);
		macAddress = SimCard.getInstance(context).getMacAdress(context);
        bindViews();
		updateGuideButton();
        loadStrategies();
    }

    /**
     * Re-reads the extras and updates the action button, but does not call loadStrategies again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntent(intent);
        updateGuideButton();
    }

    @Override
    protected void onResume(){
    	super.onResume();
    	Log.d(TAG, "onResume ");
    	refreshDetail();
    }
	
    /**
     * Clears the handler's activity reference and releases the header panel before base teardown.
     * Nulling basicInfoView makes showBasicInfo build a fresh panel if it is called again.
     */
    @Override 
    protected void onDestroy(){
    	if(this.handler != null && handler.activityRef != null){
    		handler.activityRef.clear();
    	}
    	if(basicInfoView != null){
    		basicInfoView.release();
    	}
    	basicInfoView = null;
    	super.onDestroy();
    }

	/**
	 * Consumes the back key and routes it through exitPage instead of the default back handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			exitPage();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}	

	
	/**
	 * Uses the same assistant-source test as the back button, but launches the game rather than
	 * going home; other sources just finish.
	 */
	private void exitPage(){
		finish();
		if(source != null && 
				(source.contains("Assistant") 
				|| source.contains("thirdparty-game-assistant")
				|| "native-game-assistant".equals(source))){
			NavigationHelper.launchGame(this, packageName);
			finish();
		}else{
			finish();
		}
	}
	
	/**
	 * Skipped for warm-up games. Otherwise it creates the header when missing, which still yields
	 * nothing without a package name, then refreshes it for the package.
	 */
	public void refreshDetail(){
		if (!warmUpGame) {
			if (basicInfoView == null) {
				showBasicInfo();
			}
			if (basicInfoView != null) {
				basicInfoView.refresh(packageName);
			}
		}
	}
	
	/**
	 * Reads gm_favorite for this package from the Game table. It returns 0 when the cursor is null
	 * or has no row, and closes the cursor in both cases.
	 */
	public int queryFavorite(){
		int favorite = 0;
		Cursor cursor = getContentResolver()
				.query(Tables.Game.CONTENT_URI,
						new String[] { "gm_favorite" },
						"gm_package_name=?",
						new String[] { packageName }, null);
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			favorite = cursor
					.getInt(cursor
							.getColumnIndexOrThrow("gm_favorite"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return favorite;
	}

	/**
	 * Forwards the message code and its bundle to the handler's queue instead of acting on them in
	 * this call.
	 */
	@Override
	public void onMessageReceive(int msg, Bundle data) {
		Message message = handler.obtainMessage(msg);
		message.setData(data);
		message.sendToTarget();
	}
	
	/**
	 * Uses exact matches, unlike the contains checks in onClick and exitPage. A source of
	 * "GameAssistant" counts as assistant for navigation but leaves the button hidden.
	 */
	private void updateGuideButton(){
		if("Assistant".equals(source) 
				|| "thirdparty-game-assistant".equals(source)
				|| "native-game-assistant".equals(source)){
			if(actionButton != null){
				actionButton.setVisibility(View.VISIBLE);
			}
		} else {
			if(actionButton != null){
				actionButton.setVisibility(View.GONE);
			}
		}
	}

}
