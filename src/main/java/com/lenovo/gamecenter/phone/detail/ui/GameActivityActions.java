/*
 * Handles the share and favorite actions from the detail view for GameActivitysActivity, reporting
 * each as a statistic. Favoriting writes the new state into mActivity.detailVersionCode, which
 * then drives both the view and the background save.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.detail.basicinfo.DetailActionCallback;
import com.lenovo.gamecenter.platform.utils.AppUtil;

class GameActivityActions implements DetailActionCallback {

	
	final GameActivitysActivity mActivity;
	
	GameActivityActions(GameActivitysActivity activity) {
		this.mActivity = activity;
	}

	@Override
	public void onShare() {
		AppUtil.shareGame(mActivity, mActivity.packageName, mActivity.gameName);
		mActivity.reportDetailStat("ShareClick");
	}

	@Override
	public void onFavorite(int state) {
		// State 0 favorites and state 1 unfavorites; any other value keeps the current
		// detailVersionCode but still updates the view and saves it.
		if (state == 0) {
			// The preference flag marks the first favorite ever: that one shows its own toast, and
			// later favorites show the usual one.
			if (!mActivity.preferences.getBoolean("key_detail_favorite",
					false)) {
				AppUtil.toastShow(mActivity, mActivity.getString(R.string.game_favorite_toast));
				mActivity.preferences.edit()
						.putBoolean("key_detail_favorite", true).commit();
			} else {
				AppUtil.toastShow(mActivity, mActivity.getString(R.string.favorite_toast));
			}
			mActivity.detailVersionCode = 1;
			mActivity.reportDetailStat("FavoriteClick");
		} else if (state == 1) {
			AppUtil.toastShow(mActivity, mActivity.getString(R.string.unfavorite_toast));
			mActivity.detailVersionCode = 0;
			mActivity.reportDetailStat("UnfavoriteClick");
		}
		if (mActivity.gameDetailView != null)
			mActivity.gameDetailView.setFavorite(mActivity.detailVersionCode);
		// The same value goes to the view and to the gm_favorite save, so the two agree.
		mActivity.fetchInBackground("gm_favorite", mActivity.detailVersionCode);
	}

}
