/*
 * Handles the share and favorite actions of the detail header for the strategies activity. For an
 * ordinary game, share opens the game share flow. For a warm-up game, share books the game instead
 * and records its package name in shared preferences. Favorite toggles the activity's flag between
 * 0 and 1, updates the header view and passes the new value to runInBackground for the gm_favorite
 * column.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.Context;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.detail.basicinfo.DetailActionCallback;
import com.lenovo.gamecenter.phone.detail.basicinfo.DetailManager;
import com.lenovo.gamecenter.platform.utils.AppUtil;

class StrategysActionListener implements DetailActionCallback {
    final GameStrategysActivity activity;

    StrategysActionListener(GameStrategysActivity activity) {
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
                // Each booking appends packageName and ';' to the stored string, for example "a;"
                // then "a;b;"; booking the same package twice adds it twice.
                String oldPns = this.activity.preferences.getString("key_detail_warm_up_booked_pns", "");
                this.activity.preferences.edit()
                        .putString("key_detail_warm_up_booked_pns", oldPns + this.activity.packageName + ";").commit();
            }
        }
    }

    @Override
    public void onFavorite(int favorite) {
        if (this.activity.favorite == 0) {
            // Reads activity.preferences without a null check, so it must already be assigned. The
            // first favorite shows game_favorite_toast and sets the key, and later favorites show
            // favorite_toast.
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

        // Any value other than 0 or 1, such as -1, leaves the flag unchanged but is still pushed
        // to the view and to runInBackground.
        if (this.activity.basicInfoView != null)
            this.activity.basicInfoView.setFavorite(this.activity.favorite);
        this.activity.runInBackground("gm_favorite", this.activity.favorite);
    }
}
