/*
 * Runnable that stores one integer in the given column of the game table. The row is matched by
 * gm_package_name against the video activity's packageName, which is read when run() executes.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.lenovo.gamecenter.platform.database.Tables;

class VideoColumnUpdater implements Runnable {
    final GameVideoActivity activity;
    final String column;
    final int value;

    VideoColumnUpdater(GameVideoActivity activity, String column, int value) {
        this.activity = activity;
        this.column = column;
        this.value = value;
    }

    @Override
    public void run() {
        ContentResolver cr = this.activity.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(this.column, this.value);
        cr.update(Tables.Game.CONTENT_URI, values, "gm_package_name=?", new String[] {
                this.activity.packageName
        });
    }
}
