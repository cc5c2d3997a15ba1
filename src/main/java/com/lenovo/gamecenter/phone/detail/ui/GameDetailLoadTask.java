/*
 * Decides in the background how the detail page gets its data, then acts on that choice in
 * onPostExecute. resolveState checks the cache unless detailType is 3: a cached game, or type 3,
 * gives ready with a network and offline without one, while an uncached game is saved and gives
 * done. applyState maps done to handler message 0 with gameData, offline to message 1 and ready to
 * callAfterReady(78, ...). Loading is shown in onPreExecute and cleared on cancel.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.lenovo.gamecenter.platform.utils.NetworkUtil;

public final class GameDetailLoadTask extends AsyncTask<Void, Void, Integer>
{
	private final Context context;
	final GameDetailActivity activity;
	private final String packageName;
	private final int versionCode;
	private int stateDone = 0;
	private int stateOffline = 1;
	private int stateReady = 2;
	
	public GameDetailLoadTask(GameDetailActivity activity, Context context, String packageName, int versionCode) 
	{
		this.activity = activity;
		this.context = context;
		this.packageName = packageName;
		this.versionCode = versionCode;
	}
	
	protected Integer resolveState(Void... params) {
		Integer mode;
		if(activity.detailType != 3)
		{
			if(activity.isGameCached(context, packageName))
			{
				mode = NetworkUtil.checkNetwork(context) ? stateReady : stateOffline;
			}
			else
			{
				// For an uncached game, the game now in activity.gameData is saved under
				// packageName and the page is shown from it without a network request.
				activity.saveGame(activity.gameData.game, packageName);
				mode = stateDone;
			}
		}else{
			mode = NetworkUtil.checkNetwork(context) ? stateReady : stateOffline;
		}
		return mode;
	}

	protected void applyState(Integer mode) {
		if( stateDone == mode)
		{
//			Local data
			activity.handler.obtainMessage(0, activity.gameData).sendToTarget();
		}
		else if( stateReady  == mode)
		{
			// versionCode -1 is sent as an empty string, any other value as its decimal form.
			activity.callAfterReady(78, packageName, versionCode == -1 ? "" : String.valueOf(versionCode), activity.detailType , activity.sourceFrom, activity.referrer);
		}
		else if( stateOffline == mode)
		{
//			Offline
			activity.handler.obtainMessage(1).sendToTarget();
		}
	}

	@Override
	protected Integer doInBackground(Void... params)
	{
		return resolveState(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Loading is turned off here because applyState does not run after a cancel.
		activity.setLoading(false);
	}

	@Override
	protected void onPostExecute(Integer mode) 
	{
		applyState(mode);
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		activity.setPanelVisible(false);
		activity.setLoading(true);
	}
}
