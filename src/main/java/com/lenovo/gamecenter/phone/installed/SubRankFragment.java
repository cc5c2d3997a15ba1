/*
 * Shows one rank category as a pull-to-refresh game list, loading pages of 21 games from the API
 * service and keeping each row's install and download state current. loadData2 is the single entry
 * point: it stores the load mode, where 0 appends from the current list size and 1 restarts from
 * offset zero. It then passes request 1003 to callAfterReady, and afterServiceReady sends the
 * request with a RankApiCallback. The callback converts the response into games and brief games,
 * merges them, and posts a message so that onDataLoaded or onLoadFailed updates the views, the
 * offset, the package index and the end flag. The category must be set before the view is built.
 */
package com.lenovo.gamecenter.phone.installed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.gamecenter.phone.custom.GameListAdapter;
import com.lenovo.gamecenter.phone.detail.ui.GameDetailActivity;
import com.lenovo.gamecenter.phone.utils.UiUtils;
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
import com.lenovo.gamecenter.platform.parsejson.model.GameListInfo;
import com.lenovo.gamecenter.platform.parsejson.model.SpecialCategoryItem;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.ui.fragment.BaseFragment;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.gamecenter.platform.widgets.animationadpater.AlphaInAnimationAdapter;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Show the game rank List.
 */
