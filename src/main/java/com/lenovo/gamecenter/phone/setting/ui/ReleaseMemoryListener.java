/*
 * Writes the release-memory switch into the owning activity's preferences every time the switch is
 * toggled.
 */
package com.lenovo.gamecenter.phone.setting.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Stores the release-memory choice of AccelerateSettingsActivity under "key_release_memory".
 */
public class ReleaseMemoryListener implements CompoundButton.OnCheckedChangeListener {

    private final AccelerateSettingsActivity activity;

    public ReleaseMemoryListener(AccelerateSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putBoolean("key_release_memory", isChecked);
        // commit writes synchronously, so the value is stored before the listener returns.
        editor.commit();
    }
}
