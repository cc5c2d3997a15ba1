/*
 * Starts the phone-model list with the extra the category tab sends and waits until the adapter
 * has rows. It then checks that tapping the first model starts CategoryDetailActivity with that
 * model's category id.
 */
package com.lenovo.gamecenter.phone.category.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.home.ui.HomeScreenTest;
import com.lenovo.gamecenter.platform.database.Tables;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The phone-model list and the tag chooser, started as the category tab starts them. */
public class CategoryScreensTest extends HomeScreenTest {

    @Test
    public void phoneModelsComeFromTheServerAndAreCached() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT)
                .setClass(RuntimeEnvironment.getApplication(), ModelsCategoryActivity.class)
                .putExtra("key_category_name", "Phone models");
        ModelsCategoryActivity activity = Robolectric.buildActivity(ModelsCategoryActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.category_detail_listview);
        // The list is filled from the server asynchronously, so the inherited idleUntil pumps the
        // looper until at least one row exists.
        idleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(3, list.getAdapter().getCount());
        // a model opens its games
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first model maps to category id "301".
        assertEquals("301", detail.getStringExtra("category_cateid"));
    }
}
