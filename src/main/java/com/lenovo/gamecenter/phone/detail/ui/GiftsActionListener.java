/*
 * Handles the favorite and share actions of the gift page's info view by updating
 * GameGiftsActivity's favorite state, preferences and view.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.Context;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.detail.basicinfo.DetailActionCallback;
import com.lenovo.gamecenter.phone.detail.basicinfo.DetailManager;
import com.lenovo.gamecenter.platform.utils.AppUtil;

class GiftsActionListener implements DetailActionCallback {
	final GameGiftsActivity activity;
	
	GiftsActionListener(GameGiftsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFavorite(int paramInt) {
		// favorite toggles 0→1 and 1→0; any other value skips the toggle but is still pushed to
		// the view and the background write.
		if( activity.favorite == 0){
			// The first favorite ever shows one message and sets the flag; later favorites show
			// the other message.
			if(!activity.preferences.getBoolean("key_detail_favorite", false)){
				AppUtil.toastShow(activity, activity.getString(R.string.detail_favorite_success));
				activity.preferences.edit().putBoolean("key_detail_favorite", true).commit();
			}
			else {
				AppUtil.toastShow(activity, activity.getString(R.string.explore_favorite_success));
			}
			activity.favorite = 1;
			activity.reportEvent("FavoriteClick");
		}else if(activity.favorite == 1){
			AppUtil.toastShow(activity, activity.getString(R.string.detail_favorite_cancel));
			activity.favorite = 0;
			activity.reportEvent("UnfavoriteClick");
		} 
		if(activity.basicInfoView != null){
			activity.basicInfoView.setFavorite(activity.favorite);
		}
		// The new value goes to loadGiftsInBackground under the column gm_favorite.
		activity.loadGiftsInBackground("gm_favorite", activity.favorite);
	}

	@Override
	public void onShare() {
		if(!activity.isWarmUpGame){
			AppUtil.shareGame(activity,activity.packageName,activity.gameName);
			activity.reportEvent("ShareClick");
		}
		else{
			// For a warm-up game, the share button books the game instead of sharing it.
			DetailManager.getInstance().bookWarmUp();
			activity.basicInfoView.setBooked(true);
			// This replaces activity.preferences with the named file, so later onFavorite calls
			// read key_detail_favorite from it.
			activity.preferences = activity.getSharedPreferences("share_preference_gameworld", Context.MODE_PRIVATE);
			if(activity.preferences != null)
			{
				String booked = activity.preferences.getString("key_detail_warm_up_booked_pns", "");
				// Booked package names are kept as one semicolon-terminated string, so "a;" plus
				// "b" gives "a;b;"; there is no check for an existing entry.
				activity.preferences.edit().putString("key_detail_warm_up_booked_pns", booked + activity.packageName + ";")
						.commit();
			}
		}
	}
}
