package com.lenovo.gamecenter.phone.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * About opens its second page for the chosen item; the accelerate setting is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @Test
    public void aboutItemOpensSecondPageWithItsType() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
        about.findViewById(R.id.rl_item_second).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(AboutSecondeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(AboutSecondeActivity.ABOUT_EXTRA_TYPE, -1));

        AboutSecondeActivity second = Robolectric.buildActivity(AboutSecondeActivity.class, next).setup().get();
        assertFalse(second.isFinishing());
        assertTrue(((TextView) second.findViewById(R.id.tv_about_title)).getText().length() > 0);
    }

    @Test
    public void aboutSecondPageClosesOnUnknownType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutSecondeActivity.class)
                .putExtra(AboutSecondeActivity.ABOUT_EXTRA_TYPE, 3);
        assertTrue(Robolectric.buildActivity(AboutSecondeActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void releaseMemoryChoiceIsStored() {
        AccelerateSettingsActivity activity = Robolectric.buildActivity(AccelerateSettingsActivity.class).setup().get();
        CheckBox box = (CheckBox) activity.findViewById(R.id.accelerate_settings_release_memory);
        assertTrue(box.isChecked());
        box.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("key_release_memory", true));
    }
}