public class SubRankFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    public static final String CANONICAL_NAME =
            SubRankFragment.class.getCanonicalName();
    private ViewStub emptyViewStub;
    private LinearLayout emptyView;
    private ViewStub loadingStub;
    private LinearLayout retryView;
    /**
     * Package-private because RankHandler closes its pull indicator directly.
     */
    PullToRefreshListView refreshListView;
    private View footerView;
    GameListAdapter adapter;
    private PauseOnScrollListener scrollListener;
    private PullToRefreshBase.Mode refreshMode;
    private UpdateInstalledTask loadTask;
    /**
     * Created in initContentView; every load result and state update reaches the views through it.
     */
    RankHandler handler;
    private boolean showLoading;
    private Context appContext = null;
    String category = null;
    /**
     * Maps a package name to its position in games. It is rebuilt only in onDataLoaded, so
     * updateGameState still checks that the position is inside the list.
     */
    final HashMap<String, Integer> packageIndex = new HashMap<String, Integer>();
    final ArrayList<Game> games = new ArrayList<Game>();
    private Toast toast = null;
    /**
     * Start position of the next request: 0 for a refresh, otherwise the number of games already
     * held.
     */
    private int offset = 0;
    /**
     * Set once the list holds at least allCount games. After that, a pull only shows the
     * no-more-data toast. A refresh clears the flag, but only after the early end check in
     * loadData2.
     */
    private boolean reachedEnd = false;
    /**
     * Slim copy of games in the same order. The whole list goes to the detail screen when an item
     * is clicked.
     */
    private final ArrayList<BriefGame> briefGames = new ArrayList<BriefGame>();
    private boolean firstVisibleHandled = false;
    /**
     * True only for the first tab, whose first load starts in initContentView instead of on first
     * visibility.
     */
    private boolean loadDeferred = false;
    /**
     * Blocks a second pull-up load while one is pending; cleared on success, failure, the end path,
     * the offline path and onResume.
     */
    private boolean loadingMore = false;
    /**
     * Total count reported by the last non-null response; it stays 0 until one arrives.
     */
    private int allCount = 0;
    private int loadType = 0; // 0 -- loadmore; 1--refresh

    /**
     * The list gets an alpha-in wrapper, which also receives the list view, instead of the game
     * adapter itself.
     */
    private void bindAdapter(GameListAdapter adapter, ListView refreshableView) {
        AlphaInAnimationAdapter scaleAnim = new AlphaInAnimationAdapter(adapter);
        scaleAnim.setAbsListView(refreshableView);
        refreshableView.setAdapter(scaleAnim);
    }

    /**
     * The names do not match the values: posi receives the category code (0, 1 or 2), length
     * receives the list offset, and size receives the page size 21, in the order loadData2 passes
     * them.
     */
    private void requestRankApps(IApiService service, int posi, int length, int size)
            throws RemoteException {
        service.getRankAppsByType(posi, length, size, new RankApiCallback(this));
    }

    /**
     * Refreshes the install and download state held for one game, then redraws only that row. A
     * package that is not in the index returns at once. A stale index past the end of the list is
     * logged and skipped.
     */
    final void updateGameState(String pkgName) {
        int index = -1;

        if (packageIndex.containsKey(pkgName) == true)
            index = packageIndex.get(pkgName);
        else
            return;

        {
            Installed installed;
            Download download;

            if (index >= games.size()) {
                Log.i("SubRankFragment", "!!index >= mGames.size() in updateView");
                return;
            }

            Game g = games.get(index);
            installed = DataCache.getInstance(appContext).getInstalled(g.mPackageName);
            // mIsInstalled comes from AppUtil's check, whether or not a cached installed record
            // exists.
            g.mIsInstalled = AppUtil.isPackageInstall(appContext, g.mPackageName);

            // A missing record is replaced by an empty one, so the game's fields are never left
            // null.
            if (installed == null)
                g.mInstalled = new Installed();
            else
                g.mInstalled = installed;

            download = DataCache.getInstance(appContext).getDownload(g.mPackageName);

            if (download == null) {
                g.mIsDownload = false;
                download = new Download();
            } else {
                g.mIsDownload = true;
            }

            g.mDownload = download;

            if (index != -1) {
                adapter.updateItemState(refreshListView.getRefreshableView(),
                        pkgName, 1);
            }
        }
    }

    /**
     * Recomputes every game's download state and redraws the whole list. It runs on each resume
     * through postRefreshAll, so changes made on other screens show when the user returns.
     */
    final void refreshAllItems() {
        for (Game game : games) {
            game.updateDownloadState(appContext);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void postRefreshAll() {
        handler.sendEmptyMessage(2147483646);
    }

    private void addFooter() {
        final View footerView = getFooterView();
        if (footerView != null) {
            refreshListView.getRefreshableView().addFooterView(footerView);
        }
    }


    private void removeFooter() {
        final View footerView = getFooterView();
        if (footerView != null) {
            refreshListView.getRefreshableView().removeFooterView(footerView);
        }
    }

    /**
     * Creates the footer once: a blank view as tall as the bottom bar dimension. The same instance
     * is reused, so removeFooterView can find the view that addFooterView added.
     */
    private View getFooterView() {
        if (footerView == null) {
            int footerSize = GameWorld.getApplication().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.bottombar_height);
            View view = new View(GameWorld.getApplication().getApplicationContext());
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerSize));
            footerView = view;
        }
        return footerView;
    }

    /**
     * A task that is still running is cancelled with interruption before a new one replaces it, so
     * this fragment keeps only one task.
     */
    final void startLoadTask() {
        if (loadTask != null && loadTask.isCancelled() == false) {
            loadTask.cancel(true);
        }

        loadTask = new UpdateInstalledTask(this, appContext);
        loadTask.execute();
    }

    /**
     * Builds the rank subtitle for special rows. For "Most" it formats the average user time. For
     * "Longest" it treats the average duration as seconds and shows whole minutes, raising
     * anything under a minute to 1. For example, 150 gives 2 and 45 gives 1. A zero value, or the
     * "Newest" category, gives an empty string.
     */
    public String getRankDesc(GameListInfo g) {
        String desc = "";
        if (category.equals("Most")) {
            // A value that is not a number makes parseInt throw, and the exception leaves this
            // method.
            int time = Integer.parseInt(g.getavgUserTime());
            if (time != 0) {
                desc = String.format(appContext.getResources().getString(R.string.rank_desc_most), time);
            }

        } else if (category.equals("Longest")) {
            int duration = Integer.parseInt(g.getavgUserDuration());
            if (duration != 0) {
                int minutes;
                if (duration < 60) {
                    minutes = 1;
                } else {
                    minutes = duration / 60;
                }
                desc = String.format(appContext.getResources().getString(R.string.rank_desc_longest), minutes);
            }
        }

        return desc;
    }

    /**
     * Handles message 105. It hides the loading view. For a refresh it also empties both lists, so
     * stale rows from before the refresh do not stay. It closes a pull indicator, shows the retry
     * view only when no games remain, and frees the pull-up guard.
     */
    public void onLoadFailed() {

        if (showLoading && emptyView != null
                && emptyView.getVisibility() != View.GONE)
            emptyView.setVisibility(View.GONE);

        if (loadType == 1) {
            games.clear();
            briefGames.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

        // showLoading is false only for loads started by a pull gesture, and those leave an
        // indicator open that must be closed here.
        if (!showLoading)
            refreshListView.onRefreshComplete();

        if (games.size() > 0) {
            retryView.setVisibility(View.GONE);
        } else {
            retryView.setVisibility(View.VISIBLE);
        }
        loadingMore = false;
    }

    /**
     * Fills display fallbacks and current device state into a freshly converted game. The short
     * description falls back to the full description, then to a default text that contains the
     * game name. Missing installed and download records become empty objects, and mIsDownload
     * tells whether a real download record exists.
     */
    public void prepareGame(Game game) {


        if (TextUtils.isEmpty(game.mShortDesc)) {
            game.mShortDesc = game.mDescription;
        }

        if (TextUtils.isEmpty(game.mShortDesc))
            game.mShortDesc = appContext.getResources().getString(R.string.rank_default_desc, game.mGameName);

        game.mCategory = game.mCategoryName;

        Installed installed;
        Download download;

        installed = DataCache.getInstance(appContext).getInstalled(game.mPackageName);
        game.mIsInstalled = AppUtil.isPackageInstall(appContext, game.mPackageName);

        if (installed == null)
            game.mInstalled = new Installed();
        else
            game.mInstalled = installed;

        download = DataCache.getInstance(appContext).getDownload(game.mPackageName);

        if (download == null) {
            game.mIsDownload = false;
            download = new Download();
        } else {
            game.mIsDownload = true;
        }

        game.mDownload = download;
    }

    public void copyToBrief(Game game, BriefGame briefGame) {
        briefGame.setGameName(game.mGameName);
        briefGame.setIconAddr(game.mIconAddr);
        briefGame.setPackageName(game.mPackageName);
        briefGame.setVersionCode(game.mVersionCode);
    }


    /**
     * Converts a "Newest" response into local lists first. For a refresh only, it then clears the
     * kept lists before appending, so a pull-up adds rows after the existing ones. A null response
     * changes nothing but still posts the loaded message, so the pull indicator closes.
     */
    public void onCategoryLoaded(CategoryItem apps) {

        final ArrayList<Game> gameslist = new ArrayList<Game>();
        // This local list shadows the field, which is why the merge below writes to
        // this.briefGames.
        final ArrayList<BriefGame> briefGames = new ArrayList<BriefGame>();

        if (apps != null) {

            allCount = apps.getAllcount();

            Log.i("SubRankFragment", "mAllCount --" + allCount);

            gameslist.clear();
            Game game;
            for (int i = 0;
                 i < apps.getDatalist().size(); i++) {

                GameItem critem = apps.getDatalist().get(i);
                game = UiUtils.getInstance().toGame(critem);
                prepareGame(game);
                gameslist.add(game);
                BriefGame briefGame = new BriefGame();
                copyToBrief(game, briefGame);
                briefGames.add(briefGame);
            }
            if (loadType == 1) {
                games.clear();
                this.briefGames.clear();
            }
            if (gameslist.size() > 0)
                games.addAll(gameslist);
            if (briefGames.size() > 0)
                this.briefGames.addAll(briefGames);
        }

        handler.sendEmptyMessage(2147483638);
    }


    /**
     * Works like onCategoryLoaded but for "Most" and "Longest" responses. Each entry wraps its
     * game together with the averages that getRankDesc turns into the row's rank text.
     */
    public void onSpecialLoaded(SpecialCategoryItem apps) {

        final ArrayList<Game> gameslist = new ArrayList<Game>();
        final ArrayList<BriefGame> briefGames = new ArrayList<BriefGame>();

        if (apps != null) {

            allCount = apps.getAllcount();

            Log.i("SubRankFragment", "mAllCount --" + allCount);

            gameslist.clear();
            List<GameListInfo> datalist = apps.getDatalist();
            Game critem;
            for (int i = 0;
                 i < datalist.size(); i++) {

                GameListInfo g = datalist.get(i);
                GameItem item = g.getApp();
                critem = UiUtils.getInstance().toGame(item);
                critem.mRankDesc = getRankDesc(g);
                prepareGame(critem);
                gameslist.add(critem);

                BriefGame briefGame = new BriefGame();
                copyToBrief(critem, briefGame);
                briefGames.add(briefGame);
            }
            if (loadType == 1) {
                games.clear();
                this.briefGames.clear();
            }
            if (gameslist.size() > 0)
                games.addAll(gameslist);
            if (briefGames.size() > 0)
                this.briefGames.addAll(briefGames);
        }

        handler.sendEmptyMessage(2147483638);
    }

    /**
     * Must be called before the view is created. initContentView builds the adapter's analytics
     * and source names from it, and the loaders call equals on it, so a null category would throw
     * there.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public void setDeferLoad(boolean defer) {
        loadDeferred = defer;
    }

    /**
     * showLoading true shows the loading view and is used for the first load and for retry. False
     * marks a pull gesture whose indicator must be closed later. For example, with 42 games held,
     * a pull-up requests offset 42 with size 21, while a pull-down requests offset 0 and clears
     * the end flag.
     */
    public void loadData2(boolean showLoading, int loadType) {
        this.showLoading = showLoading;
        this.loadType = loadType;

        Log.d("SubRankFragment", "loadData()");
        // This check runs before a refresh resets the end flag, so a pull-down made after the end
        // was reached also stops here.
        if (reachedEnd && !this.showLoading) {
            Log.d("SubRankFragment", "mIsLoadToEnd:");

            if (toast == null)
                toast = Toast.makeText(appContext, R.string.no_more_data, Toast.LENGTH_SHORT);

            toast.show();
            handler.sendEmptyMessage(2147483637);
            loadingMore = false;
            return;
        }

        // A refresh takes away the end-of-list spacer and allows pulling in both directions again.
        if (loadType == 1) {
            refreshListView.getRefreshableView().removeFooterView(footerView);
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            refreshMode = PullToRefreshBase.Mode.BOTH;
            removeFooter();
        }

        if (NetworkUtil.checkNetwork(appContext)) {
            if (showLoading) {
                // The loading view is inflated from its stub the first time it is needed.
                // Inflating replaces the stub, so later loads only make the view visible.
                if (emptyView != null) {
                    if (emptyView.getVisibility() != View.VISIBLE)
                        emptyView.setVisibility(View.VISIBLE);
                } else if (emptyViewStub != null) {
                    emptyView = (LinearLayout) emptyViewStub.inflate();
                }
            }
            if (retryView != null) retryView.setVisibility(View.GONE);
            int code = -1;

            if (loadType == 1) {
                offset = 0;
                reachedEnd = false;
            } else {
                offset = games.size(); // update offset
            }

            // An unknown category leaves the code at -1 and still sends the request.
            if (category.equals("Most"))
                code = 0;
            else if (category.equals("Longest"))
                code = 1;
            else if (category.equals("Newest"))
                code = 2;

            // A request is skipped only for an append with showLoading true after the end was
            // reached, because the pull case already returned above.
            if (!reachedEnd) {
                // These values reach afterServiceReady as args in this order: request code,
                // offset, page size 21.
                callAfterReady(1003, code, offset, 21, this);
            }
        } else {
            // Without network nothing is requested; only the retry view shows, and a pull's
            // indicator closes as on the end path.
            if (retryView != null)
                retryView.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(2147483637);
            loadingMore = false;
        }
    }

    @Override
    protected void afterServiceReady(ServiceManager manager, int what, Object... args) {
        super.afterServiceReady(manager, what, args);
        switch (what) {
            case 1003:
                IApiService service = manager.getService(IApiService.class);
                try {
                    requestRankApps(service, (Integer) args[0], (Integer) args[1], (Integer) args[2]);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Runs on message 2147483638 after a loader has merged a response. It sets the offset to the
     * list size and rebuilds packageIndex from scratch so positions match the merged list. It
     * closes a pull indicator, toggles the retry view, and marks the end once the list holds at
     * least allCount games. For example, with allCount 50, loads of 21, 21 and 8 bring the size to
     * 50, which sets the end and adds the spacer.
     */
    public void onDataLoaded() {

        if (showLoading && emptyView != null
                && emptyView.getVisibility() != View.GONE)
            emptyView.setVisibility(View.GONE);

        if (games.size() > 0) // succeed!
        {
            offset = games.size(); // update offset

            // build the package index
            packageIndex.clear();
            int size = games.size();
            for (int i = 0; i < size; i++) {
                packageIndex.put(games.get(i).mPackageName, i);
            }

            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

        // This flag still holds the value from before this load; the check further down may set it
        // for the next load.
        if (reachedEnd) {
            if (toast == null)
                toast = Toast.makeText(appContext, R.string.no_more_data, Toast.LENGTH_SHORT);

            toast.show();
        }

        if (!showLoading)
            refreshListView.onRefreshComplete();

        if (games.size() > 0) {
            retryView.setVisibility(View.GONE);
        } else {
            retryView.setVisibility(View.VISIBLE);
        }
        // When allCount is still 0, whether before any response or after a null one, even an empty
        // list counts as the end.
        if (games.size() >= allCount) {
            addFooter();
            reachedEnd = true;
        }

        if (adapter != null)
            adapter.notifyDataSetChanged();
        loadingMore = false;
    }

    /**
     * Builds the view and every object the handler and the loaders use: the handler, the list with
     * both pull directions, the retry view, and the game adapter tagged with the category for
     * analytics. Loads and messages depend on this having run. The deferred first tab starts its
     * first load here with the loading view.
     */
    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        Log.d("SubRankFragment", "initContentView()");
        View content = inflater.inflate(R.layout.sub_rank, null);

        handler = new RankHandler(this, this);

        emptyViewStub = (ViewStub) content.findViewById(R.id.loading_stub);
        refreshListView = (PullToRefreshListView) content.findViewById(R.id.refresh_list_view);
        refreshListView.setOnRefreshListener(this);

        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshMode = PullToRefreshBase.Mode.BOTH;

        loadingStub = (ViewStub) content.findViewById(R.id.empty_stub);
        // The retry view is inflated at once because onDataLoaded and onLoadFailed set its
        // visibility without a null check.
        retryView = (LinearLayout) loadingStub.inflate();
        retryView.setOnClickListener(this);
        retryView.setVisibility(View.GONE);

        ListView refreshableListView = refreshListView.getRefreshableView();
        refreshableListView.setSelector(android.R.color.transparent);
        refreshableListView.setOnItemClickListener(this);

        adapter = new GameListAdapter(appContext, games, refreshableListView);
        adapter.setRankMode(true);
        adapter.setStatsCategory("Rank");
        adapter.setStatsAction(category + "DownNum");
        adapter.setSource("Rank_" + category);
        bindAdapter(adapter, refreshableListView);
        scrollListener = new PauseOnScrollListener(
                ImageLoader.getInstance(), false, true);

        refreshableListView.setOnScrollListener(scrollListener);

        // Append mode with the loading view. At this point the list is empty, so the offset is 0.
        if (loadDeferred)
            loadData2(true, 0);
        return content;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry shows only when games is empty, so it loads again from offset 0, even after an
            // empty answer marked the end.
            case R.id.retry_button: // retry button
                loadData2(true, 1);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set once from the hosting activity. Loads, toasts, cache lookups and the detail screen
        // launch all use it.
        if (appContext == null)
            appContext = this.getActivity();
    }

    @Override
    public void onDestroy() {

        // Clearing the weak reference makes the handler drop any message still queued or sent
        // later by the service callback.
        if (handler != null && handler.fragmentRef != null)
            handler.fragmentRef.clear();

        if (adapter != null) {
            adapter.release();
        }

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Game i = (Game) parent.getAdapter().getItem(position);
        // header and footer rows have no game
        if (i == null)
            return;
        appContext.startActivity(GameDetailActivity.createIntent(appContext, i, "Rank_" + category, null, position, briefGames));
        // The action is "Hottest" for every category, and the label is the package name.
        AnalyticsTracker.getInstance().trackEvent("Event_View_Game", "Hottest", i.mPackageName, (int) AppUtil.getCurrentMills());

    }

    /**
     * Forwards the type and bundle unchanged to the handler, so state updates run on its thread.
     * The handler ignores types it does not list, and it ignores everything after onDestroy.
     */
    @Override
    public void onMessageReceive(int type, Bundle bundData) {

        Message uiMsg = handler.obtainMessage(type);
        uiMsg.setData(bundData);
        handler.sendMessage(uiMsg);
    }

    @Override
    public void onPause() {
        trackerPauseSubFragment(SubRankFragment.class.getSimpleName(), category);
        super.onPause();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        Log.i("SubRankFragment", "==>onPullDownToRefresh()");
        // Pull-down is not guarded by loadingMore, so it always starts a refresh from offset 0.
        loadData2(false, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        Log.i("SubRankFragment", "==>onPullUpToRefresh()");
        // A second pull-up while one is still pending is ignored; the pending load clears the
        // guard when it finishes.
        if (!loadingMore) {
            loadingMore = true;
            loadData2(false, 0);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        loadingMore = false;
        Log.d("SubRankFragment", "onResume()");
        // Posting the refresh instead of calling it directly lets it run from the handler's queue
        // after onResume returns.
        postRefreshAll();
        // Restores the pull mode saved the last time a refresh or the view setup set it.
        refreshListView.setMode(refreshMode);
        AnalyticsTracker.getInstance().trackEvent
                ("Rank", category + "Enter", null,
                        (int) AppUtil.getCurrentMills());
        trackerResumeSubFragment(SubRankFragment.class.getSimpleName(), category);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Acts only the first time the page becomes visible. A deferred page already loaded in
        // initContentView, so here only the other pages start their first load.
        if (!firstVisibleHandled && isVisibleToUser) {
            firstVisibleHandled = true;

            if (!loadDeferred) {
                loadData2(true, 0);
            }

        }
    }
}
