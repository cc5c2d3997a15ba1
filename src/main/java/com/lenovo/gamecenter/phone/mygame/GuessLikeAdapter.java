/*
 * Shows up to ten recommended games, each with an icon, name, "category | size" caption, progress
 * bar and one action button. getView tags the icon and button with the row position and routes
 * both clicks to onClick. onClick opens the game's detail screen for the icon or calls
 * handleGameAction for the button. handleGameAction dispatches on the game's status code to
 * download, pause, resume, install, launch or download again. On success it writes the expected
 * next status into game.mDownload so the next bind reflects it. The games list is held by
 * reference.
 */
package com.lenovo.gamecenter.phone.mygame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.utils.DownloadRequest;
import com.lenovo.gamecenter.phone.utils.DownloadSource;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.model.Download;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.service.DownloadManager;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.io.File;
import java.util.ArrayList;

public class GuessLikeAdapter extends BaseAdapter implements View.OnClickListener {

	private final ArrayList<Game> games;
	private final Context context;
	private final ImageLoader imageLoader = ImageLoader.getInstance();
	private final DownloadManager downloadManager;

	public GuessLikeAdapter(Context context, ArrayList<Game> games) {
		this.context = context;
		this.downloadManager = DownloadManager.getInstance(this.context);
		this.games = games;

	}

	/**
	 * Sends one Mine_RecommandDownNum event with the package, version code, state label and row
	 * position in custom slots 1 to 4 and the fixed source in slot 5. handleGameAction calls it
	 * only after a successful download start for code 0.
	 */
	private static void reportDownloadClick(final Game game, int pos,
			final String state) {
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		tracker.setParameter(1, "packagename", game.mPackageName);
		tracker.setParameter(2, "versioncode", String.valueOf(game.mVersionCode));
		tracker.setParameter(3, "state", state);
		tracker.setParameter(4, "position", String.valueOf(pos));
		tracker.setParameter(5, "source", "Mine_Recommand");
		tracker.trackEvent("Mine", "Mine_RecommandDownNum", null,
				(int) AppUtil.getCurrentMills());
	}

	/**
	 * Returns early if DownloadManager gives no instance. Codes with no case, including 4, do
	 * nothing.
	 */
	public void handleGameAction(final Context context,
			final int componentIndex, final Game game) {
		final DownloadManager downloadManager = DownloadManager
				.getInstance(context);
		if (downloadManager == null) {
			return;
		}
		switch (game.getStatus()) {
		case 0:
			DownloadRequest request = new DownloadRequest();
			DownloadSource source = new DownloadSource();
			source.from = "Mine_Recommand";
			source.position = componentIndex;
			request.game = game;
			request.source = source;
			// The status moves to 1 only when startDownload reports success, so a refused request
			// leaves the row unchanged.
			final boolean isSuccess = UiUtils.startDownload(context, request);
			if (isSuccess) {
				game.mIsDownload = true;
				game.mDownload.mStatus = 1;
				reportDownloadClick(game, componentIndex, "download");
			}

			break;
		case 1:
			// The pause is requested without checking a result, and the status is set to 2
			// straight away.
			downloadManager.pauseTask(game.getPackageName(),
					game.getVersioncode());
			game.mDownload.mStatus = 2;
			break;
		case 2:
		case 21:
			int versionCodeDownload = game.mVersionCode;
			// For an installed, upgradable game the resume targets the new version code rather
			// than the listed one.
			if (game.mInstalled != null && game.mInstalled.mUpgradable == 1) {
				versionCodeDownload = game.mInstalled.mNewVersionCode;
			}
			final boolean isSuccessDownload = UiUtils.resumeDownload(context,
					"Mine_Recommand", game.mPackageName,
					versionCodeDownload);
			if (isSuccessDownload) {
				game.mIsDownload = true;
				game.mDownload.mStatus = 1;
			}
			break;
		case 3:
			// A missing or non-regular APK file brings up a redownload dialog. The dialog is built
			// with the adapter's own context, not the context argument.
			final File dest = new File(game.mDownload.mApkFileName);
			if ((dest == null) || !dest.exists() || !dest.isFile()) {

				new AlertDialog.Builder(this.context)
						.setTitle(R.string.tips)
						.setMessage(R.string.image_notfound_redownload)
						.setPositiveButton(R.string.redownload,
								new RedownloadListener(this, downloadManager,
										game))
						.setNegativeButton(R.string.cancel,
								new DismissListener(this)).create().show();
			} else {
				AppUtil.installApk(context, dest);
			}
			break;
		case 5:
			AppUtil.playGame(context, game.mPackageName);
			break;
		// Codes 6 and 7 start a download the same way as code 0 but send no analytics report.
		case 6:
			DownloadRequest request1 = new DownloadRequest();
			DownloadSource source1 = new DownloadSource();
			source1.from = "Mine_Recommand";
			source1.position = componentIndex;
			request1.game = game;
			request1.source = source1;
			final boolean isSuccess1 = UiUtils.startDownload(context, request1);
			if (isSuccess1) {
				game.mIsDownload = true;
				game.mDownload.mStatus = 1;
			}

			break;
		case 7:
			DownloadRequest request2 = new DownloadRequest();
			DownloadSource source2 = new DownloadSource();
			source2.from = "Mine_Recommand";
			source2.position = componentIndex;
			request2.game = game;
			request2.source = source2;
			final boolean isSuccess2 = UiUtils.startDownload(context, request2);
			if (isSuccess2) {
				game.mIsDownload = true;
				game.mDownload.mStatus = 1;
			}
			break;
		default:
			break;
		}

	}

