package com.lenovo.gamecenter.phone.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.utils.DownloadStatInfo;
import com.lenovo.gamecenter.phone.utils.DownloadViewState;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;

import java.util.ArrayList;

/**
 * The game list of the category, rank, album, "first page" and guess screens: one row per game
 * (icon, name, rating, rank or category and size, short description) with a download button that
 * follows the game's download state and starts, pauses, resumes, installs or opens it through
 * UiUtils. The statistics of a download are the page (event category), the event action, the
 * list's source and the view source set here. The adapter sets itself on the list it is given.
 */
public class GameListAdapter extends BaseAdapter {

	private final Context context;
	private final UiUtils downloadHelper = UiUtils.getInstance();
	private final ImageLoader imageLoader = ImageLoader.getInstance();
	private final ArrayList<Game> games;
	private String statsCategory;
	private String statsAction;
	private String source;
	private String viewSource;
	private boolean rankMode;

	public GameListAdapter(Context context, ArrayList<Game> games, ListView listView) {
		this.context = context;
		this.games = games;
		if (listView != null) {
			listView.setAdapter(this);
		}
	}

	public GameListAdapter(Context context, ArrayList<Game> games, String statsCategory,
			String statsAction, ListView listView) {
		this(context, games, listView);
		this.statsCategory = statsCategory;
		this.statsAction = statsAction;
	}

	/** The page the list is on, the category of its download events. */
	public void setStatsCategory(String statsCategory) {
		this.statsCategory = statsCategory;
	}

	/** The action of its download events, e.g. "ChoiceAlbumDownNum". */
	public void setStatsAction(String statsAction) {
		this.statsAction = statsAction;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/** Reported as the download's source in place of the list's source. */
	public void setViewSource(String viewSource) {
		this.viewSource = viewSource;
	}

	/** Rank lists show each game's rank text instead of its category. */
	public void setRankMode(boolean rankMode) {
		this.rankMode = rankMode;
	}

	@Override
	public int getCount() {
		return games == null ? 0 : games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.game_expandable_child_item, parent, false);
			holder = new Holder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon_view);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_view);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar_2ff);
			holder.rankView = (TextView) convertView.findViewById(R.id.rank_view);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
			holder.descView = (TextView) convertView.findViewById(R.id.desc_view);
			holder.downloadButton = (DownloadButtton) convertView.findViewById(R.id.download_button);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Game game = games.get(position);
		game.updateGameState();
		imageLoader.displayImage(game.getIconAddr(), holder.iconView);
		holder.nameView.setText(game.getName());
		holder.ratingBar.setRating(game.mRating);
		if (rankMode && !UiUtils.isInvalidString(game.mRankDesc)) {
			holder.rankView.setText(game.mRankDesc);
		} else {
			String category = UiUtils.isInvalidString(game.getCategoryName()) ? "" : game.getCategoryName() + " | ";
			holder.rankView.setText(category + AppUtil.formatSize(game.getSize()));
		}
		holder.descView.setText(game.getShortDesc());
		if (game.mDownload != null) {
			holder.progressBar.setProgress(game.mDownload.mPercentage);
		}
		// Downloading and paused games show the progress in place of the description.
		downloadHelper.updateButtonByStatus(game.getStatus(), holder.downloadButton, holder.downloadButton,
				holder.progressBar, holder.descView);
		holder.downloadButton.setOnClickListener(new DownloadClickListener(game, position, holder));
		return convertView;
	}

	/**
	 * Rebinds the visible row of packageName after its download state changed; offset is the
	 * number of header rows before the games.
	 */
	public void updateItemState(AdapterView<?> listView, String packageName, int offset) {
		if (listView == null || packageName == null) {
			return;
		}
		int first = listView.getFirstVisiblePosition();
		for (int i = 0; i < games.size(); i++) {
			if (packageName.equals(games.get(i).getPackageName())) {
				View row = listView.getChildAt(i + offset - first);
				if (row != null && row.getTag() instanceof Holder) {
					getView(i, row, listView);
				}
			}
		}
	}

	/** The screen is going away: the list is emptied and no image is loaded for it any more. */
	public void release() {
		games.clear();
		notifyDataSetChanged();
	}

	static final class Holder {
		ImageView iconView;
		TextView nameView;
		RatingBar ratingBar;
		TextView rankView;
		ProgressBar progressBar;
		TextView descView;
		DownloadButtton downloadButton;
	}

	private class DownloadClickListener implements View.OnClickListener {
		private final Game game;
		private final int position;
		private final Holder holder;

		DownloadClickListener(Game game, int position, Holder holder) {
			this.game = game;
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			if (!NetworkUtil.checkNetwork(context)) {
				Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
				return;
			}
			ArrayList<View> moveViews = new ArrayList<View>();
			moveViews.add(holder.progressBar);
			ArrayList<View> fadeViews = new ArrayList<View>();
			fadeViews.add(holder.descView);
			DownloadViewState viewState = new DownloadViewState();
			viewState.position = position + 1;
			viewState.game = game;
			viewState.clickView = holder.downloadButton;
			viewState.stateView = holder.downloadButton;
			viewState.moveViews = moveViews;
			viewState.fadeViews = fadeViews;
			DownloadStatInfo statInfo = new DownloadStatInfo();
			statInfo.pageName = statsCategory;
			statInfo.extra = statsAction;
			statInfo.sourceName = source;
			statInfo.expChannel = viewSource;
			downloadHelper.startDownload(context, viewState, statInfo);
		}
	}
}
