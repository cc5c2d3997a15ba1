/*
 * Shows a paged list of games for one home tab, picked by the "pos" extra, which sets the
 * requested fun-app type and the view-source suffix. A load runs loadData or onRefresh, then
 * requestPage, then callAfterReady with action 1006. afterServiceReady then asks IApiService for
 * 12 rows from startIndex. onDataLoaded merges each page into games and briefGames, rebuilds
 * packageIndex and advances startIndex until allCount is reached. games and briefGames are filled
 * together in row order, and packageIndex maps packages back to those rows. Messages from
 * onMessageReceive go to HomeHandler3, updateGameState redraws one row by package name, and
 * refreshVisibleGames rechecks every row on resume.
 */
package com.lenovo.gamecenter.phone.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.GameListAdapter;
import com.lenovo.gamecenter.phone.utils.HomeTabTitles;
import com.lenovo.gamecenter.phone.utils.NavigationHelper;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.imageloader.core.listener.PauseOnScrollListener;
import com.lenovo.gamecenter.platform.model.BriefGame;
import com.lenovo.gamecenter.platform.model.Download;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.model.Installed;
import com.lenovo.gamecenter.platform.parsejson.model.CategoryItem;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.service.aidl.Result;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFunActivity extends BaseFragmentActivity implements
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    public static final String CANONICAL_NAME = HomeFunActivity.class
            .getCanonicalName();
    /**
     * Entry source from "key_view_source1". A value containing "Push" replaces the adapter's view
     * source. "Push" or "Assistant" makes the back key also return to the home screen.
     */
    String viewSource;
    String tag = "HomeFunActivity";
    /**
     * Receives every message posted by onMessageReceive; its messages list is cleared in
     * onDestroy.
     */
    HomeHandler3 handler;
    // view-source suffix reported for each tab position
    private final String[] sourceSuffixes = {"_Crack", "_Net", "", "_New"};
    // fun-app type requested for each tab position
    private static final int[] TAB_POSITIONS = {0, 1, 3, 5};
    private String suffix = null;
    /**
     * Type passed to getFunAppsByType; it stays 0 when "pos" is outside the tab table.
     */
    private int funType;
    /**
     * Offset of the next page request. After each load it equals the number of rows held.
     */
    private int startIndex = 0;
    /**
     * Total row count reported by the last page; paging stops once startIndex reaches it.
     */
    private int allCount = 0;
    /**
     * Once true, loadData shows a toast instead of requesting; onNewIntent and onDestroy reset it.
     */
    private boolean loadFinished = false;
    private UiUtils uiHelper;
    private ImageLoader imageLoader;
    private ImageButton searchButton;
    private ImageButton backButton;
    private TextView titleView;
    private PullToRefreshListView listView;
    /**
     * Maps a package name to its row index in games and is rebuilt after each page.
     * updateGameState uses it to find the row, and an index of -1 selects pendingGame.
     */
    private final HashMap<String, Integer> packageIndex = new HashMap<String, Integer>();
    /**
     * True for a first load, which shows the status layout; false for a pull, which ends with
     * listView.onRefreshComplete.
     */
    boolean isRefreshing = false;
    private ViewStub statusStub;
    private ViewStub emptyStub;
    private LinearLayout statusLayout;
    private LinearLayout emptyLayout;
    private ArrayList<Game> games;
    private ArrayList<BriefGame> briefGames;
    private GameListAdapter adapter;
    /**
     * Stats action for the adapter, set by reportTabEntry; tab 2 leaves the previous value in
     * place.
     */
    private String downNumKey;
    private Game pendingGame = null;
    private View overlayView;
    private LinearLayout actionContainer;
    private TextView statusText;
    private Button actionButton;
    private ProgressBar progressBar;

    /**
     * REORDER_TO_FRONT brings an existing search screen forward instead of stacking another one,
     * and setPackage keeps the intent inside this app.
     */
    final void openSearch() {
        Intent intent = new Intent();
        intent.setAction("com.lenovo.gamecenter.phone.action.SEARCHACTIVITY");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setPackage(getPackageName());
        startActivity(intent);
    }

    /**
     * Maps the tab position to an entry event name and, for tabs 0, 1 and 3, to the download-count
     * key; other positions report "CrackEnter". It must run before initViews, which hands
     * downNumKey to the adapter.
     */
    private void reportTabEntry(int position) {
        String pageNameSec = null;
        switch (position) {
            case 0:
                pageNameSec = "CrackEnter";
                downNumKey = "CrackDownNum";
                break;
            case 1:
                pageNameSec = "NetGameEnter";
                downNumKey = "NetGameDownNum";
                break;
            case 2:
                pageNameSec = "MagicEnter";
                break;
            case 3:
                pageNameSec = "NewArrivalEnter";
                downNumKey = "NewArrivalDownNum";
                break;
            default:
                pageNameSec = "CrackEnter";
        }
        AnalyticsTracker.getInstance().setParameter(5, "source", viewSource);
        AnalyticsTracker.getInstance().trackEvent("FirstPage", pageNameSec, null, (int) AppUtil.getCurrentMills());
    }

    /**
     * Started from the application context, so FLAG_ACTIVITY_NEW_TASK is needed. It passes the row
     * index, the game's identity and the whole briefGames list. The view source is "FirstPage"
     * plus the tab suffix, e.g. "FirstPage_Net" for tab 1.
     */
    private void openGameDetail(int paramInt,
                                String paramString1,
                                int paramInt2,
                                String paramString2,
                                String paramString3,
                                ArrayList<BriefGame> paramArrayList) {
        Context context = GameWorld.getApplication()
                .getApplicationContext();
        Intent localIntent = new Intent();
        localIntent.addCategory(Intent.CATEGORY_DEFAULT);
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent
                .setPackage(GameWorld.getApplication().getPackageName());
        localIntent
                .setAction("com.lenovo.gamecenter.action.GAMEDETAILACTIVITY");
        localIntent.putExtra("key_view_source1", new StringBuilder().append(
                "FirstPage").append(suffix).toString());
        localIntent.putExtra("key_index", paramInt);
        localIntent.putExtra("key_package_name", paramString1);
        localIntent.putExtra("key_version_code", paramInt2);
        localIntent.putExtra("key_game_name", paramString2);
        localIntent.putExtra("key_icon_addr", paramString3);
        localIntent.putExtra("key_source_list", paramArrayList);
        context.startActivity(localIntent);
    }

    /**
     * Called from onCreate and onNewIntent. Each call binds the header and list listeners again
     * and replaces games, briefGames and the adapter with new ones. It then starts a first load
     * with loadData(true).
     */
    private void initViews(Intent intent, int tabPosition) {
        String label = intent.getStringExtra("key_category_name");
        searchButton = (ImageButton) findViewById(R.id.btn_search2);
        searchButton.setOnClickListener(new SearchClickListener(this));
        backButton = (ImageButton) findViewById(R.id.btn_back2);
        backButton.setOnClickListener(new BackClickListener(this));
        titleView = (TextView) findViewById(R.id.title_text2);
        // Uses the "key_category_name" label when present, otherwise the tab title for "pos"; e.g.
        // pos 1 with no label shows the string at HomeTabTitles.titleIds[1].
        String title = (label == null || label.length() == 0) ? getString(HomeTabTitles.titleIds[intent
                .getIntExtra("pos", 0)]) : label;
        titleView.setText(title);
        listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh);
        listView.setOnRefreshListener(this);
        ListView refreshableView = listView.getRefreshableView();
        refreshableView.setOnItemClickListener(this);
        refreshableView.setSelector(android.R.color.transparent);
        // Image loading keeps going during a normal scroll but pauses during a fling.
        refreshableView
                .setOnScrollListener(new PauseOnScrollListener(ImageLoader
                        .getInstance(), false, true));
        games = new ArrayList<Game>();
        briefGames = new ArrayList<BriefGame>();
        adapter = new GameListAdapter(this, games, "FirstPage", downNumKey,
                refreshableView);
        adapter.setStatsCategory("FirstPage");
        adapter.setStatsAction(downNumKey);
        // Push entries keep their own source, so downloads count toward the push rather than
        // toward "FirstPage" plus the suffix.
        String source = "FirstPage" + suffix;
        if (!TextUtils.isEmpty(viewSource) && viewSource.contains("Push")) {
            source = viewSource;
        }
        adapter.setViewSource(source);
        loadData(true);
    }

    /**
     * Asynchronous; the page arrives through a FunAppsCallback bound to this activity.
     */
    private void requestFunApps(IApiService apiService, int type,
                                int startIndex, int numPageSize) throws RemoteException {
        apiService.getFunAppsByType(type, startIndex, numPageSize,
                new FunAppsCallback(this));
    }

    final void updateGameState(String pkgName) {
        Log.d(tag, "updateView >> packageName : " + pkgName);
        // Packages that are not in the current list are ignored.
        if (packageIndex.isEmpty() || !packageIndex.containsKey(pkgName)) {
            return;
        }
        int position = packageIndex.get(pkgName);
        try {
            // Refreshes install and download state from DataCache; a missing download becomes an
            // empty Download with mIsDownload false.
            Game game = position == -1 ? pendingGame : games.get(position);
            Installed installed = DataCache.getInstance(this).getInstalled(
                    game.getPackageName());
            game.mIsInstalled = AppUtil.isPackageInstall(this,
                    game.getPackageName());
            game.mInstalled = installed == null ? new Installed() : installed;
            Download download = DataCache.getInstance(this).getDownload(
                    game.getPackageName());
            if (download == null) {
                game.mIsDownload = false;
                download = new Download();
            } else {
                game.mIsDownload = true;
            }
            game.mDownload = download;
            if (position == -1) {
                // Only a percentage within 0 to 100 moves the bar.
                if (game.mDownload.mPercentage >= 0
                        && game.mDownload.mPercentage <= 100) {
                    progressBar.setProgress(game.mDownload.mPercentage);
                }
                uiHelper.updateButtonByStatus(game.getStatus(),
                        actionButton, actionButton, actionContainer,
                        statusText);
            } else {
                // Listed rows are redrawn through the adapter, found by package name.
                adapter.updateItemState((AdapterView<?>) listView.getRefreshableView(), pkgName, 1);
            }
        } catch (Exception e) {
            Log.d(tag, "update view error.", e);
        }
    }

    /**
     * The stub is inflated once, on the first show, and the layout is kept because a ViewStub can
     * be inflated only one time. Hiding before that does nothing.
     */
    private void setLoadingVisible(final boolean visible) {
        if (visible) {
            if (statusLayout != null) {

                if (statusLayout.getVisibility() != View.VISIBLE) {
                    statusLayout.setVisibility(View.VISIBLE);
                }
            } else if (statusStub != null) {

                statusLayout = (LinearLayout) statusStub.inflate();
                statusLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (statusLayout != null) {
                statusLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the same lazy inflation as setLoadingVisible. In network mode the empty view shows the
     * network-error state and gets a RetryClickListener2; otherwise it shows the no-data state.
     */
    private void setEmptyVisible(final boolean visible, final boolean isNetWork) {
        Log.d(tag, "setEmptyView >> visible : " + visible
                + "  ; isNetWork : " + isNetWork);
        if (visible) {
            if (emptyLayout != null) {

                if (emptyLayout.getVisibility() != View.VISIBLE) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                emptyLayout = (LinearLayout) emptyStub.inflate();
                emptyLayout.setVisibility(View.VISIBLE);
            }
            if (isNetWork) {
                UiUtils.setEmptyState(emptyLayout, Constants.EmptySate.NetError,
                        -1);
                emptyLayout
                        .setOnClickListener(new RetryClickListener2(this));
            } else {
                UiUtils.setEmptyState(emptyLayout, Constants.EmptySate.NoData, -1);
            }
        } else {
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Runs on resume and redraws each row whose status UiUtils reports as changed. A failure in
     * the row loop is logged, and the overlay update below still runs.
     */
    private void refreshVisibleGames() {
        try {
            if (games != null && !games.isEmpty()) {
                int size = games.size();
                for (int i = 0; i < size; i++) {
                    Game game = games.get(i);
                    if (UiUtils.hasStatusChanged(this, game)) {
                        int position = overlayView != null ? 2 : 1;
                        adapter.updateItemState((AdapterView<?>) listView.getRefreshableView(),
                                game.mPackageName, position);
                    }
                }
            }
        } catch (Exception e) {
            Log.d(tag, "refresh home ui error.", e);
        }
        // The overlay's bar and button change only when pendingGame's status changed; a missing
        // download counts as 0 percent.
        if (overlayView != null && pendingGame != null) {
            if (UiUtils.hasStatusChanged(this, pendingGame)) {
                progressBar.setProgress(pendingGame.mDownload != null ? pendingGame.mDownload.mPercentage
                        : 0);
                uiHelper.updateButtonByStatus(pendingGame.getStatus(),
                        actionButton, actionButton, actionContainer,
                        statusText);
            }
        }
    }

    /**
     * The guard keeps paging from requesting beyond allCount.
     */
    final void loadData(boolean isInit) {
        if (loadFinished) {// 已加载了全部数据
            Toast.makeText(this, R.string.tip_loading_finished, Toast.LENGTH_SHORT)
                    .show();
        } else {
            requestPage(isInit);
        }
    }

    /**
     * Only a first load shows the loading layout, and every load hides the empty view first. The
     * request waits until the service is ready, then continues in afterServiceReady under action
     * 1006.
     */
    private void requestPage(final boolean isInit) {
        this.isRefreshing = isInit;
        if (isRefreshing) {
            setLoadingVisible(true);
        }
        setEmptyVisible(false, true);

        callAfterReady(1006,
                new Object[]{funType});

    }

    /**
     * Handles one page. With allCount 30 and 12 rows per page, startIndex goes 12, 24, 30, and
     * loadFinished becomes true after the third page. A null result leaves the lists unchanged but
     * still ends the loading UI.
     */
    public void onDataLoaded(final Result result) {
        Log.d(tag, "doRefresh.......");

        if (result != null) {
            // An offset of 0 means a first load, so earlier rows, brief entries and indices are
            // dropped before adding.
            if (startIndex == 0) {
                games.clear();
                if (briefGames != null)
                    briefGames.clear();
                if (!packageIndex.isEmpty()) {
                    packageIndex.clear();
                }
            }
            CategoryItem datas = (CategoryItem) result.getSerializableResult();
            if (datas != null) {
                allCount = datas.getAllcount();
                for (GameItem gameItem : datas.getDatalist()) {
                    Game game = UiUtils.getInstance().toGame(gameItem);

                    // Each row gets its current install and download state from DataCache before
                    // it is shown.
                    Installed installed = DataCache.getInstance(this)
                            .getInstalled(game.getPackageName());
                    game.mIsInstalled = AppUtil.isPackageInstall(this,
                            game.getPackageName());
                    game.mInstalled = installed == null ? new Installed()
                            : installed;
                    Download download = DataCache.getInstance(this)
                            .getDownload(gameItem.getPackageName());
                    if (download == null) {
                        game.mIsDownload = false;
                        download = new Download();
                    } else {
                        game.mIsDownload = true;
                    }
                    game.mDownload = download;
                    games.add(game);

                    // Each BriefGame is added in the same order as its game, so briefGames lines
                    // up with the row index passed to the detail screen.
                    BriefGame briefGame = new BriefGame();
                    briefGame.setGameName(game.getName());
                    briefGame.setIconAddr(game.getIconAddr());
                    briefGame.setPackageName(game.getPackageName());
                    briefGame.setVersionCode(game.getVersioncode());
                    briefGames.add(briefGame);

                }
            }
        }
        if (isRefreshing) {
            if (statusLayout != null && statusLayout.getVisibility() != View.GONE) {
                statusLayout.setVisibility(View.GONE);
            }
        }
        // Rebuilt from the whole list. With a package at rows 3 and 10, the later put wins and the
        // package maps to 10.
        packageIndex.clear();
        startIndex = games.size();
        try {
            if (startIndex > 0) {
                int size = games.size();
                for (int i = 0; i < size; i++) {
                    packageIndex.put(games.get(i).getPackageName(), i);
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.d(tag, "do refresh error.", e);
        }

        // Taken from the rows held, so duplicates do not make the next offset smaller than
        // games.size(). For example, 12 rows with one repeated package give 12.
        startIndex = games.size();
        // This flag dates from before the page, so this branch runs for a pull made after
        // everything was loaded, which bypasses loadData's guard.
        if (loadFinished) {
            listView.onRefreshComplete();
            Toast.makeText(this, R.string.tip_loading_finished, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // With no rows the flag stays false, so a later load can still run.
            if (startIndex != 0) {
                loadFinished = startIndex >= allCount ? true : false;
            }
            Log.d(tag, "mLoadFinished : " + loadFinished + " ; mAllnum : "
                    + allCount + " ; mStart : " + startIndex);

            // First loads already hid the status layout above; only pulls need the refresh header
            // closed.
            if (!isRefreshing) {
                listView.onRefreshComplete();
            }
            // No rows, including after a null result, shows the network-error empty view with its
            // retry listener.
            if (startIndex > 0) {
                setEmptyVisible(false, true);
            } else {
                setEmptyVisible(true, true);
            }
        }
    }

    /**
     * Only action 1006 is handled, and it asks for 12 rows from startIndex. A RemoteException goes
     * to onDataLoaded(null), so the loading UI ends and the error view appears when no rows are
     * held.
     */
    @Override
    protected void afterServiceReady(ServiceManager serviceManager,
                                     int intentAction, Object... args) {
        super.afterServiceReady(serviceManager, intentAction, args);
        switch (intentAction) {
            case 1006:
                IApiService apiService = serviceManager.getService(IApiService.class);
                try {
                    requestFunApps(apiService, funType, startIndex, 12);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    onDataLoaded(null);
                }
                break;
        }

    }

    /**
     * The stubs are found, and funType, suffix and downNumKey are set, before initViews. Its first
     * load shows the stubs, and the adapter and the request use those values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_fun_main);
        imageLoader = ImageLoader.getInstance();
        uiHelper = UiUtils.getInstance();
        statusStub = (ViewStub) findViewById(R.id.status_bottom);
        emptyStub = (ViewStub) findViewById(R.id.empty_bottom);
        Intent intent = getIntent();
        int pos = intent.getIntExtra("pos", 0);

        viewSource = intent.getStringExtra("key_view_source1");
        Log.d(tag, "onCreate >> mViewSource1 : " + viewSource);
        handler = new HomeHandler3(this, this);
        // E.g. pos 3 gives type 5 and suffix "_New".
        if (pos >= 0 && pos < TAB_POSITIONS.length) {
            funType = TAB_POSITIONS[pos];
            suffix = sourceSuffixes[pos];
        }

        reportTabEntry(pos);
        initViews(intent, pos);
    }

    /**
     * Resets paging state, clears queued handler messages and both lists, and releases the
     * adapter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadFinished = false;
        if (handler.messages != null) {
            handler.messages.clear();
        }
        if (briefGames != null) {
            briefGames.clear();
        }
        if (games != null) {
            games.clear();
        }
        packageIndex.clear();
        startIndex = 0;
        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * The row position is passed as the index and briefGames as the source list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        Log.d(tag, "onItemClick >> position : " + pos);
        Game game = (Game) parent.getAdapter().getItem(pos);
        openGameDetail(pos, game.mPackageName, game.mVersionCode,
                game.mGameName, game.mIconAddr, briefGames);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Entries from a push or the Assistant also open the home screen after finishing.
            // Returning true consumes the back key only.
            if (!TextUtils.isEmpty(viewSource) && (viewSource.contains("Push") || "Assistant".equals(viewSource))) {
                finish();
                NavigationHelper.backToHome(HomeFunActivity.this,0,viewSource);
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hands the message to HomeHandler3 with the type as what and the bundle as data, so it is
     * handled on the handler's thread.
     */
    @Override
    public void onMessageReceive(int type, Bundle data) {
        Log.d(tag, "onMessageReceive >> msgType : " + type);
        Message message = handler.obtainMessage(type);
        message.setData(data);
        message.sendToTarget();
    }

    /**
     * Reuses this instance for a new tab or source. It resets startIndex and loadFinished so that
     * initViews loads from the first page again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            int position = 0;
            if (intent != null) {
                viewSource = intent.getStringExtra("key_view_source1");
                position = intent.getIntExtra("pos", 0);
            }
            Log.d(tag, "onNewIntent >> mViewSource1 : " + viewSource);
            if (position >= 0 && position < TAB_POSITIONS.length) {
                funType = TAB_POSITIONS[position];
                suffix = sourceSuffixes[position];
            }
            reportTabEntry(position);
            startIndex = 0;
            loadFinished = false;
            initViews(intent, position);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Does not reset startIndex, so a pull requests the next page at the current offset and
     * appends it. It also skips loadData's finished check.
     */
    @Override
    public void onRefresh(
            PullToRefreshBase<ListView> refreshView) {
        requestPage(false);

    }

    /**
     * Catches install and download changes made while this screen was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshVisibleGames();
    }

}
