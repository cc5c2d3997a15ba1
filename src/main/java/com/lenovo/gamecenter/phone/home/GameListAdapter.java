/*
 * Binds each Game to a recycled row whose views are cached in a GameItemHolder tag, and rebinds
 * rows that are on screen in place when one package's state changes. The statistics fields are
 * read only when a button is clicked, so setters called after the adapter is on screen still apply
 * to later clicks. Several setters write the same field, and the last call wins.
 */
package com.lenovo.gamecenter.phone.home;

import android.content.Context;
import android.text.format.Formatter;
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

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.DownloadButtton;
import com.lenovo.gamecenter.phone.utils.DownloadStatInfo;
import com.lenovo.gamecenter.phone.utils.DownloadViewState;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;

import java.util.ArrayList;

/**
 * A list of games, one row each (icon, name, category, size, rating, short description and a
 * download button that follows the game's download state). The button starts, pauses, resumes,
 * installs or opens the game through UiUtils, with the page, source, category and download event
 * set here as the download's statistics. The adapter sets itself on the list.
 */
public class GameListAdapter extends BaseAdapter {

	private final Context context;
	private final UiUtils downloadHelper = UiUtils.getInstance();
	private final ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The caller's list itself, not a copy; null is allowed and getCount treats it as empty.
	 */
	private ArrayList<Game> games;
	private String pageName;
	private String downloadEvent;
	private String categoryName;
	private String sourceName;
	private String viewSource;
	private String keyword;
	private boolean searchMode;
	private boolean hasSuggestGame;

