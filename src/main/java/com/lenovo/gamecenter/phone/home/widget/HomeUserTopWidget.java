/*
 * Shows the single user-top game list on the home page and sends taps on it to a game-detail page.
 * createView converts the incoming items into Game objects, sets up a HomeGameAdapter, fills a
 * shared list of BriefGame summaries and wraps the list in a title that contains the game count.
 * Later, loadGamesAsync reloads the games on a short-lived HandlerThread through UserTopLoader,
 * which ends by calling fitListHeight. The list view field is null until createView runs, and the
 * listener, reset, filter, refresh and sizing methods do nothing before then.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.lenovo.gamecenter.phone.custom.GameListView;
import com.lenovo.gamecenter.phone.home.HomeGameAdapter;
import com.lenovo.gamecenter.phone.home.HomeGameWidgetCallback;
import com.lenovo.gamecenter.phone.home.view.HomeListView;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.model.BriefGame;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;

import java.util.ArrayList;
import java.util.Iterator;

public class HomeUserTopWidget extends HomeBaseWidget<ArrayList<GameItem>>
		implements HomeGameWidgetCallback {

	private static HomeUserTopWidget instance = null;
	private static Object lock = new Object();
	GameListView listView;
	private String tag = "HomeUserTopWidget";
	private Handler handler = null;
	/**
	 * Reused summary list: toBriefGames clears and refills it, and onItemSelected passes it to
	 * openGameDetail.
	 */
	private ArrayList<BriefGame> briefGames = new ArrayList();

	private HomeUserTopWidget() {
		this.handler = new Handler();
	}

	public static HomeUserTopWidget getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new HomeUserTopWidget();
			}
			return instance;
		}
	}

	/**
	 * Copies the name, icon address, package name and version code of each game. For null or empty
	 * input the list is still cleared, but null is returned.
	 */
	private ArrayList<BriefGame> toBriefGames(ArrayList<Game> games) {
		this.briefGames.clear();

		if ((games != null) && (!games.isEmpty())) {
			Iterator<Game> iterator = games.iterator();
			while (true) {
				if (!iterator.hasNext())
					break;
				Game game = iterator.next();
				BriefGame briefGame = new BriefGame();
				briefGame.setGameName(game.mGameName);
				briefGame.setIconAddr(game.mIconAddr);
				briefGame.setPackageName(game.mPackageName);
				briefGame.setVersionCode(game.mVersionCode);
				this.briefGames.add(briefGame);
			}
			return this.briefGames;
		}
		return null;
	}

	@Override
	public void setOnTouchListener(View.OnTouchListener onTouchListener) {
	}

	public View createView(ArrayList<GameItem> data) {
		HomeListView homeListView = new HomeListView();
		View contentView = homeListView.getContentView();
		this.listView = homeListView.getListView(contentView);
		this.listView.setTag("user_top");
		ArrayList games = new ArrayList();

		if (data != null) {
			for (GameItem gameItem : data) {
				if (gameItem != null) {
					UiUtils.getInstance();
					Game game = UiUtils.toGame(gameItem).updateGameState();

					games.add(game);
				}
			}
		}

		HomeGameAdapter gameAdapter = new HomeGameAdapter(context,
				games, this.listView);
		gameAdapter.setShowIcon(true);
		gameAdapter.setCategory("FirstPage");
		gameAdapter.setDownloadNumKey("EssentialDownNum");
		gameAdapter.setTrackerSource("FirstPage_Essential");
		gameAdapter.setShowDivider(true);
		gameAdapter.setCallback(this);
		gameAdapter.setAnimated(false);
		this.visible = true;

		// The return value is ignored; the call is made only to refill the briefGames field.
		toBriefGames(games);

		// Example: five converted games give the title string formatted with 5, and no data gives
		// 0.
		return super.addBackgroundWithTitle(
				contentView,
				GameWorld
						.getApplication()
						.getApplicationContext()
						.getString(
								R.string.home_user_top,
								Integer.valueOf((games == null) || (games.isEmpty()) ? 0: games.size())),
				null, false);
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if (this.listView != null) {
			this.listView.setOnItemClickListener(listener);
		}
	}

	@Override
	public void setOnItemSelectedListener(
			AdapterView.OnItemSelectedListener onItemSelectedListener) {
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Game game = ((HomeGameAdapter) parent.getAdapter()).getGame(position);
		// One-based position for tracking, so the first row is logged as 1.
		int position2 = position + 1;
		Log.d(this.tag, "onItemClick >> position : " + position2);
		if (game != null)
			openGameDetail(position2, game.getPackageName(),
					game.getVersioncode(), game.getName(), game.getIconAddr(),
					this.briefGames, "FirstPage_Essential");
	}

	@Override
	public void reset() {
		if (this.listView != null) {
			HomeGameAdapter gameAdapter = (HomeGameAdapter) this.listView
					.getAdapter();
			if (gameAdapter != null)
				gameAdapter.clearSelection();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	public void loadGamesAsync(ArrayList<GameItem> items) {
		// Each call creates and starts a new HandlerThread, and UserTopLoader quits it when it is
		// done. The item conversion therefore runs on that thread instead of the caller's.
		HandlerThread thread = new HandlerThread(
				"HomeUserTopWidget-test");
		thread.start();
		Handler threadHandler = new Handler(thread.getLooper());
		threadHandler.post(new UserTopLoader(this, items, thread));
	}

	@Override
	public void onMoreClick() {
		if (this.tabListener != null)
			this.tabListener.onFirstTabChanged(false);
	}

	@Override
	public void filterContent(String keyword) {
		if (this.listView != null) {
			HomeGameAdapter adapter = (HomeGameAdapter) this.listView.getAdapter();
			// Assumes createView installed a HomeGameAdapter; the cast fails for any other adapter
			// type.
			adapter.filterByKeyword(this.listView,
					keyword, 0);
		}
	}

	@Override
	public void refreshAdapter() {
		if (this.listView != null) {
			HomeGameAdapter adapter = (HomeGameAdapter) this.listView
					.getAdapter();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Uses the same height rule as the news list, row heights plus dividers between rows, and also
	 * paints the list white. Example: 4 rows of 80 px with a 1 px divider give 320 + 3 = 323.
	 */
	public void fitListHeight() {
		if (this.listView != null) {
			ListAdapter adapter = this.listView.getAdapter();
			if (adapter != null) {
				int totalHeight = 0;
				for (int i = 0; i < adapter.getCount(); i++) {
					View listItem = adapter.getView(i, null, this.listView);
					if (listItem != null) {
						listItem.measure(0, 0);
						totalHeight += listItem.getMeasuredHeight();
					}
				}
				ViewGroup.LayoutParams params = this.listView.getLayoutParams();
				params.height = (totalHeight + this.listView.getDividerHeight()
						* Math.max(0, adapter.getCount() - 1));
				this.listView.setLayoutParams(params);
				this.listView.setBackgroundResource(android.R.color.white);
			}
		}
	}
}
