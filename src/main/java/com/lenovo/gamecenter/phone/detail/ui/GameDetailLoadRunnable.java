/*
 * Runnable that queries the favorite state, stores it on the activity, and posts it as message 4
 * to the activity's GameDetailHandler, creating that handler first if there is none.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Message;

class GameDetailLoadRunnable implements Runnable {

    final GameDetailActivity activity;

    GameDetailLoadRunnable(GameDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.favoriteState = activity.queryFavoriteState();

        if (activity.gameHandler == null) {
            activity.gameHandler = new GameDetailHandler(activity, activity);
        }
        if (activity.gameHandler != null) {
            // The int is boxed into the message's obj, so the handler must read it back as an
            // Integer.
            Message msg = activity.gameHandler.obtainMessage(4, activity.favoriteState);
            msg.sendToTarget();
        }
    } 
}
