/*
 * Runs one search request off the UI thread, turning each server item into a Game and a matching
 * BriefGame held in task-local lists, then on the UI thread merges them into the fragment's lists
 * and updates its views and paging. The task shares a lot of state with SearchResultFragment:
 * isLoading (set by the constructor), hasMore, offset, page and extraCount drive whether and what
 * is requested, and showResult rebuilds games, briefGames, filteredGames and packageIndexMap.
 * Calls run onPreExecute, then doInBackground, then onPostExecute (or onCancelled), and every path
 * through showResult ends by sending message 302 to the fragment.
 */
package com.lenovo.gamecenter.phone.search.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.utils.GameConverter;
import com.lenovo.gamecenter.platform.Constants.Server;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.model.BriefGame;
import com.lenovo.gamecenter.platform.model.Download;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.model.Installed;
import com.lenovo.gamecenter.platform.parsejson.BaseUtils;
import com.lenovo.gamecenter.platform.parsejson.model.SearchGameItem;
import com.lenovo.gamecenter.platform.parsejson.model.SearchGameItemInfo;
import com.lenovo.gamecenter.platform.parsejson.model.SearchResultLess;
import com.lenovo.gamecenter.platform.task.RegisterTask;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads one page of search results off the UI thread and merges it into the fragment's lists.
 * Result codes: 9 shows the empty view, 11 means the client was sent to register again, 10 means
 * the request failed with a non-JSON body or an unlisted status, and 8 is returned otherwise,
 * including a skipped request.
 */
class SearchTask extends AsyncTask<Void, Void, Integer> {

    /**
     * Context.
     */
    private final Context context;

    /**
     * The search keyword.
     */
    private String keyword;

    /**
     * Total number of results reported by the server.
     */
    private int allCount = 0;

    /**
     * The games.
     */
    private final ArrayList<Game> games = new ArrayList<Game>();

    /**
     * The briefgames.
     */
    private final ArrayList<BriefGame> briefGames = new ArrayList<BriefGame>();

    /**
     * The results shown when the search finds nothing.
     */
    private ArrayList<SearchResultLess> resultLess = new ArrayList<SearchResultLess>();

    /**
     * Suggest the keyword which correct search keyword.
     */
    private String suggest = null;

    /**
     * Whether or not contains suggest game.
     */
    private boolean hasSuggestGame = false;

    /**
     * The search fragment.
     */
    final SearchResultFragment fragment;

    /**
     * The encoded search keyword.
     */
    private String encodedKeyword;

