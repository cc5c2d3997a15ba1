/*
 * Checks the About screen and the accelerate setting. Each of the three About rows must start
 * AboutSecondeActivity with its own index as the type extra, and that page shows a title chosen by
 * the type. An unknown type closes the page at once. The release-memory checkbox must write its
 * new value to the default preferences.
 */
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
    public void eachAboutItemOpensItsOwnPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_DEFAULT).setClass(RuntimeEnvironment.getApplication(), AboutActivity.class))
                .setup().get();
        // Row i must send type i, so the order of this array is the type order.
        int[] items = {R.id.rl_item_first, R.id.rl_item_second, R.id.rl_item_third};
        String[] titles = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            about.findViewById(items[i]).performClick();
            // Each click's intent is taken off the shadow's queue, so each loop step sees only its
            // own intent.
            Intent next = shadowOf(about).getNextStartedActivity();
            assertEquals(AboutSecondeActivity.class.getName(), next.getComponent().getClassName());
            // -1 is the fallback when the extra is missing, so a missing extra fails the check for
            // every row.
            assertEquals(i, next.getIntExtra(AboutSecondeActivity.ABOUT_EXTRA_TYPE, -1));
            AboutSecondeActivity second = Robolectric.buildActivity(AboutSecondeActivity.class, next).setup().get();
            assertFalse(second.isFinishing());
            // The page is built from the recorded intent to read the title it shows for that type.
            titles[i] = ((TextView) second.findViewById(R.id.tv_about_title)).getText().toString();
        }
        assertEquals("Introduction", titles[0]);
        assertEquals("Terms of use", titles[1]);
        // Only the first line of the version text is fixed.
        assertTrue(titles[2].startsWith("Version 1.0\n"));
    }

    @Test
    public void aboutSecondPageClosesOnUnknownType() {
        // Type 3 is one past the types 0 to 2 that the three rows send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutSecondeActivity.class)
                .putExtra(AboutSecondeActivity.ABOUT_EXTRA_TYPE, 3);
        assertTrue(Robolectric.buildActivity(AboutSecondeActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void releaseMemoryChoiceIsStored() {
        AccelerateSettingsActivity activity = Robolectric.buildActivity(AccelerateSettingsActivity.class).setup().get();
        CheckBox box = (CheckBox) activity.findViewById(R.id.accelerate_settings_release_memory);
        // The box is checked by default, and one click clears it.
        assertTrue(box.isChecked());
        box.performClick();
        // The read defaults to true, so false can only come from a stored value.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("key_release_memory", true));
    }
}
