/*
 * Receives gift list callbacks for MyPackagesActivity and ignores them; both methods return
 * without doing anything.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import com.lenovo.gamecenter.phone.detail.GiftListener;

class PackagesEmptyCallback implements GiftListener {
    final MyPackagesActivity activity;

    PackagesEmptyCallback(MyPackagesActivity activ) {
        activity = activ;
    }

    @Override
    public void onItemReceived(int i) {
    }

    @Override
    public void onItemUpdated(int i, boolean flag) {
    }

}
