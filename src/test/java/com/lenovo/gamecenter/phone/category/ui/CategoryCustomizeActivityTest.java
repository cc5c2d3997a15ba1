/*
 * Exercises the tag chooser under Robolectric: each test builds the activity from an intent shaped
 * like the category tab's, drives it to a back press, then checks the result in the tag table, in
 * the server's answer or in the next started activity. The chooser loads its tags in the
 * background, so tests pump the main looper with the inherited idleUntil. tagsShown, which
 * CategoryTabTest also calls, is the signal that loading is done. It waits for the preference
 * stamp that the chooser writes after saving and showing its tags.
 */
package com.lenovo.gamecenter.phone.category.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.home.ui.HomeScreenTest;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The tag chooser, started as the category tab starts it. */
public class CategoryCustomizeActivityTest extends HomeScreenTest {

    @Test
    public void chosenTagIsBookedOnBack() throws Exception {
        // The names and codes extras are parallel lists, here one category, "Action" with code
        // "101"; count is sent as 0.
        Intent intent = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT)
                .setClass(RuntimeEnvironment.getApplication(), CategoryCustomizeActivity.class)
                .putExtra("categoriesNames", new ArrayList<String>(Arrays.asList("Action")))
                .putExtra("categoriesCodes", new ArrayList<String>(Arrays.asList("101")))
                .putExtra("count", 0);
        CategoryCustomizeActivity activity = Robolectric.buildActivity(CategoryCustomizeActivity.class, intent).setup().get();
        final ListView tags = (ListView) activity.findViewById(R.id.listview);
        // Rows are filled asynchronously, so counting the adapter before the preference stamp
        // exists could see an empty or partial list.
        idleUntil(() -> tagsShown(activity));
        // Once loaded, category 101 yields three rows in the adapter.
        assertEquals(3, tags.getAdapter().getCount());
        // A real row view from getView is passed so the click handler receives the view of
        // position 0, as a user tap would give it.
        tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
        // Booking is saved on back, so the table is only queried after this call.
        activity.onBackPressed();
        // Only rows whose tg_booked column equals "1" are counted; exactly one means only the
        // tapped tag was booked.
        Cursor booked = activity.getContentResolver().query(Tables.Tag.CONTENT_URI, Tables.Tag.COLUMNS,
                "tg_booked=?", new String[] {"1"}, null);
        assertEquals(1, booked.getCount());
        booked.close();
        // the upload on back reached the server: the tag now counts one follower
        final String tagsOfAction = Settings.GW_SERVER + "/category!getTagAppsByCategoryId.action?id=101";
        // The upload runs off the main thread, so the server's listing for category 101 is polled
        // until element 1 of getJson's result shows tag 1001 with a bookcount of 1.
        idleUntil(() -> AppUtil.getJson(tagsOfAction)[1].contains("\"bookcount\":1,\"code\":\"1001\""));
        assertTrue(AppUtil.getJson(tagsOfAction)[1].contains("\"bookcount\":1,\"code\":\"1001\""));
    }

    @Test
    public void backWithoutCategoriesKeepsTheBookedTags() {
        // A tag under category 102 is booked in the table before the screen starts.
        ContentValues tag = new ContentValues();
        tag.put("tg_category_code", "102");
        tag.put("tg_code", "2001");
        tag.put("tg_booked", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Tables.Tag.CONTENT_URI, tag);
        // The intent carries no category lists at all.
        CategoryCustomizeActivity activity = Robolectric.buildActivity(CategoryCustomizeActivity.class,
                new Intent().setClass(RuntimeEnvironment.getApplication(), CategoryCustomizeActivity.class)).setup().get();
        activity.onBackPressed();
        Cursor booked = activity.getContentResolver().query(Tables.Tag.CONTENT_URI, Tables.Tag.COLUMNS,
                "tg_booked=?", new String[] {"1"}, null);
        // After back, the seeded row must still be the single booked tag.
        assertEquals(1, booked.getCount());
        booked.close();
    }

    @Test
    public void backFromAPushOpensTheCategoryTab() {
        // key_view_source1 set to "Push_tags" is what marks this start as coming from a push.
        Intent intent = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT)
                .setClass(RuntimeEnvironment.getApplication(), CategoryCustomizeActivity.class)
                .putExtra("categoriesNames", new ArrayList<String>(Arrays.asList("Action")))
                .putExtra("categoriesCodes", new ArrayList<String>(Arrays.asList("101")))
                .putExtra("key_view_source1", "Push_tags");
        CategoryCustomizeActivity activity = Robolectric.buildActivity(CategoryCustomizeActivity.class, intent).setup().get();
        activity.onBackPressed();
        // After back, the next started intent must target the main activity with index_tab_id 1
        // and must pass the push source through unchanged.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lenovo.gamecenter.phone.action.MAINACTIVITY", home.getAction());
        assertEquals(1, home.getIntExtra("index_tab_id", -1));
        assertEquals("Push_tags", home.getStringExtra("key_view_source1"));
    }

    /**
     * A tag page stamps key_tag_check_time once its tags are saved and shown.
     */
    static boolean tagsShown(CategoryCustomizeActivity activity) {
        // Returns true once the stamp is non-zero; the default of 0 means the page has not stamped
        // it yet.
        return PreferenceManager.getDefaultSharedPreferences(activity).getLong("key_tag_check_time", 0) != 0;
    }
}
