/*
 * Runnable that writes one integer into one column of the game table. It updates only rows whose
 * gm_package_name equals the strategies activity's packageName, and it reads that name when run()
 * executes, not when the runnable is built.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.lenovo.gamecenter.platform.database.Tables;

class GameColumnUpdater implements Runnable {
    final GameStrategysActivity activity;
    final String column;
    final int value;

    GameColumnUpdater(GameStrategysActivity activity, String column, int value) {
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
