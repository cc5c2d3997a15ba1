/*
 * Handles taps on the detail screen's action row, where position 0 toggles favorite, 1 shares, 2
 * loads gifts, 3 likes and 4 dislikes. Each tap first refreshes the anchor view's on-screen rect
 * and caches the status bar and screen heights on the activity, because every toast here is placed
 * using them. Favorite flips game.mFavorite between 0 and 1, updates the tapped row's icon and
 * label, then saves the new value. Like and dislike raise the shown count by one, lock the
 * control, append a record to preferences and save the new count.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.utils.AppUtil;

class ActionItemClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * Owning detail activity whose views, game model and helpers every branch reads and changes.
	 */
	final OldGameDetailActivity activity;
	/**
	 * Holds the likedPkgs and dislikedPkgs strings that cases 3 and 4 append to.
	 */
	final SharedPreferences preferences;
	
	ActionItemClickListener(OldGameDetailActivity activity, SharedPreferences preferences) {
		this.activity = activity;
		this.preferences = preferences;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Refilled on every tap so toasts follow the anchor's current position; a screenHeight of
		// 1920 and a bottom of 1700 give a toast offset of 220.
		activity.anchorView.getGlobalVisibleRect(activity.visibleRect);
		// A value of 0 or less means not measured yet, so each height is computed once and then
		// reused from the activity.
		if (activity.statusBarHeight <= 0) {
			activity.statusBarHeight = AppUtil.getStatusBarHeight(activity);
		}
		if (activity.screenHeight <= 0) {
			activity.screenHeight = GameWorld.getApplication().getScreenHeight();
		}
		switch (position) {
		case 0: { // favorite
			if (activity.game != null) {
				if (activity.game.mFavorite == 0) {
					ImageView favIcon = (ImageView)v.findViewById(R.id.fav_icon);
					favIcon.setImageResource(R.drawable.detail_action_favorite_done);
					TextView favLabel = (TextView)v.findViewById(R.id.fav_label);
					favLabel.setText(R.string.action_favorited);
					
					/* the first favorite shows a one-time hint */
					if (! activity.prefs.getBoolean("key_detail_favorite", false)) {
						AppUtil.toastShow(activity, activity.getString(R.string.game_favorite_toast), 
								Toast.LENGTH_SHORT, activity.screenHeight - activity.visibleRect.bottom, activity.statusBarHeight);
						// Once committed, later favorites take the else branch and show the
						// ordinary toast.
						activity.prefs.edit().putBoolean("key_detail_favorite", true).commit();
					} else {
						AppUtil.toastShow(activity, activity.getString(R.string.favorite_toast),
								Toast.LENGTH_SHORT, activity.screenHeight - activity.visibleRect.bottom, activity.statusBarHeight);
					}

					activity.game.mFavorite = 1;
					activity.reportDetailEvent("FavoriteClick");
				} else if (activity.game.mFavorite == 1) {
					ImageView favIcon = (ImageView)v.findViewById(R.id.fav_icon);
					favIcon.setImageResource(R.drawable.detail_action_favorite);
					TextView favLabel = (TextView)v.findViewById(R.id.fav_label);
					favLabel.setText(R.string.action_favorite);
					AppUtil.toastShow(activity, activity.getString(R.string.unfavorite_toast),
							Toast.LENGTH_SHORT, activity.screenHeight - activity.visibleRect.bottom, activity.statusBarHeight);
					activity.game.mFavorite = 0;
					activity.reportDetailEvent("UnfavoriteClick");
				}
				// Saves the resulting flag under gm_favorite whichever branch ran.
				activity.runInBackground("gm_favorite", activity.game.mFavorite);
			}
			break;
		}
		case 1: { // share
			// Sharing needs the game name, so the tap does nothing until the game is loaded.
			if (activity.game == null) {
				return;
			}
			AppUtil.shareGame(activity, activity.packageName, activity.game.mGameName);
			activity.reportDetailEvent("ShareClick");
			break;
		}
		case 2: { // gift
			activity.loadGifts();
			break;
		}
		case 3: { // like
			// The text is disabled below, so a second tap skips the whole branch.
			if (activity.likeText.isEnabled()) {
				// The shown count must be plain decimal digits; "12" becomes 13.
				int like = Integer.valueOf((String) activity.likeText.getText()) + 1;
				activity.likeText.setText(String.valueOf(like));
				activity.likeText.setEnabled(false);
				
				// Adds ';' and then the name, package and version joined with no separator, so an
				// empty store with name Foo, package a.b and version 3 becomes ";Fooa.b3".
				String likePkg = preferences.getString("likedPkgs", "") + ";" + activity.game.mGameName
						+ activity.game.mPackageName + activity.game.mVersionCode;
				preferences.edit().putString("likedPkgs", likePkg).commit();
				
				// The row and the count are both locked so the like cannot be repeated.
				v.setClickable(false);
				ImageView likeImg = (ImageView) v.findViewById(R.id.fav_icon);
				likeImg.setImageResource(R.drawable.detail_action_like_done);
				likeImg.setBackgroundResource(R.drawable.feature_icon_bg_selected);
				AppUtil.toastShow(activity, activity.getString(R.string.like_toast), Toast.LENGTH_SHORT,
						activity.screenHeight - activity.visibleRect.bottom, activity.statusBarHeight);
				
				activity.runInBackground("gm_like_count", like);
				// An unknown version (-1) is sent as an empty string.
				activity.callAfterReady(26, activity.packageName, 
						(activity.versionCode == -1 ? "" : String.valueOf(activity.versionCode)), 
						activity.uid, true);
				activity.reportDetailEvent("LikeClick");
			}
			break;
		}
		case 4:
			// Follows the like case, with the dislike count, key, icon and code 27.
			if (activity.dislikeText.isEnabled()) {
				int dislike = Integer.valueOf((String) activity.dislikeText.getText()) + 1;
				activity.dislikeText.setText(String.valueOf(dislike));
				activity.dislikeText.setEnabled(false);
				
				// Without preferences the dislike is still counted and sent, just not recorded.
				if (preferences != null) {
					String dislikePkg = preferences.getString("dislikedPkgs", "") + ";" + activity.game.mGameName
							+ activity.game.mPackageName + activity.game.mVersionCode;
					preferences.edit().putString("dislikedPkgs", dislikePkg).commit();
				}
				
				v.setClickable(false);
				ImageView dislikeImg = (ImageView) v.findViewById(R.id.fav_icon);
				dislikeImg.setImageResource(R.drawable.detail_action_dislike_done);
				dislikeImg.setBackgroundResource(R.drawable.feature_icon_bg_selected);
				AppUtil.toastShow(activity, activity.getString(R.string.dislike_toast), Toast.LENGTH_SHORT,
						activity.screenHeight - activity.visibleRect.bottom, activity.statusBarHeight);
				
				activity.runInBackground("gm_dislike_count", dislike);
				activity.callAfterReady(27, activity.packageName, 
						(activity.versionCode == -1 ? "" : String.valueOf(activity.versionCode)),
						activity.uid, false);
				activity.reportDetailEvent("DislikeClick");
			}
			break;
		default:
			break;
		}
	}
}
