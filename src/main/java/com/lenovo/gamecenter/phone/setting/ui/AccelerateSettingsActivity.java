/*
 * Settings screen with a single memory-release check box stored in the default shared preferences
 * under key_release_memory. onCreate tints the status bar, loads the saved value (true when the
 * key is absent) and hands changes to ReleaseMemoryListener, while onResume and onPause report the
 * screen to AnalyticsTracker.
 */
package com.lenovo.gamecenter.phone.setting.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.utils.NotificationBarUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

public class AccelerateSettingsActivity extends Activity implements View.OnClickListener {

    /**
     * Title bar back view.
     */
    private ImageButton backButton;

    /**
     * Check box whether release memory.
     */
    private CheckBox releaseMemoryCheckBox;

    /**
     * Kept after onCreate; it is package-private, so classes in this package can read it.
     */
    SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accelerate_settings);

        NotificationBarUtil.getInstance().applyIntegration(this, R.drawable.status_bar_bg);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        backButton = (ImageButton) findViewById(R.id.accelerate_settings_bar_back);
        backButton.setOnClickListener(this);

        releaseMemoryCheckBox = (CheckBox) findViewById(R.id.accelerate_settings_release_memory);
        // The box is set before the listener is attached, so loading the saved value does not fire
        // a change.
        releaseMemoryCheckBox.setChecked(preferences.getBoolean("key_release_memory", true));
        // The listener is given this activity rather than the preferences.
        releaseMemoryCheckBox.setOnCheckedChangeListener(new ReleaseMemoryListener(this));
    }

    /**
     * Only forwards to the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.accelerate_settings_bar_back:
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume is tracked after super.onResume and pause before super.onPause, so tracking
        // brackets the time the screen is in the foreground.
        AnalyticsTracker.getInstance().trackResume(this);
    }

    @Override
    protected void onPause() {
        AnalyticsTracker.getInstance().trackPause(this);
        super.onPause();
    }

}
