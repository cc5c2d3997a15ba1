/*
 * Serves each GameActionState as a childless group of one of two kinds. Header rows show the count
 * and size set through setUpdateInfo and pass their button clicks to the fragment; game rows keep
 * their views in a DownloadStatusView tag. Game rows store their position on the action button,
 * and onClick rebuilds a Game for that row through toGame, acts on its status and redraws. Because
 * toGame copies the row's download reference, status changes made in onClick stay on the row's
 * Installed.
 */
package com.lenovo.gamecenter.phone.mygame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.mygame.ui.InstalledCenterFragment;
import com.lenovo.gamecenter.phone.utils.DownloadRequest;
import com.lenovo.gamecenter.phone.utils.DownloadSource;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.model.Installed;
import com.lenovo.gamecenter.platform.service.DownloadManager;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import java.util.ArrayList;

/**
 * The rows of the installed page, one group each and no children: an installed game with its
 * action button (open, update, pause, resume or install, as its state asks), or the
 * "update_header" row that offers to update every upgradable game at once; its button goes to
 * the fragment.
 */
public class InstalledAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
	private final Context context;
	private final ArrayList<GameActionState> items;
	private final String appTag;
	private final LayoutInflater inflater;
	/**
	 * Null until setFragment is called; a header bound before then gets a null click listener.
	 */
	private InstalledCenterFragment fragment;
	private int updateCount;
	private long updateSize;

	public InstalledAdapter(Context context, ArrayList<GameActionState> items,
			ArrayList<String> packageNames, String appTag) {
		this.context = context;
		this.items = items;
		this.appTag = appTag;
		this.inflater = LayoutInflater.from(context);
	}

	public void setFragment(InstalledCenterFragment fragment) {
		this.fragment = fragment;
	}

	/** What the "update all" row shows: how many games, and their download size. */
	public void setUpdateInfo(int count, long size) {
		updateCount = count;
		updateSize = size;
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public int getGroupTypeCount() {
		// Two view types keep header rows and game rows from being recycled into each other.
		return 2;
	}

	@Override
	public int getGroupType(int groupPosition) {
		return items.get(groupPosition).isHeader() ? 1 : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// With zero children per group, expanding a row shows nothing.
		return 0;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they change when items are added or removed.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public View getGroupView(int position, boolean isExpanded, View convertView, ViewGroup parent) {
		GameActionState item = items.get(position);
		if (item.isHeader()) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_installed_header, parent, false);
			}
			((TextView) convertView.findViewById(R.id.tv_update_hint)).setText(context.getString(
					R.string.installed_update_hint, updateCount, AppUtil.formatSize(updateSize)));
			convertView.findViewById(R.id.btn_my_game_update).setOnClickListener(fragment);
			return convertView;
		}
		DownloadStatusView holder;
		// A new game row looks its views up once and stores them as the tag; a recycled row reads
		// them back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_installed_game, parent, false);
			holder = new DownloadStatusView(appTag);
			holder.icon = (ImageView) convertView.findViewById(R.id.game_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.game_name);
			holder.speedText = (TextView) convertView.findViewById(R.id.download_speed);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.sub_title);
			holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
			holder.infoText = (TextView) convertView.findViewById(R.id.info_text);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.game_download_progress);
			holder.actionButton = (Button) convertView.findViewById(R.id.game_download_button);
			convertView.setTag(holder);
		} else {
			holder = (DownloadStatusView) convertView.getTag();
		}
		Installed installed = item.getInstalled();
		Game game = toGame(item);
		int status = game.getStatus();
		// The download is read only when mIsDownload is set, so mDownload must be present then.
		int percentage = installed.mIsDownload ? installed.mDownload.mPercentage : 0;
		holder.icon.setImageDrawable(installed.micon);
		holder.nameText.setText(installed.mAppname);
		holder.speedText.setText(AppUtil.formatSize(installed.getAppSize()));
		holder.subtitleText.setText(percentage + "%");
		holder.setStatusVisibility(true, status);
		holder.bindDownloadState(context, installed, status, percentage);
		// onClick finds this row again through the position in the tag.
		holder.actionButton.setTag(position);
		holder.actionButton.setOnClickListener(this);
		return convertView;
	}

	/** The game of a row, at the version an update would bring. */
	private static Game toGame(GameActionState item) {
		Installed installed = item.getInstalled();
		Game game = new Game();
		game.mPackageName = installed.mPackageName;
		game.mGameName = installed.mAppname;
		// An upgradable game, or one without package info, uses the new version code, so pause,
		// resume and download act on the newer version: with version 10 installed, 12 available
		// and mUpgradable 1, this gives 12.
		game.mVersionCode = installed.mUpgradable == 1 || installed.mPkgInfo == null
				? installed.mNewVersionCode : installed.mPkgInfo.versionCode;
		game.mIsInstalled = true;
		game.mInstalled = installed;
		game.mIsDownload = installed.mIsDownload;
		game.mDownload = installed.mDownload;
		game.gameType = item.getGameType();
		return game;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		Game game = toGame(items.get(position));
		switch (game.getStatus()) {
		case 1:
			DownloadManager.getInstance(context).pauseTask(game.mPackageName, game.mVersionCode);
			// game.mDownload is the row's own download object, so this change shows at the redraw
			// below without reloading.
			game.mDownload.mStatus = 2;
			break;
		case 2:
		case 21:
			// The status moves to 1 only when the resume was accepted.
			if (UiUtils.resumeDownload(context, "installed", game.mPackageName, game.mVersionCode)) {
				game.mDownload.mStatus = 1;
			}
			break;
		case 3:
			// Installs the downloaded file named in the download record.
			AppUtil.installApk(context, AppUtil.getDownloadFile(context, game.mDownload.mApkFileName));
			break;
		case 5:
			AppUtil.playGame(context, game.mPackageName);
			break;
		case 6:
		case 7:
			// The request records the installed page and this row's position as its source.
			DownloadRequest request = new DownloadRequest();
			request.game = game;
			request.source = new DownloadSource();
			request.source.from = "installed";
			request.source.position = position;
			if (UiUtils.startDownload(context, request)) {
				// game.mInstalled is the row's own Installed, so the row now counts as
				// downloading.
				game.mInstalled.mIsDownload = true;
				game.mDownload.mStatus = 1;
			}
			break;
		default:
			break;
		}
		// Every branch, unknown statuses included, ends with a redraw of all rows.
		notifyDataSetChanged();
	}
}