    /**
     * Constructor.
     * 
     * @param fragment the search fragment
     * @param context the context
     * @param keyword the keyword
     * @param isLoading whether the results replace the current list
     */
    public SearchTask(SearchResultFragment fragment, final Context context, String keyword, boolean isLoading) {
        this.fragment = fragment;
        this.context = context;
        this.keyword = keyword;

        try {
            // The encoded form is what goes into the query string and the JSON parser; the raw
            // keyword is kept only for analytics.
            this.encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            this.encodedKeyword = AppUtil.convertURL(keyword);
        }
        // Side effect on shared state: creating the task already switches the fragment between
        // replacing and appending mode, before execute is called.
        fragment.isLoading = isLoading;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // fragment.hasMore becomes true in showResult once the offset passes the server total, so
        // from then on no request is sent and 8 is returned with empty lists.
        if (!fragment.hasMore) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String clientId = prefs.getString("key_clientid", null);

            // Requests 20 results starting at fragment.offset; for example page 2 gives offset 40,
            // so s=40&t=20. data[0] is the status text and data[1] the body.
            String data[] = AppUtil.getData(Settings.GW_SERVER + "/search!execute.action"
                    + "?perf=" + GameWorld.getApplication().getPerformance()
                    + "&dev=" + Server.DEV + "&keyword=" + encodedKeyword
                    + "&s=" + fragment.offset + "&t=20"
                    + AppUtil.getDevParam(fragment.getActivity()) + "&uid=" + AppUtil.getDeviceId(), clientId);

            if (data[0].equals("200")) {
                // A 200 response whose body is not JSON skips this block and ends at return 10.
                if (AppUtil.ensureJson(data[1])) {
                    SearchGameItem item = (SearchGameItem) BaseUtils.parajsondata(context,
                            29, data[1], encodedKeyword);

                    if (item == null) {
                        Log.i("jdoe", "=== search item is null");
                        return 9;
                    }

                    resultLess = item.getResultless();

                    allCount = item.getAllcount();
                    // Written from the background thread; showResult later compares the offset
                    // against it to decide whether paging is finished.
                    fragment.extraCount = allCount;
                    suggest = item.getSuggest();
                    Log.i("jdoe", " CategoryItem " + item.getAllcount());

                    // Cleared so that each run holds only this page's results; showResult appends
                    // or replaces with them.
                    games.clear();
                    briefGames.clear();

                    List<SearchGameItemInfo> datalist = item.getDatalist();
                    if (datalist != null && !datalist.isEmpty()) {
                        Game g;
                        SearchGameItemInfo info = datalist.get(0);
                        if (info != null) {
                            // Only the first item decides whether the page has a suggested game.
                            hasSuggestGame = info.isSuggest();
                        }
                        Log.i("SearchResultFragment", " doInBackground >> hasSuggestGame " + hasSuggestGame);

                        for (SearchGameItemInfo infoItem : datalist) {
                            g = GameConverter.getInstance().toGame(infoItem);
                            // Trimmed so that names compare and display without surrounding
                            // whitespace.
                            g.mGameName = infoItem.getName().trim();

                            g.mOffical = infoItem.getIsOffical();
                            g.mNoAd = infoItem.getNoAd();
                            g.mIsPay = infoItem.getIspay();
                            g.mDescription = infoItem.getDescription();
                            g.mPublishDate = infoItem.getPublishDate();
                            g.mCategory = infoItem.getCategoryName();

                            DataCache cache = DataCache.getInstance(fragment.getActivity());
                            Installed installed = cache.getInstalled(g.mPackageName);
                            g.mIsInstalled = AppUtil.isPackageInstall(context, g.mPackageName);

                            if (installed == null) {
                                installed = new Installed();
                            }
                            g.mInstalled = installed;
                            // mIsDownload is true exactly when the cache holds a download record;
                            // otherwise an empty Download is attached so mDownload is never null.
                            Download down = cache.getDownload(g.mPackageName);
                            if (down == null) {
                                g.mIsDownload = false;
                                down = new Download();
                            } else {
                                g.mIsDownload = true;
                            }
                            g.mDownload = down;

                            games.add(g);

                            // Each BriefGame mirrors the Game at the same position in games.
                            BriefGame briefGame = new BriefGame();
                            briefGame.setGameName(g.mGameName);
                            briefGame.setIconAddr(g.mIconAddr);
                            briefGame.setPackageName(g.mPackageName);
                            briefGame.setVersionCode(g.mVersionCode);
                            briefGames.add(briefGame);
                        }
                    }
                    return 8;
                }
            } else if (data[0].equals("308")) {
                // RegisterTask is started from the background thread and not awaited; 11 is
                // returned straight away.
                RegisterTask task = new RegisterTask(context);
                task.execute();
                return 11;
            } else if (data[0].equals("400")) {
                return 9;
            }
            return 10;
        }
        return 8;
    }

    /**
     * On cancel onPostExecute does not run, so no lists change and message 302 is not sent.
     */
    protected void onCancelled() {
        super.onCancelled();
        fragment.titleView.setVisibility(View.GONE);
    }

    protected void onPostExecute(Integer result) {
        showResult(result);
    }

    protected void showResult(Integer result) {
        // Only a replacing load turned the loading view on in onPreExecute, so only a replacing
        // load turns it off.
        if (fragment.isLoading && fragment.loadingView != null) {
            if (fragment.loadingView.getVisibility() != View.GONE) {
                fragment.loadingView.setVisibility(View.GONE);
            }
        }

        // A replacing load with a server total of zero shows the result-less view with the
        // suggestion. The same four fields and event name are sent in case 11 for a load that
        // does not replace the list; keep the two in step.
        if (fragment.isLoading && allCount == 0) {
            // allCount is only set after a parsed 200 response, so a replacing load that ends in
            // 9, 10 or 11, or that skipped the request, also lands here with an empty resultLess
            // list and a null suggest.
            fragment.showResultLessView(resultLess, suggest);

            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.setParameter(1, "keyword", keyword);
            tracker.setParameter(2, "official", fragment.isOfficial ? "true" : "false");
            tracker.setParameter(3, "noadds", fragment.isNoAd ? "true" : "false");
            tracker.setParameter(4, "free", fragment.isFree ? "true" : "false");
            tracker.trackEvent("Search", "SearchNotFound", null, (int) AppUtil.getCurrentMills());
        }

        switch (result) {
            case 8:
                // Paging moves on only after a success, for example page 0 becomes 1 and offset
                // becomes 20.
                fragment.page++;
                fragment.offset = fragment.page * 20;

                if (fragment.isLoading) {
                    fragment.games.clear();
                    fragment.filteredGames.clear();
                    fragment.briefGames.clear();
                }
                fragment.games.addAll(games);
                fragment.briefGames.addAll(briefGames);
                // The map is rebuilt over the whole merged list so positions match fragment.games;
                // a package name that appears twice keeps its last position.
                fragment.packageIndexMap.clear();
                int size = fragment.games.size();
                for (int i = 0; i < size; i++) {
                    fragment.packageIndexMap.put(fragment.games.get(i).mPackageName, i);
                }

                int resNum = size;
                // Filtering runs for a replacing load, or for any load whose server total is not
                // zero; resNum then counts the filtered list if filterGames reports that it
                // filtered, otherwise the full list.
                if (fragment.isLoading || allCount != 0) {
                    boolean filted = false;
                    filted = fragment.filterGames(fragment.games);
                    if (filted) {
                        resNum = fragment.filteredGames.size();
                    } else {
                        resNum = fragment.games.size();
                    }

                    if (filted) {
                        // After filtering, briefGames is rebuilt from filteredGames so both lists
                        // line up position by position.
                        fragment.briefGames.clear();
                        for (Game g : fragment.filteredGames) {
                            BriefGame briefGame = new BriefGame();
                            briefGame.setGameName(g.mGameName);
                            briefGame.setIconAddr(g.mIconAddr);
                            briefGame.setPackageName(g.mPackageName);
                            briefGame.setVersionCode(g.mVersionCode);
                            fragment.briefGames.add(briefGame);
                        }
                    }
                }

                // Once paging has finished, a further successful run shows the all-results message
                // instead of touching hasMore again.
                if ((resNum != 0 || allCount != 0)) {
                    if (fragment.hasMore) {
                        Toast.makeText(fragment.getActivity(), R.string.search_all_get_message, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // Example: with extraCount 35, after the first page offset 20 is not above
                        // 36, so paging goes on; after the second page offset 40 is above 36, so
                        // hasMore turns true and the next doInBackground sends nothing.
                        fragment.hasMore = fragment.offset > fragment.extraCount + 1;
                    }
                }

                Log.i("SearchResultFragment", "resNum: " + resNum + ", mAllCount: " + allCount + " ; suggest : " + suggest);

                // The server found games but the filters left none, so the no-result view replaces
                // the list.
                if (resNum == 0 && allCount > 0) {
                    fragment.noResultView.setVisibility(View.VISIBLE);
                    fragment.pullToRefreshList.setVisibility(View.GONE);
                    fragment.setResultLessVisible(false);
                } else if (resNum > 0) {
                    fragment.pullToRefreshList.setVisibility(View.VISIBLE);
                }

                if (!fragment.isLoading) {
                    // An appending load is started by pull-to-refresh, whose indicator must be
                    // stopped here.
                    fragment.pullToRefreshList.onRefreshComplete();
                }

                if (allCount > 0) {
                    // Any previous suggestion header is removed first so that headers do not pile
                    // up across runs.
                    if (fragment.headerView != null) {
                        fragment.listView.removeHeaderView(fragment.headerView);
                        fragment.headerView = null;
                    }
                    if (!TextUtils.isEmpty(suggest)) {
                        // The suggestion header is only added on API 11 and above.
                        if (Build.VERSION.SDK_INT >= 11) {
                            fragment.listView.addHeaderView(fragment.createHeaderView(suggest));
                        }
                    }
                    if (hasSuggestGame) {
                        fragment.defaultAdapter.setHasSuggestGame(true);
                    } else {
                        fragment.defaultAdapter.setHasSuggestGame(false);
                    }

                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    tracker.setParameter(1, "keyword", keyword);
                    tracker.setParameter(2, "official", fragment.isOfficial ? "true" : "false");
                    tracker.setParameter(3, "noadds", fragment.isNoAd ? "true" : "false");
                    tracker.setParameter(4, "free", fragment.isFree ? "true" : "false");
                    tracker.trackEvent("Search", "SearchFound", null, (int) AppUtil.getCurrentMills());
                }

                break;
            case 9:
                fragment.titleView.setVisibility(View.GONE);
                fragment.setEmptyViewVisible(true);
                break;
            case 11:
                // The title is shown with a count of 0 while the client registers again.
                fragment.titleView.setText(String.format(fragment.title, 0));
                fragment.titleView.setVisibility(View.VISIBLE);

                Toast.makeText(fragment.getActivity(), R.string.msg_un_register, Toast.LENGTH_SHORT).show();

                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                tracker.setParameter(1, "keyword", keyword);
                tracker.setParameter(2, "official", fragment.isOfficial ? "true" : "false");
                tracker.setParameter(3, "noadds", fragment.isNoAd ? "true" : "false");
                tracker.setParameter(4, "free", fragment.isFree ? "true" : "false");
                // A replacing load has already sent SearchNotFound in the block above, because
                // allCount is still 0, so the event is sent here only for an appending load.
                if (!fragment.isLoading) {
                    tracker.trackEvent("Search", "SearchNotFound", null, (int) AppUtil.getCurrentMills());
                }
                break;
            case 10:
                // A failed request: page and offset stay, so the same page is asked for again. A
                // new search still drops the previous keyword's games, as case 8 does.
                if (fragment.isLoading) {
                    fragment.games.clear();
                    fragment.filteredGames.clear();
                    fragment.briefGames.clear();
                    fragment.packageIndexMap.clear();
                } else {
                    fragment.pullToRefreshList.onRefreshComplete();
                }
                break;
            default:
                break;
        }
        // Call show list after get games
        fragment.messageHandler.sendEmptyMessage(302);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        suggest = null;
        hasSuggestGame = false;
        fragment.titleView.setVisibility(View.GONE);
        fragment.noResultView.setVisibility(View.GONE);
        fragment.setEmptyViewVisible(false);
        if (fragment.isLoading) {
            fragment.setLoadingViewVisible(true);
        }
    }
}
