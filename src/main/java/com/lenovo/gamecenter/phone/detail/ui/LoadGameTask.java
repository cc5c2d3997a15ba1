/*
 * Loads a game's details in the background, preferring the cached row in the game table. A row
 * checked within Settings.CHECK_INTERVAL is used directly after attaching install and download
 * state, giving 109. A stale row, or no row, sends request 23 and gives 101, or 113 without
 * network. The request's last argument is true when a cached row was found and false otherwise.
 * onPostExecute calls activity.onCommentsShown and posts the code with obj 0.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.model.Download;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.model.Installed;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;

public final class LoadGameTask extends AsyncTask {

	final OldGameDetailActivity activity;
	private final Context context;
	private final String packageName;
	private final int sourceId;

	public LoadGameTask(final OldGameDetailActivity activity, final Context context,
			final String packageName, final int sourceId) {
		this.activity = activity;
		this.context = context;
		this.packageName = packageName;
		this.sourceId = sourceId;
	}

	// 101: request sent, 109: cached game used, 113: no network
	protected Integer loadGame(final Void... params) {
		final ContentResolver resolver = context.getContentResolver();
		// With a null packageName the query is skipped and whatever activity.game already holds is
		// used below.
		if (packageName != null) {
			final Cursor cursor = resolver.query(Tables.Game.CONTENT_URI, Tables.Game.COLUMNS,
					"gm_package_name=?", new String[] { packageName }, null);

			if ((cursor != null) && (cursor.getCount() > 0)) {
				// Only the first matching row is read.
				if (cursor.moveToNext()) {
					activity.game = Game.createFromCursor(cursor);
				}
				cursor.close();
			} else {
				// Clears any earlier game so the branch below requests it from the network.
				activity.game = null;
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		final long currentMills = AppUtil.getCurrentMills();
		Integer out;
		if (activity.game != null) {
			// Age is now minus mCheckTime, which GameDetailCallback sets on save; only an age
			// strictly greater than CHECK_INTERVAL counts as stale, so an equal age still uses the
			// cache.
			if ((currentMills - activity.game.mCheckTime) > Settings.CHECK_INTERVAL) {
				if (NetworkUtil.checkNetwork(context)) {
					// 23: fetch game request
					activity.callAfterReady(23, packageName,
							sourceId == -1 ? "" : String.valueOf(sourceId), true);
					out = 101;
				} else {
					 out = 113;
				}
			} else {
				// Attaches install and download state the same way GameDetailCallback does, with
				// empty objects standing in for missing records.
				Installed installed = DataCache.getInstance(context)
						.getInstalled(activity.game.mPackageName);
				activity.game.mIsInstalled = AppUtil.isPackageInstall(context, activity.game.mPackageName);
				if (installed == null){
					installed = new Installed();
				}
				activity.game.mInstalled = installed;

				Download download = DataCache.getInstance(context).getDownload(activity.game.mPackageName);
				if (download == null){
					activity.game.mIsDownload = false;
					download = new Download();
				} else {
					activity.game.mIsDownload = true;
				}
				activity.game.mDownload = download;

				out = 109;
			}
		} else {
			if (NetworkUtil.checkNetwork(context)) {
				activity.callAfterReady(23, packageName,
						sourceId == -1 ? "" : String.valueOf(sourceId), false);
				out = 101;
			} else {
				out = 113;
			}
		}
		return out;
	}

	protected void showResult(final Integer result) {
		// Called on the main thread for every result code, before the status message is posted.
		activity.onCommentsShown();
		final Message message = activity.handler.obtainMessage();
		message.what = result;
		// obj 0 marks the status as coming from the game task, distinguishing it from
		// LoadCommentTask's obj 1.
		message.obj = 0;
		activity.handler.sendMessage(message);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if ( activity.gameLoadingView != null) {
			if (activity.gameLoadingView.getVisibility() != View.GONE){
				activity.gameLoadingView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onPostExecute(final Object result) {
		showResult((Integer) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			if (activity.gameLoadingView != null) {
				if (activity.gameLoadingView.getVisibility() != View.VISIBLE) {
					activity.gameLoadingView.setVisibility(View.VISIBLE);
				}
			} else if (activity.gameLoadingStub != null) {
				// The stub is inflated only once; later runs reuse gameLoadingView through the
				// branch above.
				activity.gameLoadingView = (LinearLayout) activity.gameLoadingStub.inflate();
			}
		} catch (final Exception e) {
			// failures while showing the loading view are ignored
		}

		if (activity.commentEmptyView != null) {
			if (activity.commentEmptyView.getVisibility() != View.GONE) {
				activity.commentEmptyView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadGame();
	}
}
