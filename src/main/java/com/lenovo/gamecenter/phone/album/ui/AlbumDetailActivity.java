/*
 * Shows one game album as a paged, pull-to-refresh list below a banner header. onCreate and
 * onNewIntent read the album from the intent and call loadAlbum, which queues command 61 through
 * callAfterReady; afterServiceReady then asks the API service for a page with an
 * AlbumResultCallback that posts the reply to handler as a message. onDataLoaded takes such a
 * reply, turns each GameItem into a Game and appends it to games, briefGames and packageNames at
 * the same index. loadedCount, requesting and allLoaded are the shared paging state: they gate new
 * requests and decide how a reply is read. A one-key button starts downloads when the album holds
 * one to five games.
 */
package com.lenovo.gamecenter.phone.album.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.GameListAdapter;
import com.lenovo.gamecenter.phone.search.ui.SearchActivity;
import com.lenovo.gamecenter.phone.utils.DownloadRequest;
import com.lenovo.gamecenter.phone.utils.DownloadSource;
import com.lenovo.gamecenter.phone.utils.NavigationHelper;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.imageloader.core.DisplayImageOptions;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.imageloader.core.listener.PauseOnScrollListener;
import com.lenovo.gamecenter.platform.model.BriefGame;
import com.lenovo.gamecenter.platform.model.Download;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.model.Installed;
import com.lenovo.gamecenter.platform.parsejson.model.AlbumItem;
import com.lenovo.gamecenter.platform.parsejson.model.AlbumItemInfo;
import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;
import com.lenovo.gamecenter.platform.parsejson.model.CategoryItem;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AlbumDetailActivity extends BaseFragmentActivity implements
		View.OnClickListener, View.OnLongClickListener,
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	public static final String className = AlbumDetailActivity.class
			.getCanonicalName();
	private TextView titleView;
	private ImageButton searchButton;
	private ImageButton backButton;
	/**
	 * Read from the intent only for push entries (albumsType 3).
	 */
	private String lenovoId;
	/**
	 * Offset of the next page and the number of games held. Zero means the next reply is the first
	 * page, which AlbumResultCallback casts to AlbumItem and onDataLoaded uses to reset the lists;
	 * the callback reads this field directly.
	 */
	int loadedCount = 0;
	/**
	 * 1 restarts paging from the first item, 0 continues from loadedCount; stored by loadAlbum.
	 */
	private int refreshType = 0;
	GameListAdapter adapter;
	private TextView emptyText;
	private LinearLayout noDataLayout;
	private LinearLayout loadingLayout;
	/**
	 * Set by loadAlbum when it issues a request and cleared by AlbumResultCallback or by the
	 * RemoteException path in afterServiceReady. While it is true, loadAlbum sends nothing new.
	 */
	boolean requesting = false;
	private PullToRefreshBase.Mode refreshMode;
	private View headerView;
	private ViewStub emptyViewStub;
	private PullToRefreshListView listView;
	private boolean showLoading = false;
	/**
	 * Intent value 0 to 3 selects the stats action and source tag; -1, the default when the extra
	 * is absent, finishes the activity.
	 */
	private int albumsType;
	private String msgId = "";
	/**
	 * Source tag for downloads and statistics: a fixed tag without underscores for types 0 to 2,
	 * or the intent's own string for push entries.
	 */
	private String viewSource;
	private View oneKeyDownButton;
	/**
	 * Album title from the intent, used for the title bar and inside the composed source strings.
	 */
	private String albumName;

	/**
	 * Requests one page. With refreshType 1 the list allows pulling in both directions and paging
	 * restarts at offset 0; with 0 it asks for the page after loadedCount. Offline, nothing is
	 * requested and the retry layout is shown only while no game is loaded, so a list already on
	 * screen stays.
	 */
	final void loadAlbum(boolean showLoading, int refreshType) {
		this.showLoading = showLoading;
		this.refreshType = refreshType;
		if (refreshType == 1) {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			refreshMode = PullToRefreshBase.Mode.BOTH;
		}
		if (NetworkUtil.checkNetwork(this)) {
			if (showLoading) {
				// A ViewStub throws if inflated twice, so it is inflated only while loadingLayout
				// is still null; onCreate normally has done this already.
				if (loadingLayout == null) {
					if (emptyViewStub != null) {
						loadingLayout = (LinearLayout) emptyViewStub.inflate();
					}
				} else if (loadingLayout.getVisibility() != View.VISIBLE) {
					loadingLayout.setVisibility(View.VISIBLE);
				}
			}
			if (noDataLayout != null) {
				noDataLayout.setVisibility(View.GONE);
			}
			if (refreshType == 1) {
				loadedCount = 0;
				allLoaded = false;
			}
			// Once every item is loaded or a request is in flight, the toast and onRefreshComplete
			// path runs instead, which also ends the pull gesture.
			if (!allLoaded && !requesting) {
				requesting = true;
				// These arguments come back in afterServiceReady as params[0], params[1] and
				// params[2], in this order.
				callAfterReady(61, albumUuid, loadedCount, 21,
						this);
			} else {
				Toast.makeText(this, R.string.loading_completed,
						Toast.LENGTH_SHORT).show();
				listView.onRefreshComplete();
			}
		} else {
			if (noDataLayout != null && loadedCount == 0) {
				noDataLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The callback is bound to this activity and reports both success and failure back to it.
	 */
	private void requestAlbumApps(IApiService service, String uuid,
			int loadedCount, int type) throws RemoteException {
		service.getAlbumAppsByCategoryId(uuid, loadedCount, type,
				new AlbumResultCallback(AlbumDetailActivity.this));
	}

	/** The games. */
	ArrayList<Game> games = new ArrayList<Game>();
	/** The brief games passed on to the detail page. */
	private ArrayList<BriefGame> briefGames = new ArrayList<BriefGame>();
	/** The imageloader. */
	private final ImageLoader imageloader = ImageLoader.getInstance();

	/** The total count. */
	private int totalCount = 0;
	/** handler. */
	AlbumDetailHandler handler;

	/** In uuid. */
	private String albumUuid;

	/**
	 * Set by onDataLoaded once loadedCount reaches totalCount; loadAlbum stops requesting until a
	 * refreshType 1 call resets it.
	 */
	private boolean allLoaded = false;

	private AlbumLoadTask loadTask;

	/**
	 * Holds the package name of games.get(i) at index i; refreshItemState relies on this alignment
	 * to find a game by package.
	 */
	List<String> packageNames = new ArrayList<String>();

	// Refreshes the install and download state of the item with the given package name.
	final void refreshItemState(String pkgName) {
		// indexOf returns the first match, so with a duplicated package only the first copy is
		// refreshed.
		if (packageNames.contains(pkgName)) {
			int indexOf = packageNames.indexOf(pkgName);
			Game s = games.get(indexOf);
			Installed installed = DataCache.getInstance(this).getInstalled(
					s.mPackageName);
			s.mIsInstalled = AppUtil.isPackageInstall(this, s.mPackageName);
			// Missing cache entries become empty Installed and Download objects, so the adapter
			// gets no null here; mIsDownload tells the two download cases apart.
			s.mInstalled = installed == null ? new Installed() : installed;
			Download download = DataCache.getInstance(this).getDownload(
					s.mPackageName);
			if (download == null) {
				s.mIsDownload = false;
				download = new Download();
			} else {
				s.mIsDownload = true;
			}
			s.mDownload = download;
			adapter.updateItemState((AdapterView) listView.getRefreshableView(), pkgName, 2);
		}
	}

	/**
	 * Only non-empty arguments change the header, so a blank field keeps what an earlier call set.
	 * onCreate binds the intent's values and onDataLoaded rebinds from the server category on the
	 * first page.
	 */
	private void bindHeader(String banner, String remark, String showDate) {
		if (headerView != null) {
			if (!TextUtils.isEmpty(banner)) {
				ImageView mBannerView = (ImageView) headerView
						.findViewById(R.id.app_detail_albums_image);
				DisplayImageOptions thechoice = DisplayImageOptions
						.createSimple();
				DisplayImageOptions options = null;
				// The simple defaults are copied when present, and the same placeholder drawable
				// is used for an empty URI, while loading and on failure.
				options = (thechoice != null ? new DisplayImageOptions.Builder()
						.cloneFrom(thechoice) : new DisplayImageOptions.Builder())
						.showImageForEmptyUri(R.drawable.noimage)
						.showStubImage(R.drawable.noimage)
						.showImageOnFail(R.drawable.noimage).build();

				imageloader.displayImage(banner, mBannerView, options);

			}
			if (!TextUtils.isEmpty(remark)) {
				TextView mRemarkView = (TextView) headerView
						.findViewById(R.id.app_detail_albums_desc);

				mRemarkView.setText(remark);
			}
			if (!TextUtils.isEmpty(showDate)) {
				TextView mShowDateView = (TextView) headerView
						.findViewById(R.id.app_detail_albums_date);
				mShowDateView.setText(showDate);
			}
		}
	}

	/**
	 * Acts only for one to five games, the range in which onDataLoaded leaves the button visible.
	 * Each game whose getStatus() is 0 gets a download request that carries its list position.
	 */
	private void oneKeyDownload() {
		new StringBuilder().append("mAlbumName");
		if(games.size() >0 && games.size() <=5){
			// For example viewSource favoriteablum, albumName Racing and uuid a1 give
			// favoriteablum_Racing_a1; a push source is used unchanged.
			String source = viewSource + "_"+albumName+"_" + albumUuid;
			if(viewSource !=null && viewSource.contains("Push")){
				source = viewSource;
			}
		for(int i=0;i<games.size();i++){
			Game game = games.get(i);
			if( game.getStatus() == 0 ){
				DownloadRequest r = new DownloadRequest();
				DownloadSource s = new DownloadSource();
				s.from = source;
				s.position = i;
				r.game = game;
				r.source = s;
				UiUtils.startDownload(this, r);
			}
		}
		AnalyticsTracker mTracker = AnalyticsTracker.getInstance();
		mTracker.setParameter(1, "name", albumName);
		mTracker.trackEvent("Album", "OneKeyDownNum", null, (int) AppUtil.getCurrentMills());
		Log.d("analy", "category :Albumaciton :OneKeyDownNum");
		// Redraws the rows so they reflect the downloads just started.
		adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Handles command 61 queued by loadAlbum, casting the params back to String, Integer and
	 * Integer. A RemoteException sends the same message code, 17825794, as
	 * AlbumResultCallback.onFailure and clears requesting, since otherwise loadAlbum would refuse
	 * every later load.
	 */
	@Override
	protected void afterServiceReady(ServiceManager mServiceManager, int cmdId,
			Object... params) {
		super.afterServiceReady(mServiceManager, cmdId, params);
		switch (cmdId) {
		case 61:
			IApiService service = mServiceManager
					.getService(IApiService.class);
			try {
				requestAlbumApps(service, (String) params[0],
						(Integer) params[1], (Integer) params[2]);
			} catch (RemoteException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(17825794);
				requesting = false;
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Back, search, retry and one-key are the four handled views; other ids do nothing.
		switch (v.getId()) {
		case R.id.imagebutton_back:
			// For a push source the activity also navigates home through NavigationHelper after
			// finishing; onKeyDown does the same for the back key.
			if(viewSource !=null && viewSource.contains("Push")){
				finish();
				NavigationHelper.backToHome(this, 3, viewSource);
			}else{
				finish();
			}
			break;

		case R.id.imagebutton_search:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setClass(AlbumDetailActivity.this, SearchActivity.class);
			// REORDER_TO_FRONT brings an existing search activity forward instead of stacking a
			// new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			
			startActivity(intent);

			break;

		case R.id.layout_feedback_retry:
			if (loadingLayout != null
					&& loadingLayout.getVisibility() != View.VISIBLE) {
				loadingLayout.setVisibility(View.VISIBLE);
			}
			// refreshType 0 keeps loadedCount, so a retry resumes paging where it stopped rather
			// than restarting.
			loadAlbum(true, 0);
			break;
		case R.id.one_keydown_btn:
			oneKeyDownload();
			break;
		}

	}

	/**
	 * Wires the views, reads the album from the intent, then starts the first load with
	 * refreshType 1.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_detail_albums);
		handler = new AlbumDetailHandler(this, this);

		backButton = (ImageButton) findViewById(R.id.imagebutton_back);
		backButton.setOnClickListener(this);
		searchButton = (ImageButton) findViewById(R.id.imagebutton_search);
		searchButton.setOnClickListener(this);
		searchButton.setOnLongClickListener(this);
		titleView = (TextView) findViewById(R.id.label_title);

		Intent intent = getIntent();
		String albumdes = null;
		String albumbanner = null;
		String showDate = null;
		
		try {
			albumName = URLEncoder.encode(albumName, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			albumName = AppUtil.convertURL(albumName);
		} catch (Exception e) {
		}
		if (intent != null) {
			
			albumName = intent.getStringExtra("key_album_name");
			
			if (albumName != null && albumName.length() > 0) {
				titleView.setText(albumName);
			}
			albumsType = intent.getIntExtra("key_albums_type", -1);
			// finish() only schedules the close, so onCreate still runs to its end.
			if (albumsType == -1) {
				finish();
			}
			albumUuid = intent.getStringExtra("key_uuid");
			albumdes = intent.getStringExtra("key_ablums_des");
			albumbanner = intent.getStringExtra("key_ablums_banner");
			showDate = intent.getStringExtra("key_ablums_date");
		}

		emptyViewStub = (ViewStub) findViewById(R.id.loading_stub);
		// 网络出现错误时显示的页面
		noDataLayout = (LinearLayout) findViewById(R.id.layout_feedback_retry);
		noDataLayout.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setOnRefreshListener(this);
		LayoutInflater inflator = getLayoutInflater();
		// Inflated without a parent and added with addHeaderView, so the banner scrolls with the
		// list.
		headerView = inflator.inflate(R.layout.layout_app_albums_header, null);
		headerView.setClickable(false);
		
		bindHeader(albumbanner, albumdes, showDate);
		oneKeyDownButton = headerView.findViewById(R.id.one_keydown_btn);
		oneKeyDownButton.setOnClickListener(this);
		ListView lv = listView.getRefreshableView();
		lv.setSelector(android.R.color.transparent);
		lv.setOnItemClickListener(this);
		lv.addHeaderView(headerView);
		
		
		emptyText = new TextView(this);
		emptyText.setText(R.string.no_game);
		emptyText
				.setTextAppearance(this, R.style.grey_text_18_lenovo_condensed);
		emptyText.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams params1 = emptyText.getLayoutParams();
		int emptyheight = (int) getResources().getDimension(R.dimen.top_list_height);
		android.widget.AbsListView.LayoutParams l = new android.widget.AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, emptyheight);
		emptyText.setLayoutParams(l);
		emptyText.setPadding(0, 10, 0, 0);
		adapter = new GameListAdapter(this, games, lv);
		adapter.setStatsCategory("Album");
		// Each type sets the stats action and source tag. Stripping "_" from the tag leaves
		// underscores only as separators where the tag is later joined with the album name and
		// uuid.
		if(albumsType == 0){//精彩专辑
			adapter.setStatsAction("ChoiceAlbumDownNum");
			viewSource = "favorite_ablum";
			 if(viewSource !=null){ 
			 	viewSource = viewSource.replace("_", ""); 
			 }
		}else if(albumsType ==1){//top开发者
			adapter.setStatsAction("ChoiceTopDevDownNum");
			viewSource = "top_developer";
			 if(viewSource !=null){ 
			 	viewSource = viewSource.replace("_", ""); 
			 }
		}else if(albumsType ==2){//indexBanner
			adapter.setStatsAction("ChoiceIndexBannerEnter");
			viewSource = "index_banner";
			 if(viewSource !=null){ 
			 	viewSource = viewSource.replace("_", ""); 
			 }
		}else if(albumsType ==3){//push
			adapter.setStatsAction("ChoicePushEnter");
			// Push entries bring their own source string in key_view_source1, used without change.
			lenovoId = getIntent().getStringExtra("lenovoid");
			msgId = getIntent().getStringExtra("msgid");
			viewSource = getIntent().getStringExtra("key_view_source1");
		}
		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		// Inflated here, so loadAlbum's own inflate branch runs only if this one did not.
		if (emptyViewStub != null) {
			loadingLayout = (LinearLayout) emptyViewStub.inflate();
			if (loadingLayout.getVisibility() != View.VISIBLE) {
				loadingLayout.setVisibility(View.VISIBLE);
			}
		}

		// The lists start empty, so the first reply, at loadedCount 0, fills them from index 0.
		briefGames.clear();
		games.clear();

		loadAlbum(true, 1);

	}

	/**
	 * Cancels loadTask, drops the lists and the header, clears the handler's activityRef and
	 * releases the adapter. The lists are null afterwards, so no code may touch them past this
	 * point.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
		}
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
		if(packageNames != null){
			packageNames.clear();
			packageNames = null;
		}
		if(games != null){
			games.clear();
			games = null;
		}
		if(briefGames != null){
			briefGames.clear();
			briefGames = null;
		}
		// Stops any pending banner load into the header image before the header is dropped.
		imageloader.cancelDisplayTask((ImageView)headerView.findViewById(R.id.app_detail_albums_image));
		headerView = null;
		if(handler != null){
			if(handler.activityRef != null){
				handler.activityRef.clear();
			}
			handler=null;
		}
		if(adapter !=null){
			adapter.release();
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Rows before the games shift positions: position 1 returns early, and position 3 maps to
		// games.get(1) while key_index gets 2.
		if (position == 1) {
			return;
		}

		Game s = games.get(position - 2);
		
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.setPackage(AppUtil.getOwnPkgname(this));
		i.setAction("com.lenovo.gamecenter.action.GAMEDETAILACTIVITY");
		
		String SourceFrom = "";
		// Type 3 keeps the empty tag, so the source becomes for example _Racing_a1.
		if(albumsType == 0){//精彩专辑
			SourceFrom = "favorite_ablum";
		}else if(albumsType ==1){//top开发者
			SourceFrom = "top_developer";
		}else if(albumsType ==2){//indexBanner
			SourceFrom = "index_banner";
		}
		
		if(SourceFrom !=null){
			SourceFrom = SourceFrom.replace("_", "");
		}
		StringBuffer sourceBuf = new StringBuffer();
		sourceBuf.append(SourceFrom).append("_").append(albumName).append("_").append(albumUuid);
		
		i.putExtra("key_view_source1", sourceBuf.toString());
		i.putExtra("key_view_source2", albumName);
		i.putExtra("key_index", position-1);
		i.putExtra("key_package_name", s.mPackageName);
		i.putExtra("key_game_name", s.mGameName);
		i.putExtra("key_icon_addr", s.mIconAddr);
		// The whole briefGames list is passed, in the same order as games.
		i.putExtra("key_source_list", briefGames);
		i.putExtra("key_version_code", s.mVersionCode);
		startActivity(i);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is consumed here and behaves like the back button in onClick.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(viewSource !=null && viewSource.contains("Push")){
				finish();
				NavigationHelper.backToHome(this, 3, viewSource);
			}else{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onLongClick(View v) {

		UiUtils.showTipToast(this, v);
		return true;
	}

	/**
	 * Re-posts to handler with the same what code and the bundle as data, so the message is
	 * handled on handler's thread.
	 */
	@Override
	public void onMessageReceive(int what, Bundle extras) {
		Message message = handler.obtainMessage(what);
		message.setData(extras);
		handler.sendMessage(message);
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		if (intent != null) {
			albumName = intent.getStringExtra("key_album_name");
			if (albumName != null && albumName.length() > 0) {
				titleView.setText(albumName);
			}
			albumsType = intent.getIntExtra("key_albums_type", -1);
			if (albumsType == -1) {
				finish();
			}
			albumUuid = intent.getStringExtra("key_uuid");
		}
		
		if(albumsType == 0){//精彩专辑
			adapter.setStatsAction("ChoiceAlbumDownNum");
			viewSource = "favorite_ablum";
			 if(viewSource !=null){ 
			 	viewSource = viewSource.replace("_", ""); 
			 }
		}else if(albumsType ==1){//top开发者
			adapter.setStatsAction("ChoiceTopDevDownNum");
			viewSource = "top_developer";
			 if(viewSource !=null){ 
			 	viewSource = viewSource.replace("_", ""); 
			 }
		}else if(albumsType ==2){//indexBanner
			adapter.setStatsAction("ChoiceIndexBannerEnter");
			viewSource = "index_banner";
			 if(viewSource !=null){ 
			 	viewSource = viewSource.replace("_", ""); 
			 }
		}else if(albumsType ==3){//push
			adapter.setStatsAction("ChoicePushEnter");
			lenovoId = getIntent().getStringExtra("lenovoid");
			msgId = getIntent().getStringExtra("msgid");
			viewSource = getIntent().getStringExtra("key_view_source1");
		}
		
		// The old list is dropped before loading the album named by the new intent from its first
		// item.
		games.clear();
		packageNames.clear();
		briefGames.clear();
		adapter.notifyDataSetChanged();
		loadAlbum(true, 1);
		
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * Both pull directions post code 17825795 with obj false; arg1 is 1 here and 0 for pull-up,
	 * the same values loadAlbum takes as refreshType.
	 */
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		Message message = new Message();
		message.obj = false;
		message.arg1 = 1;
		message.what = 17825795;
		handler.sendMessage(message);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		Message message = new Message();
		message.obj = false;
		message.arg1 = 0;
		message.what = 17825795;
		handler.sendMessage(message);
	}
	
	/**
	 * Games may have changed state while the activity was stopped, so each one rereads its
	 * download state and the list is redrawn.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		for (Game game : games) {
			game.updateDownloadState(this);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Applies one reply. On the first page res is an AlbumItem: the lists are reset, totalCount is
	 * taken, the adapter source and header are set and an entry event is tracked. Later pages are
	 * CategoryItem lists appended behind it. A null res leaves the lists as they are and only
	 * updates the visible state.
	 */
	public void onDataLoaded(BaseInfo res) {
		if (loadingLayout != null
				&& loadingLayout.getVisibility() != View.GONE) {
			loadingLayout.setVisibility(View.GONE);
		}
		if (res != null) {
			List<GameItem> gameList = null;
			// Uses the same loadedCount test that AlbumResultCallback.onSuccess used to choose the
			// cast.
			if (loadedCount == 0) {

				gameList = ((AlbumItem) res).getDatalist();
				totalCount = ((AlbumItem) res).getAllcount();
				packageNames.clear();
				games.clear();
				briefGames.clear();
				titleView.setText(albumName);
				Log.i("push", "===mViewSource1======"+viewSource);
				// Push sources reach the adapter unchanged; others become tag_name_uuid, for
				// example favoriteablum_Racing_a1.
				if(viewSource !=null && viewSource.contains("Push")){
					adapter.setViewSource(viewSource);
				}else{
					adapter.setViewSource(viewSource+"_"+albumName+"_"+albumUuid);
				}
					AlbumItemInfo c = ((AlbumItem) res).getCategory();
					if (c != null) {
						bindHeader(c.getBanner(), c.getRemark(), c.getShowDate());
						// The server's category name replaces the intent title set just above.
						titleView.setText(c.getName());
					}
				
				AnalyticsTracker mTracker = AnalyticsTracker.getInstance();
				mTracker.setParameter(1, "catId", albumUuid);
				mTracker.setParameter(5, "source", viewSource);
				mTracker.trackEvent("Album", "ChoiceAlbumEnter", albumName, (int) AppUtil.getCurrentMills());
			}else{
				gameList = ((CategoryItem) res).getDatalist();
			}
			if(gameList !=null){
				if(gameList.size()>0){
					for (GameItem gi : gameList) {
						UiUtils.getInstance();
						Game s = UiUtils.toGame(gi);
						String pkgname = s.getPackageName();
						// Each game gets the same install and download state merge as in
						// refreshItemState.
						Installed installed = DataCache.getInstance(this)
								.getInstalled(pkgname);
						if (installed == null) {
							installed = new Installed();
						}
						s.mIsInstalled = AppUtil.isPackageInstall(this,
								pkgname);
						s.mInstalled = installed;
						Download download = DataCache.getInstance(this)
								.getDownload(pkgname);
						if (download == null) {
							s.mIsDownload = false;
							download = new Download();
						} else {
							s.mIsDownload = true;
						}
						s.mDownload = download;
						BriefGame briefgame = new BriefGame();
						briefgame.setGameName(s.getName());
						briefgame.setIconAddr(s.getIconAddr());
						briefgame.setPackageName(pkgname);
						briefgame.setVersionCode(s.getVersioncode());
						// briefGames, packageNames and games grow together, keeping one index per
						// game.
						briefGames.add(briefgame);
						packageNames.add(s.getPackageName());
						games.add(s);
					}
					// An empty page leaves loadedCount unchanged, so the next request asks for the
					// same offset.
					loadedCount = games.size();
				}
				if (adapter != null)
					adapter.notifyDataSetChanged();
			}
		}
		
		// The one-key button is hidden for more than five games or none, the counts oneKeyDownload
		// ignores.
		if(games.size() >5 || games.size() == 0){
			oneKeyDownButton.setVisibility(View.GONE);
		}
		
		if (games.size() > 0) {
			if (noDataLayout != null
					&& noDataLayout.getVisibility() != View.GONE) {
				noDataLayout.setVisibility(View.GONE);
			}
			if (listView != null
					&& listView.getVisibility() != View.VISIBLE)
				listView.setVisibility(View.VISIBLE);
		} else {
			// With no games, the empty layout shows the network error state when offline and the
			// no-data state otherwise, and takes the list's place.
			if(!NetworkUtil.checkNetwork(this)){
				UiUtils.setEmptyState(noDataLayout, Constants.EmptySate.NetError , -1);
			}else{
				UiUtils.setEmptyState(noDataLayout, Constants.EmptySate.NoData , -1);
			}
			if (noDataLayout != null
					&& noDataLayout.getVisibility() != View.VISIBLE) {
				noDataLayout.setVisibility(View.VISIBLE);
			}

			if (listView != null && listView.getVisibility() != View.GONE)
				listView.setVisibility(View.GONE);
		}
		
		if (listView != null) {
			listView.onRefreshComplete();
		}
		
		// Paging stops once the offset reaches the server total. For example, with 30 in total, 20
		// loaded leaves it false and 30 loaded sets it true. A reply without data ends nothing.
		allLoaded = (res != null && loadedCount >= totalCount) ? true : false;
	}

	/**
	 * Repeats the visibility steps at the end of onDataLoaded without touching the lists,
	 * loadedCount or allLoaded.
	 */
	public void updateViewState() {
		if (loadingLayout != null
				&& loadingLayout.getVisibility() != View.GONE) {
			loadingLayout.setVisibility(View.GONE);
		}
		
		if(games.size() >5 || games.size() == 0){
			oneKeyDownButton.setVisibility(View.GONE);
		}
		
		if (games.size() > 0) {
			if (noDataLayout != null
					&& noDataLayout.getVisibility() != View.GONE) {
				noDataLayout.setVisibility(View.GONE);
			}
			if (listView != null
					&& listView.getVisibility() != View.VISIBLE)
				listView.setVisibility(View.VISIBLE);
		} else {
			if(!NetworkUtil.checkNetwork(this)){
				UiUtils.setEmptyState(noDataLayout, Constants.EmptySate.NetError , -1);
			}else{
				UiUtils.setEmptyState(noDataLayout, Constants.EmptySate.NoData , -1);
			}
			if (noDataLayout != null
					&& noDataLayout.getVisibility() != View.VISIBLE) {
				noDataLayout.setVisibility(View.VISIBLE);
			}

			if (listView != null && listView.getVisibility() != View.GONE)
				listView.setVisibility(View.GONE);
		}
		
		if (listView != null) {
			listView.onRefreshComplete();
		}
		
	}
	
}
