/*
 * Walks the cached installed packages on a background thread and updates the installed state of
 * each game in the fragment's search list, then asks the fragment's current adapter to redraw on
 * the UI thread. Only packages found in fragment.packageIndexMap are touched, and their positions
 * index into fragment.games, so that map and list must be rebuilt together (SearchTask does this)
 * before this task runs.
 */
package com.lenovo.gamecenter.phone.search.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.model.Installed;
import com.lenovo.gamecenter.platform.utils.AppUtil;

final class InstalledRefreshTask extends AsyncTask<Void, Void, Integer> {

    /**
     * Search fragment.
     */
    final SearchResultFragment fragment;

    /**
     * Context.
     */
    private final Context context;

    /**
     * Constructor.
     * 
     * @param fragment the search fragment
     * @param context the context
     */
    public InstalledRefreshTask(SearchResultFragment fragment, final Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return refreshInstalledStatus();
    }

    protected Integer refreshInstalledStatus() {
        DataCache cache = DataCache.getInstance(context);
        // Iterates over what the cache reports as installed, not over the search results, so a
        // game whose package is missing from the cache keeps its previous flags.
        for (String packageName : cache.getInstalledPackages()) {
            if (fragment.packageIndexMap.containsKey(packageName)) {
                int index = fragment.packageIndexMap.get(packageName);
                Game tmp = fragment.games.get(index);
                Installed installed = cache.getInstalled(tmp.mPackageName);
                tmp.mIsInstalled = AppUtil.isPackageInstall(context, tmp.mPackageName);
                // A package with no cached record gets an empty Installed, so mInstalled is never
                // left null for a game this loop visits.
                if (installed == null) {
                    installed = new Installed();
                }
                tmp.mInstalled = installed;
            }
        }

        // The value is not used: notifyAdapter ignores its argument.
        return 8;
    }

    protected void onPostExecute(Integer result) {
        notifyAdapter(result);
    }

    protected void notifyAdapter(Integer result) {
        // No adapter yet means the updated games are shown on the next bind.
        if (fragment.currentAdapter != null) {
            fragment.currentAdapter.notifyDataSetChanged();
        }
    }
}
