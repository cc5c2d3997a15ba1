/*
 * Handles the share and favorite actions of the game detail page by reading and writing a
 * GameDetailActivity's fields directly. Share either starts a share of the game or, when there is
 * no game info or the game type is 3, records a booking in shared preferences and marks
 * StrategyWidget, ReservationStateNotifier and VideoWidget as booked. Favorite updates the
 * activity's favoriteState, then pushes that value to the same three singletons, the download
 * widget and the stored game field.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.Context;
import android.util.Log;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.detail.basicinfo.DetailActionCallback;
import com.lenovo.gamecenter.phone.detail.basicinfo.DetailManager;
import com.lenovo.gamecenter.phone.detail.basicinfo.ReservationStateNotifier;
import com.lenovo.gamecenter.phone.detail.basicinfo.StrategyWidget;
import com.lenovo.gamecenter.phone.detail.basicinfo.VideoWidget;
import com.lenovo.gamecenter.platform.utils.AppUtil;

class DetailActionListener implements DetailActionCallback {

    final GameDetailActivity activity;

    DetailActionListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        // A missing gameInfo or game is handled like game type 3: nothing is shared and the
        // booking path runs instead. The null checks come first, so gameType is only read on a
        // real game.
        if (activity.gameInfo == null || activity.gameInfo.game == null || activity.gameInfo.game.gameType == 3) {
            // in case of preregister game
            Log.i("GameDetailActivity", "LoginRefresh1==downloadWidget=" + activity.downloadWidget);
            DetailManager.getInstance().reset();
            if (activity.downloadWidget != null) {
                activity.downloadWidget.setRefreshable(true);
            }
            activity.prefs = activity.getSharedPreferences("share_preference_gameworld", Context.MODE_PRIVATE);
            if (activity.prefs != null) {
                String booked = activity.prefs.getString("key_detail_warm_up_booked_pns", "");
                try {
                    // Booked package names are kept in one string, each followed by a semicolon;
                    // e.g. an empty value plus com.x gives "com.x;". A second call for the same
                    // package appends it again.
                    activity.prefs.edit().putString("key_detail_warm_up_booked_pns", booked + activity.packageName + ";").commit();
                } catch (Exception e) {
                }
            }
            StrategyWidget.getInstance().setBooked(true);
            ReservationStateNotifier.getInstance().setBooked(true);
            VideoWidget.getInstance().setBooked(true);
        } else {
            // gameInfo and game cannot be null here, because the condition above catches both
            // nulls.
            AppUtil.shareGame(activity, activity.packageName, activity.gameInfo.game.mGameName);
            activity.reportClickEvent("ShareClick");
        } 
    }

    @Override
    public void onFavorite(int action) {
        // Action 0 favorites and action 1 unfavorites. Any other value leaves favoriteState as it
        // was but still sends it to the widgets below.
        if (action == 0) {
            if (activity.prefs == null) {
                activity.prefs = activity.getSharedPreferences("share_preference_gameworld", Context.MODE_PRIVATE);
            }
            // The key_detail_favorite flag makes only the first favorite show game_favorite_toast;
            // every later one shows favorite_toast. If prefs is still null, favorite_toast is
            // shown.
            if (activity.prefs != null && !activity.prefs.getBoolean("key_detail_favorite", false)) {
                AppUtil.toastShow(activity.getApplicationContext(), activity.getString(R.string.game_favorite_toast));
                try {
                    activity.prefs.edit().putBoolean("key_detail_favorite", true).commit();
                } catch (Exception e) {
                }
            } else {
                AppUtil.toastShow(activity.getApplicationContext(), activity.getString(R.string.favorite_toast));
            } 
            if (activity.gameInfo != null && activity.gameInfo.game != null) {
                activity.gameInfo.game.mFavorite = 1;
            } 
            activity.favoriteState = 1;
            activity.reportClickEvent("FavoriteClick");
        } else if (action == 1) {
            AppUtil.toastShow(activity.getApplicationContext(), activity.getString(R.string.unfavorite_toast));
            if (activity.gameInfo != null && activity.gameInfo.game != null) {
                activity.gameInfo.game.mFavorite = 0;
            } 
            activity.favoriteState = 0;
            activity.reportClickEvent("UnfavoriteClick");
        } 
        StrategyWidget.getInstance().setFavorite(activity.favoriteState);
        ReservationStateNotifier.getInstance().setFavorite(activity.favoriteState);
        VideoWidget.getInstance().setFavorite(activity.favoriteState);
        if (activity.downloadWidget != null) {
            activity.downloadWidget.setFavorite(activity.favoriteState);
        } 
        if (activity.gameInfo != null && activity.gameInfo.game != null) {
            activity.updateGameField("gm_favorite", activity.gameInfo.game.mFavorite);
        }
    }
}
