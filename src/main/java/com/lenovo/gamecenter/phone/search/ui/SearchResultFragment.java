/*
 * Fragment that runs a game search for one keyword and shows the results in a pull-to-refresh
 * list. Its loading, empty and few-results views come from ViewStubs and are inflated the first
 * time they are shown. Keyword and source come from the arguments or from saved state in onCreate.
 * initContentView builds the list and its default adapter and starts the first SearchTask; search
 * and onRefresh restart it, cancelling any running task first. This class never adds to games or
 * packageIndexMap, only reads them by position and package name, while MessageHandler calls
 * refreshGameItem, updateProgressBar and startRefreshTask for messages that arrive through
 * onMessageReceive.
 */
package com.lenovo.gamecenter.phone.search.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.home.GameListAdapter;
import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.imageloader.core.listener.PauseOnScrollListener;
import com.lenovo.gamecenter.platform.model.BriefGame;
import com.lenovo.gamecenter.platform.model.Download;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.model.Installed;
import com.lenovo.gamecenter.platform.parsejson.model.SearchResultLess;
import com.lenovo.gamecenter.platform.service.push.NotificationMsg;
import com.lenovo.gamecenter.platform.ui.fragment.BaseFragment;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lps.reaper.sdk.params.ParamMap;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchResultFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    public static final String canonicalName = SearchResultFragment.class.getCanonicalName();

    private String keyword;
    private String source;
    private View contentView;
    PullToRefreshListView pullToRefreshList;
    ListView listView;
    LinearLayout loadingView;
    private ViewStub resultLessViewStub;
    private View resultLessView;
    private ViewStub emptyViewStub;
    private LinearLayout emptyView;
    private GridView lessResultGrid;
    private SearchResultLessAdapter lessResultAdapter;
    /**
     * Set to true by showResultLessView; hideResultLessView hides the view but leaves this flag as
     * it is.
     */
    private boolean resultLessVisible;
    private ViewStub loadingViewStub;

    private SearchTask searchTask;
    MessageHandler messageHandler;

    /**
     * Maps a package name to its index in games; refreshGameItem and updateProgressBar ignore any
     * package that is not a key here.
     */
    final HashMap<String, Integer> packageIndexMap = new HashMap<String, Integer>();
    final ArrayList<Game> games = new ArrayList<Game>();
    /**
     * Handed whole to the game detail activity as key_source_list on every list click.
     */
    final ArrayList<BriefGame> briefGames = new ArrayList<BriefGame>();
    /**
     * Paging state, reset to 0, 0 and false by search but left as it is by onRefresh.
     */
    int page = 0;
    int offset = 0;
    boolean hasMore = false;
    int extraCount = 0;

    TextView noResultView;
    /**
     * Filter flags read by filterGames: official keeps games with mOffical > 0, no-ad keeps mNoAd
     * > 0, and free keeps mIsPay < 1.
     */
    boolean isOfficial;

    boolean isNoAd;
    boolean isFree;

    /**
     * Set by onCheckboxClicked so that filterGames resets the adapter; filterGames clears it
     * again.
     */
    private boolean filterChanged = false;
    /**
     * Adapter currently on listView: defaultAdapter over games, or filteredAdapter over
     * filteredGames after a filter matched.
     */
    GameListAdapter currentAdapter;
    GameListAdapter defaultAdapter;
    private GameListAdapter filteredAdapter;
    /**
     * Never assigned in this class; filterGames and onDestroy only read it.
     */
    boolean isLoading;

    final ArrayList<Game> filteredGames = new ArrayList<Game>();
    private InstalledRefreshTask refreshTask;

    TextView titleView;
    String title;
    View headerView;

    /**
     * Puts keyword and source into the arguments bundle, which onCreate reads back and prefers
     * over saved state.
     */
    public static final SearchResultFragment newInstance(final String keyword, final String source) {
        final SearchResultFragment searchResultFragment = new SearchResultFragment();
        final Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putString("source", source);
        searchResultFragment.setArguments(args);
        return searchResultFragment;
    }

    /**
     * Colors nRstCount characters starting just after the first left curly quote in the view's
     * text; for example, a quote at index 4 with nRstCount 3 colors indexes 5 to 7. With no quote,
     * indexOf gives -1 and the span starts at 0, and setSpan throws if the span runs past the
     * text's end.
     */
    private void highlightText(TextView resultCount, int nRstCount) {
        if(!TextUtils.isEmpty(resultCount.getText())) {
            String tvStr = resultCount.getText().toString();
            if(!TextUtils.isEmpty(tvStr)) {
                SpannableStringBuilder highlightRstDesc = new SpannableStringBuilder(tvStr);
                int highLightColor = getActivity().getResources().getColor(R.color.search_highlight_green);
                Log.d(SearchResultFragment.class.getSimpleName(), "highlightText >> tvStr : " + tvStr);
                int linkStartIndex = tvStr.indexOf("\u201c");
                linkStartIndex += 1;
                Log.d(SearchResultFragment.class.getSimpleName(), "highlightText >> startIndex : " + linkStartIndex);
                highlightRstDesc.setSpan(new ForegroundColorSpan(highLightColor), linkStartIndex, linkStartIndex + nRstCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                resultCount.setText(highlightRstDesc);
            }
        }
    }

    /**
     * Sends the analytics event Search / LessResultKeyArea with the chosen navigation word as a
     * parameter.
     */
    private void reportNavigation(String navigationWord) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        ParamMap params = new ParamMap();
        params.put("navigation_word", navigationWord);
        tracker.trackEvent("Search", "LessResultKeyArea", null, 0, params);
    }

	/**
	 * Marks the few-results state even when results is null or empty, but only shows the grid when
	 * there are results. A ViewStub inflates only once, so after the first call the stored view is
	 * reused, and the grid with its adapter is built once and afterwards only gets new data.
	 */
	void showResultLessView(final ArrayList<SearchResultLess> results, final String nearSearchStr) {
        setResultLessVisible(true);
        if(results != null && !results.isEmpty()) {
            Log.d(SearchResultFragment.class.getSimpleName(), "showResultLessView  >> mResultEmptyView :  " + resultLessView);
            if (null != resultLessView) {
                if (resultLessView.getVisibility() != View.VISIBLE) {
                    resultLessView.setVisibility(View.VISIBLE);
                }
            } else {
                resultLessView = resultLessViewStub.inflate();
            }
            if(lessResultGrid == null) {
                lessResultGrid = (GridView) resultLessView.findViewById(R.id.result_less_grid);
                lessResultAdapter = new SearchResultLessAdapter(this);
                lessResultGrid.setAdapter(lessResultAdapter);
                lessResultGrid.setOnItemClickListener(this);
            }
            lessResultAdapter.setResults(results);
            lessResultAdapter.notifyDataSetChanged();
        }
	}

    /**
     * Returns false for an empty list, or when no filter flag is set, and then puts defaultAdapter
     * back if a filter had changed or loading is under way. Otherwise it copies matching games
     * into filteredGames and returns true: with no match it shows noResultView, else it sets a new
     * adapter over the matches. For example, with only isFree set, a game with mIsPay 1 is dropped
     * and one with mIsPay 0 is kept.
     */
    @Deprecated
    boolean filterGames(ArrayList<Game> newGameList){

        Log.i("SearchResultFragment", "-----filterGames------");
        if(newGameList.size() < 1)
        {
            return false;
        }

        // Cleared before the flag check, so the unfiltered path also leaves filteredGames empty.
        filteredGames.clear();
        if (!isOfficial && !isNoAd && !isFree) {
            noResultView.setVisibility(View.GONE);
            pullToRefreshList.setVisibility(View.VISIBLE);
            if (filterChanged || isLoading) {
                currentAdapter = defaultAdapter;
                listView.setAdapter(currentAdapter);
                filterChanged = false;
            }
            currentAdapter.notifyDataSetChanged();
            onFilterChanged(false);
            return false;
        }

        for(Game briGame : newGameList){

            Log.i("SearchResultFragment", "filterGames: " + briGame.mGameName+", mOffical = "+briGame.mOffical+", mNoAd = " + briGame.mNoAd + ", mIsPay=" + briGame.mIsPay);
            boolean canAddGame = true;
            if(isOfficial && (briGame.mOffical <= 0))
            {
                canAddGame = false;
            }

            if(isNoAd && (briGame.mNoAd <= 0))
            {
                canAddGame = false;
            }

            if(isFree && (briGame.mIsPay >= 1))
            {
                canAddGame = false;
            }

            if(canAddGame)
            {
                filteredGames.add(briGame);
            }
        }

        Log.i("SearchResultFragment", "mFiltedGames size is:" + filteredGames.size());
        if(filteredGames.size() < 1)
        {
            noResultView.setVisibility(View.VISIBLE);
            pullToRefreshList.setVisibility(View.GONE);
        }
        else
        {
            noResultView.setVisibility(View.GONE);
            pullToRefreshList.setVisibility(View.VISIBLE);
            if (filteredAdapter != null) {
                filteredAdapter = null;
            }
            filteredAdapter = new GameListAdapter(getActivity(), filteredGames, listView);
            filteredAdapter.setCategory("Search");
            filteredAdapter.setDownloadEvent("SearchDownNum");
            filteredAdapter.setKeyword(keyword);
            filteredAdapter.setSource(source);
            filteredAdapter.setViewSource("search_"+ source);
            currentAdapter = filteredAdapter;
            listView.setAdapter(currentAdapter);
            currentAdapter.notifyDataSetChanged();
        }

        onFilterChanged(true);
        filterChanged = false;

        return true;
    }

    /**
     * A null view is ignored; otherwise it flags the change and reruns filterGames over the full
     * games list.
     */
    @Deprecated
    public void onCheckboxClicked(View view) {
        Log.i("SearchResultFragment", "-----onCheckboxClicked-----");
        if (view == null)
            return;

        filterChanged = true;
        Log.i("SearchResultFragment", "filterGames: mIsOfficial = "+isOfficial+", mIsNoAdds = "+isNoAd+", mIsFree=" + isFree);
        filterGames(games);
    }

    @Deprecated
    private void onFilterChanged(boolean hasGameListShown) {
    }

    /**
     * Inflates the header once and reuses it, rewriting its title on every call and attaching a
     * new click listener. highlightText colors title.length() characters after the first curly
     * quote, so the highlight lands on the title only if the search_result_title format puts it
     * directly after that quote. A non-null headerView also shifts the list positions that
     * onItemClick uses.
     */
    View createHeaderView(String title) {
        if(headerView == null) {
            headerView = View.inflate(getActivity(), R.layout.view_search_result_title, null);
        }
        TextView textView = (TextView) headerView.findViewById(R.id.title_result);
        String content = String.format(getString(R.string.search_result_title), title);
        textView.setText(content);
        highlightText(textView, title.length());
        headerView.setOnClickListener(new HeaderClickListener(this));
        return headerView;
    }

    private void hideResultLessView() {
        if(resultLessView != null) {
            resultLessView.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads one game's install and download state, then redraws only its row. Missing cache
     * entries become new empty Installed or Download objects, so those fields never end up null,
     * and mIsDownload records whether a cached download existed.
     */
    final void refreshGameItem(final String pkgName) {
        if (packageIndexMap.containsKey(pkgName)) {
            int position = packageIndexMap.get(pkgName).intValue();
            Game game = games.get(position);
            Installed installed = DataCache.getInstance(getActivity()).getInstalled(game.mPackageName);
            game.mIsInstalled = AppUtil.isPackageInstall(getActivity(), game.mPackageName);
            game.mInstalled = (installed == null) ? new Installed() : installed;
            Download download = DataCache.getInstance(getActivity()).getDownload(game.mPackageName);
            if (download == null) {
                game.mIsDownload = false;
                download = new Download();
            } else {
            	game.mIsDownload = true;
            }
            game.mDownload = download;
            currentAdapter.updateItemView(listView, pkgName, 1);
        }
    }

    /**
     * The first show inflates the stub and attaches the retry listener, once; later calls only
     * toggle visibility. Hiding before the first inflation does nothing, and so does showing
     * before initContentView has found the stub.
     */
    void setEmptyViewVisible(boolean visible) {
        Log.d(SearchResultFragment.class.getSimpleName(), "setEmptyView >> mEmptyiew : " + emptyView + " ; mEmptyViewStub : " + emptyViewStub);
        if (visible) {
            if (null != emptyView) {
                if(emptyView.getVisibility() != View.VISIBLE) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else if(emptyViewStub != null){
                emptyView = (LinearLayout) emptyViewStub.inflate();
                emptyView.setOnClickListener(new RetryClickListener(this));
            }
        } else if(null != emptyView) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels a running InstalledRefreshTask first, so only the newest task started here is left
     * uncancelled.
     */
    final void startRefreshTask() {
        if (refreshTask != null && !refreshTask.isCancelled()) {
            refreshTask.cancel(true);
        }

        refreshTask = new InstalledRefreshTask(this, this.getActivity());
        refreshTask.execute(new Void[0]);
    }

    /**
     * Redraws the package's row without reloading its state; the position is only logged.
     */
    void updateProgressBar(String pkgName) {
        if (packageIndexMap.containsKey(pkgName)) {
            int position = packageIndexMap.get(pkgName).intValue();
            Log.i("mohl", "===updateProgressBar: " + position); 
            currentAdapter.updateItemView(listView, pkgName, 1);
        }
    }

    /**
     * Showing the loading view first hides the few-results view; inflation and toggling work as in
     * setEmptyViewVisible.
     */
    void setLoadingViewVisible(boolean visible) {
        Log.d(SearchResultFragment.class.getSimpleName(), "setLoadingView >> mLoadingView : " + loadingView + " ; mLoadingViewStub : " + loadingViewStub);
        if(visible) {
            hideResultLessView();
        }
        if (visible) {
            if (null != loadingView) {
                if(loadingView.getVisibility() != View.VISIBLE) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            } else if(loadingViewStub != null){
                loadingView = (LinearLayout) loadingViewStub.inflate();
            }
        } else if(null != loadingView) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void setResultLessVisible(boolean visible) {
        resultLessVisible = visible;
    }

    public boolean getResultLessVisible() {
        return resultLessVisible;
    }

    /**
     * Recomputes each game's download state, then redraws the whole list if an adapter exists yet.
     */
    public void refreshDownloadStates(){
        if (games != null) {
            for (Game game : games) {
                game.updateDownloadState(this.getActivity());
            }

            if(currentAdapter != null) {
                currentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Resets paging so that results start fresh, passes the new keyword and source to the current
     * adapter, and replaces any running SearchTask. currentAdapter is set in initContentView, so
     * this must not run before the view has been created.
     */
    public final void search(String keyword, String currentSource) {
        this.offset = 0;
        this.page = 0;
        this.hasMore = false;

        this.keyword = keyword;
        this.source  = currentSource;
        currentAdapter.setKeyword(keyword);
        currentAdapter.setSource(source);
        currentAdapter.setViewSource("search_"+ source);

        if (this.searchTask != null && !this.searchTask.isCancelled()) {
            this.searchTask.cancel(true);
        }
        this.searchTask = new SearchTask(this, getActivity(), keyword, true);
        this.searchTask.execute(new Void[0]);
    }

    /**
     * Looks up the stubs and views, sends pull-to-refresh and row clicks to this fragment, and
     * makes defaultAdapter over games the current adapter. It starts the first search only when
     * onCreate found a non-empty keyword.
     */
    @Override
    public View initContentView(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {
        this.contentView = inflater.inflate(R.layout.fragment_search_result, container, false);
        this.loadingViewStub = (ViewStub) contentView.findViewById(R.id.loading_view_stub);
        this.resultLessViewStub = (ViewStub) contentView.findViewById(R.id.result_less_view_stub);
        this.emptyViewStub = (ViewStub) contentView.findViewById(R.id.search_empty_view_stub);
        titleView = (TextView) contentView.findViewById(R.id.search_title_view);
        noResultView = (TextView) contentView.findViewById(R.id.search_no_result);

        pullToRefreshList = (PullToRefreshListView) contentView.findViewById(R.id.list);
        pullToRefreshList.setOnRefreshListener(this);
        listView = pullToRefreshList.getRefreshableView();
        listView.setDivider(getActivity().getResources().getDrawable(R.color.gl_list_view_divider));
        listView.setSelector(R.drawable.common_list_item_drawable_selector);
        defaultAdapter = new GameListAdapter(getActivity(), games, listView);
        defaultAdapter.setSearchMode(true);
        defaultAdapter.setCategory("Search");
        defaultAdapter.setDownloadEvent("SearchDownNum");
        defaultAdapter.setKeyword(keyword);
        // Unlike search, which sets the source to the plain source, this initial source combines
        // source and keyword.
        defaultAdapter.setSource("search_UserDefine_" + source + "_" + keyword);
        defaultAdapter.setViewSource("search_"+ source);
        currentAdapter = defaultAdapter;
        listView.setOnItemClickListener(this);
        final PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), false, true);
        listView.setOnScrollListener(pauseOnScrollListener);

        if (keyword != null && keyword.length() > 0) {
            if (searchTask != null && !searchTask.isCancelled()) {
                searchTask.cancel(true);
            }

            this.searchTask = new SearchTask(this, getActivity(), keyword, true);
            this.searchTask.execute(new Void[0]);
        }
        return contentView;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMessenger is an inherited field; the handler is created here on the main thread, so
        // messages re-posted to it run there.
        messageHandler = new MessageHandler(this, this);
        this.mMessenger = new Messenger(messageHandler);
        final Bundle bundle = this.getArguments();
        // Arguments win: saved state is read only when the fragment has no arguments.
        if (bundle != null) {
            this.keyword = bundle.getString("keyword");
            this.source = bundle.getString("source");
        } else if(null != savedInstanceState){
            this.keyword = savedInstanceState.getString("keyword");
            this.source = savedInstanceState.getString("source");
        }
        title = getActivity().getResources().getString(R.string.search_rank);
    }

    /**
     * Clearing the weak reference makes the handler drop queued messages after destruction; both
     * tasks are then cancelled. The loading view is hidden only when a search was cancelled while
     * isLoading was set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (messageHandler.fragmentRef != null) {
            messageHandler.fragmentRef.clear();
        }
        if (searchTask != null && !searchTask.isCancelled()) {
            searchTask.cancel(true);
            if(isLoading && loadingView != null && loadingView.getVisibility() != View.GONE) {
                loadingView.setVisibility(View.GONE);
            }
        }

        if (refreshTask != null && !refreshTask.isCancelled()) {
            refreshTask.cancel(true);
        }

    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // A tap in the few-results grid sends the navigation intent if one was built, then
        // finishes the activity whatever the outcome, then records the analytics event.
        if (parent.getId() == R.id.result_less_grid) {
            final SearchResultLess result = ((SearchResultLessAdapter)parent.getAdapter()).getResult(position);
            if(result != null) {
                String rankType = result.getType();
                String keyword = result.getContent();
                String packageName = result.getContent2();
                String rankTitle = result.getDisplayName();
                Intent intent = NotificationMsg.getIntentForSearch(getActivity(), rankType, keyword, packageName, rankTitle);
                if(intent != null) {
                    getActivity().sendBroadcast(intent);
                }
                getActivity().finish();
                reportNavigation(keyword);
            }
        } else {
            // The code treats the first list row as not a game, and a second row as well when
            // headerView exists on SDK 11 or later. For example, with a header, position 3 reads
            // games index 1 and sends key_index 2.
            boolean isHasHeadView = false;
            if (Build.VERSION.SDK_INT >= 11) {
                if (headerView != null) {
                    isHasHeadView = true;
                }
            }
            Game game;
            try {
                game = this.games.get(isHasHeadView ? position - 2 : position - 1);
            } catch (Exception e) {
                Log.d(SearchResultFragment.class.getSimpleName(), "get game from mGames error", e);
                game = this.games.get(this.games.size() - 1);
            }
            final Intent gameDetail = new Intent("android.intent.action.VIEW");
            gameDetail.addCategory("android.intent.category.DEFAULT");
            gameDetail.setPackage(AppUtil.getOwnPkgname(this.getActivity()));
            gameDetail.setAction("com.lenovo.gamecenter.action.GAMEDETAILACTIVITY");
            // The view source is "search", or "search_" plus the source, and "_Aladdin" is added
            // at position 1. For example, source "hot" at position 1 gives "search_hot_Aladdin",
            // and an empty source at position 1 gives "search_Aladdin".
            boolean empty = TextUtils.isEmpty(source);
            final StringBuilder strBuilder = new StringBuilder("search");
            if (!empty) {
                strBuilder.append("_").append(source);
            }
            String finalStr = empty ? "search" : strBuilder.toString();
            Log.d(SearchResultFragment.class.getSimpleName(), "onItemClick >> 11 >> searchSource : " + finalStr + " ; mSource : " + source);
            if (position == 1) {
                finalStr = new StringBuilder(strBuilder.toString()).append("_Aladdin").toString();
            }
            Log.d(SearchResultFragment.class.getSimpleName(), "onItemClick >> 22  >> searchSource : " + finalStr + " ; mSource : " + source
                    + " ; isHasHeadView : " + isHasHeadView + " ; position : " + position);
            gameDetail.putExtra("key_view_source1", finalStr);
            gameDetail.putExtra("key_index", isHasHeadView ? position - 1 : position);
            gameDetail.putExtra("key_package_name", game.mPackageName);
            gameDetail.putExtra("key_version_code", game.mVersionCode);
            gameDetail.putExtra("key_game_name",  game.mGameName);
            gameDetail.putExtra("key_icon_addr",  game.mIconAddr);
            gameDetail.putExtra("key_source_list", briefGames);
            getActivity().startActivity(gameDetail);
            return;
        }
    }

    /**
     * Re-posts the type and bundle onto messageHandler, so that MessageHandler does the routing on
     * the main thread.
     */
    @Override
    public void onMessageReceive(final int msgType, final Bundle data) {
        Log.d(SearchResultFragment.class.getSimpleName(), "onMessageReceive >> msgType  : " + msgType + " ; data : " + data);
        final Message msg = this.messageHandler.obtainMessage(msgType);
        msg.setData(data);
        msg.sendToTarget();
    }

    @Override
    public void onPause() {
        // Paired with trackResume in onResume so that the analytics session follows the fragment's
        // visibility.
        AnalyticsTracker.getInstance().trackPause(this.getActivity().getApplicationContext());
        super.onPause();
    }

    /**
     * Restarts the search for the same keyword with the flag false, which search and
     * initContentView pass as true, and leaves the paging state as it is.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> listView) {
        if (searchTask != null && !searchTask.isCancelled()) {
            searchTask.cancel(true);
        }
        searchTask = new SearchTask(this, getActivity(), keyword, false);
        searchTask.execute(new Void[0]);
    }

    @Override
    public void onResume() {
        AnalyticsTracker.getInstance().trackResume(this.getActivity().getApplicationContext());
        super.onResume();
    }

    /**
     * Saves keyword and source for onCreate, which uses them only when there are no arguments.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("keyword", keyword);
        outState.putString("source", source);
    }
}
