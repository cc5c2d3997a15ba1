/*
 * Handles the share and favorite actions of the detail header for the video activity. For an
 * ordinary game, share starts sharing the game; for a warm-up game, it books the game and records
 * the package in shared preferences. Favorite flips the activity's flag between 0 and 1, shows a
 * toast, reports the event, updates the header and passes the value to runInBackground under
 * gm_favorite.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.Context;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.detail.basicinfo.DetailActionCallback;
import com.lenovo.gamecenter.phone.detail.basicinfo.DetailManager;
import com.lenovo.gamecenter.platform.utils.AppUtil;

class VideoActionListener implements DetailActionCallback {
    final GameVideoActivity activity;

    VideoActionListener(GameVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        if (!this.activity.warmUpGame) {
            AppUtil.shareGame(this.activity, this.activity.packageName, this.activity.title);
            this.activity.reportEvent("ShareClick");
        } else {
            DetailManager.getInstance().bookWarmUp();
            this.activity.basicInfoView.setBooked(true);
            this.activity.preferences = this.activity.getSharedPreferences("share_preference_gameworld",
                    Context.MODE_PRIVATE);
            if (this.activity.preferences != null) {
                // Booked packages form one semicolon-terminated string, for example "a;" becoming
                // "a;b;". A repeated booking appends the same name again.
                String oldPns = this.activity.preferences.getString("key_detail_warm_up_booked_pns", "");
                this.activity.preferences.edit().putString("key_detail_warm_up_booked_pns", oldPns + this.activity.packageName + ";").commit();
            }
        }
    }

    @Override
    public void onFavorite(int favorite) {
        if (this.activity.favorite == 0) {
            // activity.preferences is used without a null check, so it must be set before a
            // favorite tap. The key makes only the first favorite show game_favorite_toast.
            if (!this.activity.preferences.getBoolean("key_detail_favorite", false)) {
                AppUtil.toastShow(this.activity, this.activity.getString(R.string.game_favorite_toast));
                this.activity.preferences.edit().putBoolean("key_detail_favorite", true).commit();
            } else {
                AppUtil.toastShow(this.activity, this.activity.getString(R.string.favorite_toast));
            }
            this.activity.favorite = 1;
            this.activity.reportEvent("FavoriteClick");
        } else if (this.activity.favorite == 1) {
            AppUtil.toastShow(this.activity, this.activity.getString(R.string.unfavorite_toast));
            this.activity.favorite = 0;
            this.activity.reportEvent("UnfavoriteClick");
        }

        // A flag outside 0 and 1, such as -1, is not changed but is still written to the view and
        // to runInBackground.
        if (this.activity.basicInfoView != null)
            this.activity.basicInfoView.setFavorite(this.activity.favorite);
        this.activity.runInBackground("gm_favorite", this.activity.favorite);
    }
}
