/*
 * Shows one game's gift list with a header and a basic-info panel. onCreate reads the intent into
 * fields through applyIntent, binds the views, then calls loadGifts. If the intent carried gifts,
 * loadGifts posts them to GameGiftsHandler as message 1. Otherwise it starts service transaction
 * 74, which afterServiceReady turns into getAppGift5 with a GameGiftsApiCallback. showGifts then
 * fills the header, the BasicInfoView and the list, and passes pendingGifts to a saver thread. The
 * source string sets whether the open-game button shows and whether leaving launches the game or
 * returns home.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.detail.basicinfo.BasicInfoView;
import com.lenovo.gamecenter.phone.detail.GiftAdapter;
import com.lenovo.gamecenter.phone.search.ui.SearchActivity;
import com.lenovo.gamecenter.platform.Constants.EmptySate;
import com.lenovo.gamecenter.platform.database.Tables.Game;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.parsejson.model.details.AppGifInfo;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameDetailData;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.gamecenter.platform.utils.SimCard;
import com.lenovo.gamecenter.phone.utils.NavigationHelper;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class GameGiftsActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	public static final String className = GameGiftsActivity.class
			.getCanonicalName();
	String logTag = "GameGiftsActivity";

	private LinearLayout detailContainer;
	BasicInfoView basicInfoView = null;
	private ViewStub loadingStub;
	private LinearLayout loadingView;
	private ViewStub emptyStub;
	private LinearLayout emptyView;

	private ImageLoader imageLoader;
	private AnalyticsTracker statsReporter;
	GameGiftsHandler handler;
	Context context;

	private ImageView gameIcon;
	private TextView gameNameText;
	private TextView categorySizeText;
	private TextView giftCountText;
	ListView giftList;
	private TextView titleText;
	private ImageButton backButton;
	private Button openGameButton;
	SharedPreferences preferences;
	String packageName;
	private int index;
	String gameTitle;
	int versionCode;
	String gameName;
	private int gameType;
	String iconAddress;
	String categoryName;
	long gameSize;
	int giftCount;
	private boolean isBooked;
	List<AppGifInfo> gifts;
	private String source;
	private String initialSource;
	private String uid;
	String macAddress;
	int favorite;
	boolean isWarmUpGame;
	long requestStartMillis;
	/**
	 * showGifts clones this list and then clears it, so the saver thread gets its own snapshot
	 * while new entries can still be added here.
	 */
	ArrayList<AppGifInfo> pendingGifts = new ArrayList<AppGifInfo>();

	private ArrayList<AppGifInfo> parseGifts(String giftListJsonString) {
		return null;
	}

	// Sleeps so that at least two seconds pass after requestStart.
	static void ensureMinimumDelay(GameGiftsActivity activity, long requestStart) {

		// Example: a requestStart 1500 ms ago gives delta 1500, so the thread sleeps 500 ms; a
		// delta of 2000 or more skips the sleep, and an interrupt just ends the sleep early.
		long endTime = AppUtil.getCurrentMills();
		long delta = endTime - requestStart;
		if (delta < 2 * 1000) {
			try {
				Thread.sleep(2 * 1000 - delta);
			} catch (InterruptedException e) {
			}
		}
	}

	private void saveGifts(Context context, ArrayList<AppGifInfo> gifts) {
		// Each call starts a new thread running GiftCardSaver over the list, so the writes happen
		// off the calling thread.
		new Thread(new GiftCardSaver(this, gifts)).start();
	}

	private void applyIntent(Intent intent) {
		// A null intent leaves every field as it was, which matters when onNewIntent calls this
		// again.
		if (intent == null) {
			return;
		}
		// initialSource keeps the launch source, because the GIFTAREA branch below may replace
		// source; the back button later passes initialSource to backToHome.
		initialSource = intent.getStringExtra("key_view_source1");
		source = initialSource;
		String name = intent.getStringExtra("key_package_name");
		if (name != null && name.length() > 0) {
			this.packageName = name;
		}
		// A missing version code stays -1, which loadGifts sends to the service as an empty
		// string.
		int code = intent.getIntExtra("key_version_code", -1);
		versionCode = code;
		code = intent.getIntExtra("key_index", -1);
		this.index = code;
		name = intent.getStringExtra("key_game_name");
		if (name != null && name.length() > 0) {
			this.gameName = name;
		}
		name = intent.getStringExtra("key_icon_addr");
		if (name != null && name.length() > 0) {
			this.iconAddress = name;
		}
		name = intent.getStringExtra("key_category_name");
		if (name != null && name.length() > 0) {
			this.categoryName = name;
		}
		long gameSize = intent.getLongExtra("key_game_size", 0L);
		this.gameSize = gameSize;
		code = intent.getIntExtra("key_game_gift_count", 0);
		this.giftCount = code;
		name = intent.getStringExtra("key_game_gifts_list");
		if (name != null && name.length() > 0) {
			this.gifts = parseGifts(name);
		}

		String action = intent.getAction();
		// Intents with the GIFTAREA action override the package, the version and the source with
		// their own EXTRA_ keys, and source can become null here.
		if ("com.lenovo.gamecenter.action.GIFTAREA".equals(action)) {
			String temp = intent.getStringExtra("EXTRA_PACKAGE_NAME");
			if (temp != null && temp.length() > 0) {
				this.packageName = temp;
			}
			code = intent.getIntExtra("EXTRA_VERSION_CODE", -1);
			versionCode = code;
			source = intent.getStringExtra("EXTRA_SOURCE");
		}
		favorite = intent.getIntExtra("key_detail_favorite", -1);
		this.gameTitle = intent.getStringExtra("key_game_name");
		this.gameType = intent.getIntExtra("key_game_type", 0);
		// Unlike the guarded read above, this assignment is unconditional, so a missing
		// key_icon_addr extra leaves iconAddress null.
		this.iconAddress = intent.getStringExtra("key_icon_addr");
		this.isWarmUpGame = intent.getBooleanExtra("key_is_warm_up_game", false);
		this.isBooked = intent.getBooleanExtra("key_is_booked", false);
		
	}

	private void bindGameHeader(String iconAddress, String gameName,
			String categoryName, long gameSize, int giftCount) {
		// The title is the game name followed by the gift_name string resource.
		String title = gameName+ getResources().getString(R.string.gift_name);
		titleText.setText(title);

		if (this.iconAddress != null) {
			imageLoader.displayImage(iconAddress, gameIcon);
		}
		if (this.gameName != null) {
			gameNameText.setText(gameName);
		}

		if (this.categoryName != null) {
			StringBuilder text = new StringBuilder();
			// An invalid category falls back to default_category2, and a nonzero size is appended
			// after " | ", giving for example "Puzzle | " followed by the formatted size.
			text.append(UiUtils.isInvalidString(categoryName) ? context
					.getString(R.string.default_category2) : categoryName);
			if (this.gameSize != 0) {
				text.append(" | ").append(AppUtil.formatSize(gameSize));
			}
			categorySizeText.setText(text.toString());
		}
		giftCountText.setText(String.format(
				getResources().getString(R.string.gift_count), giftCount));
	}

	/**
	 * The loading layout is inflated from its ViewStub on first show and reused afterwards; hiding
	 * before any inflation does nothing, and inflation errors are swallowed.
	 */
	void setLoadingVisible(boolean visible) {
		if (visible) {
			try {
				if (loadingView != null) {
					if (loadingView.getVisibility() != View.VISIBLE) {
						loadingView.setVisibility(View.VISIBLE);
					}
				} else if (loadingStub != null) {
					loadingView = (LinearLayout) loadingStub.inflate();
					loadingView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {

			}
		} else {
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Like the loading view, the empty view is inflated lazily from its stub; when shown it gets
	 * the NetError state and a RefreshClickListener so a tap can retry.
	 */
	void showEmptyView(boolean visible, boolean isNetwork) {
		Log.d(logTag, "setEmptyView >> visible : " + visible + "  ; isNetWork : "
				+ isNetwork);
		if (visible) {
			if (emptyView != null) {
				if (emptyView.getVisibility() != View.VISIBLE) {
					emptyView.setVisibility(View.VISIBLE);
				}
			} else if (emptyStub != null) {
				emptyView = (LinearLayout) emptyStub.inflate();
				emptyView.setVisibility(View.VISIBLE);
			}
			UiUtils.setEmptyState(emptyView, EmptySate.NetError, -1);
			if (emptyView != null) {
				emptyView.setOnClickListener(new RefreshClickListener(this));
			}
		} else {
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Fetches the tracker lazily, fills parameter slots 1, 2 and 5 with the package, the version
	 * and the source, then tracks the event under the "Detail" category.
	 */
	final void reportEvent(String value) {
		if (statsReporter == null) {
			statsReporter = AnalyticsTracker.getInstance();
		}
		statsReporter.setParameter(1, "packagename", packageName);
		statsReporter.setParameter(2, "versioncode", String.valueOf(versionCode));
		statsReporter.setParameter(5, "source", source);
		statsReporter.trackEvent("Detail", value, null, (int) AppUtil.getCurrentMills());

	}

	
	private void updateAssistantButton() {
		// Only these three exact source values show the open-game button; the back paths elsewhere
		// use contains for the first two values.
		boolean showAssistant = "Assistant".equals(source) || "thirdparty-game-assistant".equals(source) || "native-game-assistant".equals(source);
		if (showAssistant) {
			if (openGameButton != null) {
				openGameButton.setVisibility(View.VISIBLE);
			}
		} else {
			if (openGameButton != null) {
				openGameButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows loading and hides the empty view first, so either result path starts from a clean
	 * screen.
	 */
	final void loadGifts() {
		setLoadingVisible(true);
		showEmptyView(false, NetworkUtil.checkNetwork(this));

		if (gifts == null || gifts.size() < 1) {

			// requestStartMillis marks when the remote request began.
			requestStartMillis = AppUtil.getCurrentMills();
			// The four arguments arrive in afterServiceReady as params[0..3]; for example,
			// versionCode 105 is sent as "105" and -1 as "", and warm-up games always send type 3
			// instead of gameType.
			callAfterReady(74, packageName, versionCode == -1 ? "" : String.valueOf(versionCode), uid, isWarmUpGame ? 3 : gameType, this);
		} else {
			// Preloaded gifts skip the network and go straight to the handler as message 1.
			handler.obtainMessage(1, gifts)
					.sendToTarget();
		}
	}

	/**
	 * Must run after setContentView. The open-game button starts hidden until
	 * updateAssistantButton decides its visibility.
	 */
	private void bindViews() {
		loadingStub = (ViewStub) findViewById(R.id.gift_loading);
		emptyStub = (ViewStub) findViewById(R.id.gift_empty);
		gameIcon = (ImageView) findViewById(R.id.gift_icon);
		gameNameText = (TextView) findViewById(R.id.gift_name);
		categorySizeText = (TextView) findViewById(R.id.gift_category);
		giftCountText = (TextView) findViewById(R.id.gift_count);
		giftList = (ListView) findViewById(R.id.gift_list);
		titleText = (TextView) findViewById(R.id.gift_title);
		backButton = (ImageButton) findViewById(R.id.detail_back);
		backButton.setOnClickListener(this);
		openGameButton = (Button) findViewById(R.id.open_game);
		openGameButton.setOnClickListener(this);
		openGameButton.setVisibility(View.GONE);
	}

	private void showBasicInfo() {
		detailContainer = (LinearLayout) findViewById(R.id.gz_ll_detail_container);
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The panel is built only once and only when a package name is known; later calls only
		// push the current favorite value into the existing view.
		if (basicInfoView == null && packageName != null) {
			basicInfoView = BasicInfoView.newInstance();
			basicInfoView.setContext(GameGiftsActivity.this);
			basicInfoView.setSource(source);
			basicInfoView.setFavorite(favorite);
			basicInfoView.setIndex(index);
			basicInfoView.setGameType(gameType);
			basicInfoView.setGameName(gameName);
			basicInfoView.setGameSize(gameSize);
			basicInfoView.setGameTitle(gameTitle);
			basicInfoView.setIconAddress(iconAddress);
			basicInfoView.setFromGiftPage(true);
			basicInfoView.setActionListener(new GiftsActionListener(this));
			basicInfoView.setNavigationListener(new GiftsNavigationListener(this));
			basicInfoView.setWarmUpGame(isWarmUpGame);
			basicInfoView.setBooked(isBooked);
			View view = basicInfoView.createView(packageName);
			Log.d("000", "updateGameDetail >> basicInfo : " + packageName);
			detailContainer.addView(view, p);
		} else if (basicInfoView != null) {
			basicInfoView.setFavorite(favorite);
		}
	}

	/**
	 * Used for the hardware back key: assistant sources launch the game after the activity
	 * finishes, and other sources just finish.
	 */
	private void exitActivity() {
		finish();
		if (source != null && (source.contains("Assistant") || source.contains("thirdparty-game-assistant") || "native-game-assistant".equals(source))) {
			NavigationHelper.launchGame(this, packageName);
			finish();
		} else {
			finish();
		}
	}

	public void showGifts() {
		// Loading is hidden on both paths; an empty or null gift list shows the empty view instead
		// of the header and the list.
		setLoadingVisible(false);
		if (gifts != null && gifts.size() > 0) {
			showEmptyView(false, NetworkUtil.checkNetwork(context));
			bindGameHeader(iconAddress, gameName, categoryName, gameSize,
					giftCount);
			showBasicInfo();
			GiftAdapter adapter = new GiftAdapter(context, gifts, source, false);
			adapter.setListener(new GiftsPageListener(this));
			giftList.setAdapter(adapter);
			// The clone is handed to saveGifts and the shared list is emptied, so each entry is
			// saved by one showGifts call only.
			ArrayList<AppGifInfo> giftcards = (ArrayList<AppGifInfo>) pendingGifts
					.clone();
			pendingGifts.clear();
			saveGifts(context, giftcards);
		} else {
			showEmptyView(true, NetworkUtil.checkNetwork(context));
		}

	}
	/**
	 * Performs two writes: the whole gift serialized by fastjson into gm_gift_list_string of the
	 * Game row matching packageName, and a one-element JSON array of selected fields passed to
	 * GameDetailData.updateGiftList. A failure in the first write is ignored silently, while the
	 * second write logs its error.
	 */
	public void saveGiftToDatabase( AppGifInfo gift ){
				ContentResolver resolver = getContentResolver();
				ContentValues values = new ContentValues();

				values.put("gm_gift_list_string",JSON.toJSONString(gift));

				try {
					// update only changes rows that already exist for this package; no row is
					// inserted when none matches.
					resolver.update(Game.CONTENT_URI, values,
							"gm_package_name=?",
							new String[] { packageName });
				} catch (Exception e) {
				}

				try {
					JSONObject myJsonObject = new JSONObject();
					Log.i("0000", "---myJsonObject---" + myJsonObject.toString());
					myJsonObject.put("id", gift.id);
					myJsonObject.put("name", gift.name);
					myJsonObject.put("amount", gift.amount);
					myJsonObject.put("claimedAmount", gift.claimedAmount);
					myJsonObject.put("remainder", gift.remainder);
					myJsonObject.put("start_date", gift.start_date);
					myJsonObject.put("end_date", gift.end_date);
					myJsonObject.put("tend_date", gift.tend_date);
					myJsonObject.put("code", gift.code);
					myJsonObject.put("isReceiving", gift.isReceiving);
					myJsonObject.put("description", gift.description);
					myJsonObject.put("button_status", gift.button_status);
					myJsonObject.put("button_text", gift.button_text);
					JSONArray mJsonArray = new JSONArray();
					mJsonArray.add(myJsonObject);
					Log.i("0000", "---test--test==" + mJsonArray.toString());
					GameDetailData.updateGiftList(context,
							mJsonArray.toString(), packageName);
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("0000", "---e---" + e.toString());
				}
	}

	protected synchronized void loadGiftsInBackground(final String _uid,
			final int variation) {
		new Thread(new GameFieldUpdater(this, _uid, variation)).start();
	}

	@Override
	protected void afterServiceReady(ServiceManager manager,
			int transactionType, Object... params) {
		super.afterServiceReady(manager, transactionType, params);
		// Only transaction 74 is handled; the casts rely on the argument order and types that
		// loadGifts passes to callAfterReady.
		switch (transactionType) {
		case 74:
			IApiService apiService = manager.getService(IApiService.class);
			try {
				apiService.getAppGift5((String) params[0], (String) params[1],
						(String) params[2], (Integer) params[3],
						new GameGiftsApiCallback(this));
			} catch (RemoteException e) {
			}
			break;
		}
	}

	/**
	 * Runs on every resume and is skipped for warm-up games. It creates the panel if none exists
	 * yet, which needs packageName, then refreshes it.
	 */
	public void refreshGameInfo() {
		if (!isWarmUpGame) {
			if (basicInfoView == null) {
				showBasicInfo();
			}
			if (basicInfoView != null) {
				basicInfoView.setGameName(gameName);
				basicInfoView.refresh(packageName);
			}
		}
	}

	public int queryFavorite() {
		// Returns 0 when the cursor is null or empty; otherwise it reads gm_favorite from the
		// first matching row only.
		int favorite = 0;
		ContentResolver resolver = getContentResolver();
		Cursor cursor = resolver.query(Game.CONTENT_URI,
				new String[] { "gm_favorite" },
				"gm_package_name=?", new String[] { packageName },
				null);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				int index = cursor.getColumnIndexOrThrow("gm_favorite");
				favorite = cursor.getInt(index);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return favorite;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_back:
			// For assistant sources, back goes home with initialSource, the source from launch
			// rather than any GIFTAREA override.
			if(source != null && (source.contains("Assistant") || source.contains("thirdparty-game-assistant") || "native-game-assistant".equals(source))){
				finish();
				NavigationHelper.backToHome(this, 0, initialSource);
			}else{
				finish();
			}
			break;
		case R.id.open_game:
			NavigationHelper.launchGame(this, packageName);
			finish();
			break;
		case R.id.search:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setClass(this, SearchActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: the layout is set before the views are bound, the intent is read and
		// the handler and uid are set up before loadGifts, because the request and the preloaded
		// path use them.
		setContentView(R.layout.activity_game_gifts);
		context = this;
		applyIntent(getIntent());
		imageLoader = ImageLoader.getInstance();
		handler = new GameGiftsHandler(this, this);
		statsReporter = AnalyticsTracker.getInstance();
		preferences = getSharedPreferences("share_preference_gameworld", Context.MODE_PRIVATE);
		uid = SimCard.getInstance(context).getUID(context);
		macAddress = SimCard.getInstance(context).getMacAdress(context);

		bindViews();
		updateAssistantButton();
		loadGifts();
	}

	@Override
	protected void onDestroy() {
		// Clears the handler's activityRef before releasing the basic-info view.
		if (handler != null && handler.activityRef != null) {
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
		// The back key is consumed here so exitActivity decides between launching the game and
		// just finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onMessageReceive(int messageId, Bundle args) {
		// Incoming messages are re-posted to the handler with args as their data, so they are
		// handled on the handler's thread.
		Message message = handler.obtainMessage(messageId);
		message.setData(args);
		message.sendToTarget();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent re-reads the extras and updates the button, but does not reload the gifts
		// or rebuild the header.
		applyIntent(intent);
		updateAssistantButton();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("000", "onResume ");
		refreshGameInfo();
	}
}