	public GameListAdapter(Context context, ArrayList<Game> games, ListView listView) {
		this.context = context;
		this.games = games;
		// With a null list the adapter is only created, not attached to any list.
		if (listView != null) {
			listView.setAdapter(this);
		}
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	/** The page, under the search screen's name for it. */
	public void setCategory(String pageName) {
		// Writes the same field as setPageName.
		this.pageName = pageName;
	}

	/**
	 * setDownloadStatKey, setDownloadEventName and setDownloadEvent all set downloadEvent, which
	 * each click sends as the statistics extra.
	 */
	public void setDownloadStatKey(String event) {
		this.downloadEvent = event;
	}

	public void setDownloadEventName(String event) {
		this.downloadEvent = event;
	}

	public void setDownloadEvent(String event) {
		this.downloadEvent = event;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * setSourceKey, setSourceName and setSource all set sourceName.
	 */
	public void setSourceKey(String source) {
		this.sourceName = source;
	}

	public void setSourceName(String source) {
		this.sourceName = source;
	}

	public void setSource(String source) {
		this.sourceName = source;
	}

	public void setViewSource(String viewSource) {
		this.viewSource = viewSource;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setSearchMode(boolean searchMode) {
		this.searchMode = searchMode;
	}

	public void setHasSuggestGame(boolean hasSuggestGame) {
		this.hasSuggestGame = hasSuggestGame;
	}

	public void setGames(ArrayList<Game> games) {
		this.games = games;
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the list, and NullPointerException
	 * while games is null.
	 */
	public Game getGame(int position) {
		return games.get(position);
	}

	@Override
	public int getCount() {
		return games == null ? 0 : games.size();
	}

	@Override
	public Object getItem(int position) {
		return getGame(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameItemHolder holder;
		// A new row inflates the layout once and caches its views in the tag; a recycled row
		// reuses them.
		if (convertView == null) {
			holder = new GameItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.game_expandable_child_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon_view);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_view);
			holder.rankView = (TextView) convertView.findViewById(R.id.rank_view);
			holder.sizeView = (TextView) convertView.findViewById(R.id.size_view);
			holder.priceView = (TextView) convertView.findViewById(R.id.price_view);
			holder.categoryView = (TextView) convertView.findViewById(R.id.category_view);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
			holder.downloadButton = (DownloadButtton) convertView.findViewById(R.id.download_button);
			holder.descView = (TextView) convertView.findViewById(R.id.desc_view);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar_2ff);
			convertView.setTag(holder);
		} else {
			holder = (GameItemHolder) convertView.getTag();
		}
		Game game = getGame(position);
		// Runs before getStatus is read, so the button is set from the state as updateGameState
		// leaves it.
		game.updateGameState();
		imageLoader.displayImage(game.getIconAddr(), holder.iconView);
		holder.nameView.setText(game.getName());
		holder.categoryView.setText(game.getCategoryName());
		holder.sizeView.setText(Formatter.formatFileSize(context, game.getSize()));
		holder.descView.setText(game.getShortDesc());
		holder.ratingBar.setRating(game.mRating);
		// The same DownloadButtton is passed as both views that updateButtonByStatus sets.
		downloadHelper.updateButtonByStatus(game.getStatus(), holder.downloadButton, holder.downloadButton,
				holder.progressBar, null);
		// A new listener on every bind, because a recycled row must act on the game and position
		// it shows now, not the ones it was first built for.
		holder.downloadButton.setOnClickListener(new DownloadClickListener(game, position, holder));
		return convertView;
	}

	/** Brings the row of packageName up to date, if it is on screen. */
	public void refreshItem(AdapterView<?> listView, String packageName, int offset) {
		if (listView == null || packageName == null || games == null) {
			return;
		}
		// Game i is child i + offset - first, where offset counts the rows above the first game;
		// with first visible 3 and offset 1, game 5 is child 3. Rows off screen give null and are
		// skipped, and the tag check skips children that are not game rows.
		int first = listView.getFirstVisiblePosition();
		// The loop does not stop at a match, so each row of a package that appears twice is
		// refreshed.
		for (int i = 0; i < games.size(); i++) {
			if (packageName.equals(games.get(i).getPackageName())) {
				View row = listView.getChildAt(i + offset - first);
				if (row != null && row.getTag() instanceof GameItemHolder) {
					// Rebinds the existing row without notifyDataSetChanged redrawing the whole
					// list.
					getView(i, row, listView);
				}
			}
		}
	}

	public void refreshItemByPackageName(AdapterView<?> listView, String packageName, int offset) {
		refreshItem(listView, packageName, offset);
	}

	public void updateItemView(AdapterView<?> listView, String packageName, int offset) {
		refreshItem(listView, packageName, offset);
	}

	public void release() {
		if (games != null) {
			// Clears the caller's own list, since games is the same object.
			games.clear();
		}
		notifyDataSetChanged();
	}

	private class DownloadClickListener implements View.OnClickListener {
		private final Game game;
		private final int position;
		private final GameItemHolder holder;

		DownloadClickListener(Game game, int position, GameItemHolder holder) {
			this.game = game;
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			// Without a network nothing starts and the click is dropped.
			if (!NetworkUtil.checkNetwork(context)) {
				return;
			}
			ArrayList<View> moveViews = new ArrayList<View>();
			moveViews.add(holder.progressBar);
			ArrayList<View> fadeViews = new ArrayList<View>();
			fadeViews.add(holder.sizeView);
			fadeViews.add(holder.descView);
			DownloadViewState viewState = new DownloadViewState();
			// One-based: the first row is reported as 1.
			viewState.position = position + 1;
			viewState.game = game;
			viewState.clickView = holder.downloadButton;
			viewState.stateView = holder.downloadButton;
			viewState.moveViews = moveViews;
			viewState.fadeViews = fadeViews;
			// Built from the fields at click time, so each download carries the latest setter
			// values.
			DownloadStatInfo statInfo = new DownloadStatInfo();
			statInfo.sourceName = sourceName;
			statInfo.pageName = pageName;
			statInfo.categoryName = categoryName;
			statInfo.extra = downloadEvent;
			downloadHelper.startDownload(context, viewState, statInfo);
		}
	}
}
