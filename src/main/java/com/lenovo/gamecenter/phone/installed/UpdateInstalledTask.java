/*
 * Refreshes the installed state of games held by a SubRankFragment off the UI thread, then asks
 * the fragment's adapter to redraw. doInBackground walks the installed package names from
 * DataCache, maps each one through the owner's packageIndex to a slot in owner.games, and updates
 * that Game. onPostExecute then runs refreshList on the UI thread.
 */
package com.lenovo.gamecenter.phone.installed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.model.Installed;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import java.util.Iterator;

final class UpdateInstalledTask extends AsyncTask<Void, Void, Integer>
{
  final SubRankFragment owner;
  private final Context context;

  public UpdateInstalledTask(SubRankFragment owner, Context paramContext)
  {
    this.owner = owner;
    this.context = paramContext;
  }

  protected Integer updateInstalledStates(Void[] params)
  {
    DataCache dataCache = DataCache.getInstance(this.context);
    Iterator iterator = dataCache.getInstalledPackages().iterator();
    while (iterator.hasNext())
    {
      String packageName = (String)iterator.next();
      // Packages with no entry in the owner's index are skipped.
      if (!owner.packageIndex.containsKey(packageName))
        continue;
      int index = owner.packageIndex.get(packageName).intValue();
      // An index past the end of games stops the whole pass early, leaving later packages
      // untouched, and still returns 8.
      if (index >= owner.games.size())
      {
        Log.i("SubRankFragment", "!!index >= mGames.size() in UpdateDataTask");
        return 8;
      }
      Game game = owner.games.get(index);
      Installed installed = dataCache.getInstalled(game.mPackageName);
      game.mIsInstalled = AppUtil.isPackageInstall(this.context, game.mPackageName);
      // Games with no cached record get a new Installed, so mInstalled is set on every matched
      // game.
      if (installed == null)
        installed = new Installed();
      game.mInstalled = installed;
    }
    
    return Integer.valueOf(8);
  }

  protected void refreshList(Integer visibility){
    if(owner.adapter != null){
      owner.adapter.notifyDataSetChanged();
    }
  }

  @Override
  protected Integer doInBackground(Void... params)
  {
    return updateInstalledStates(params);
  }

  @Override
  protected void onPostExecute(Integer result)
  {
    refreshList(result);
  }
}
