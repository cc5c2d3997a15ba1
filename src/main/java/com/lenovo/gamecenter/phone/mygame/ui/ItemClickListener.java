/*
 * When a row of the guess-you-like list is tapped, this opens that game's detail screen.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lenovo.gamecenter.phone.detail.ui.GameDetailActivity;

/** A tap on a guessed game opens its page. */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final InstalledCenterFragment fragment;

	ItemClickListener(InstalledCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position indexes guessGames directly and is also passed on with the source
		// mygame_guesslike, so the list view must have no header rows offsetting positions.
		fragment.activity.startActivity(GameDetailActivity.createIntent(fragment.activity,
				fragment.guessGames.get(position), "mygame_guesslike", null, position, null));
	}
}
