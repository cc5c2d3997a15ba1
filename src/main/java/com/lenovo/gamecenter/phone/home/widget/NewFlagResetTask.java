/*
 * Runs on a dedicated HandlerThread: stores false for "large_new_flag" and then quits that thread.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.content.SharedPreferences;
import android.os.HandlerThread;

class NewFlagResetTask implements Runnable {
    final LargeAppsWidget owner;
    final HandlerThread thread;
    
    NewFlagResetTask(LargeAppsWidget owner, HandlerThread thread) {
        this.owner = owner;
        this.thread = thread;
    }
    
    @Override
    public void run() {
        if (this.owner.prefs != null) {
            SharedPreferences.Editor editor = this.owner.prefs.edit();
            editor.putBoolean("large_new_flag", false);
            // commit writes synchronously, and this background thread absorbs the wait.
            editor.commit();
        }

        // Quit runs whether or not prefs exist, ending the thread started for this task.
        thread.quit();
    }
}