	@Override
	public int getCount() {
		// Caps the list at ten rows: 15 games give 10, 4 give 4, and a null list gives 0.
		int count = 0;
		if (games != null) {
			if (games.size() <= 10) {
				count = games.size();
			} else {
				count = 10;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyGameStatusView holder = null;
		// View references are looked up and cached only for a freshly inflated row; recycled rows
		// reuse the holder stored in the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.guess_like_item, null);
			holder = new MyGameStatusView();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_guess_game_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_guess_game_name);

			holder.actionButton = (Button) convertView
					.findViewById(R.id.btn_guess_game_action);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.pb_guess_game_download);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.tv_guess_game_category_size);
			convertView.setTag(holder);
		} else {
			holder = (MyGameStatusView) convertView.getTag();
		}
		Game game = games.get(position);
		imageLoader.displayImage(game.mIconAddr, holder.iconView);

		holder.nameView.setText(game.mGameName);

		String catergoryName = game.getCategoryName();
		String gameSize = AppUtil.formatSize(game.getSize());

		holder.statusView.setText(catergoryName + " | " + gameSize);

		Download download = game.mDownload;
		holder.progressBar.setProgress(download != null ? download.mPercentage
				: 0);

		// Position tags let onClick find the game. They are rewritten on every bind because
		// recycled views move between positions.
		holder.actionButton.setTag(position);

		holder.iconView.setTag(position);
		holder.iconView.setOnClickListener(this);

		holder.actionButton.setOnClickListener(this);

		// The percentage is 0 unless mIsDownload is set, so a game flagged mIsDownload must carry
		// an mDownload record.
		holder.updateStatus(context, game.getStatus(), game.mIsDownload ? game.mDownload.mPercentage : 0);

		return convertView;
	}

	@Override
	public void onClick(View view) {
		// Both clickable views carry an Integer position tag set in getView, and any other view
		// registered here would need one too.
		int position = (Integer) view.getTag();
		Game game = games.get(position);
		switch (view.getId()) {
		case R.id.iv_guess_game_icon:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// This action string replaces the ACTION_VIEW given above, and setPackage limits
			// resolution to this app's own package.
			intent.setAction("com.lenovo.gamecenter.phone.action.GAMEDETAILACTIVITY");

			String myGamePkgName = AppUtil.getOwnPkgname(context);
			intent.setPackage(myGamePkgName);
			intent.putExtra("key_view_source1", "mygame_guesslike");
			intent.putExtra("key_index", position);
			intent.putExtra("key_package_name", game.mPackageName);
			intent.putExtra("key_version_code", game.mVersionCode);
			intent.putExtra("key_icon_addr", game.mIconAddr);
			intent.putExtra("key_game_name", game.mGameName);
			context.startActivity(intent);
			AnalyticsTracker.getInstance().trackEvent("Mine", "MyRecoClick", null,
					(int) AppUtil.getCurrentMills());

			break;

		case R.id.btn_guess_game_action:
			handleGameAction(context, position, game);

			break;

		default:
			break;
		}

	}
}
