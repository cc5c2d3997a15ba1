/*
 * Opens the detail screen for the tapped game row. It passes a 1-based index, the game's fields,
 * the fragment's brief game list and a category key.
 */
package com.lenovo.gamecenter.phone.home;

import android.view.View;
import android.widget.AdapterView;

import com.lenovo.gamecenter.platform.model.Game;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryFragment fragment;

	CategoryItemClickListener(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GameListAdapter categoryAdapter = (GameListAdapter) parent.getAdapter();
		Game game = categoryAdapter.getGame(position);
		// Rows count from 0 but the detail screen gets a 1-based index, so the first row sends 1.
		int truePosition = position + 1;
		if (game != null) {
			String sCategoryName = fragment.category;
			// The "_" prefix added below makes the source "FirstPage_<category>_<subCategory>".
			String switchKey = sCategoryName + "_" + fragment.subCategory;
			fragment.startGameDetail(truePosition, game.mPackageName,
					game.mVersionCode, game.mGameName, game.mIconAddr, fragment.briefGames, "_" + switchKey);
		}
	}
}
