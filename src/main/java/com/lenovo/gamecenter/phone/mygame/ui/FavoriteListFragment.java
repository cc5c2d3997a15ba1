/*
 * Builds the favourites page from the downloadlist_view layout, and shares one games list between
 * the fragment and its GameListAdapter. onCreateView must run before onResume, because onResume
 * refills that list through the content resolver and switches between the list and the empty view.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.widgets.GameWorldExpandableListView;

import java.util.ArrayList;

/**
 * The favourite games (game table, gm_favorite=1) with their download state, in GameListAdapter;
 * the list is read again each time the page is shown, as favourites change on the detail screen.
 */
public class FavoriteListFragment extends Fragment {
	/**
	 * The adapter is built on this list, and onResume clears and refills it in place before
	 * notifying the adapter.
	 */
	private final ArrayList<Game> games = new ArrayList<Game>();
	private GameListAdapter adapter;
	private GameWorldExpandableListView listView;
	private View emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.downloadlist_view, container, false);
		listView = (GameWorldExpandableListView) view.findViewById(R.id.download_list);
		emptyView = view.findViewById(R.id.empty_view);
		((TextView) view.findViewById(R.id.empty_text)).setText(R.string.no_game);
		adapter = new GameListAdapter(getActivity(), games);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is cleared first so that favourites removed elsewhere do not linger and a
		// second resume does not duplicate rows.
		games.clear();
		Cursor c = getActivity().getContentResolver().query(Tables.Game.CONTENT_URI, Tables.Game.COLUMNS,
				"gm_favorite=?", new String[] { "1" }, null);
		// A null cursor leaves the list empty, which shows the empty view below.
		if (c != null) {
			while (c.moveToNext()) {
				Game game = Game.createFromCursor(c);
				// Each game's download state is read here, on the main thread, before it is added.
				game.updateDownloadState(getActivity());
				games.add(game);
			}
			c.close();
		}
		adapter.notifyDataSetChanged();
		// The list and the empty view are always set opposite each other; with zero matching rows
		// the list is hidden and the no_game text shows.
		listView.setVisibility(games.isEmpty() ? View.GONE : View.VISIBLE);
		emptyView.setVisibility(games.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
