/*
 * Drives the home screen's category tab end to end: it opens the tab, waits for the server's
 * categories, and taps entries in the common and special grids. Each tap is checked by the
 * activity and extras it starts. It then books a tag on the customize screen and returns to the
 * tab to see the booked tag listed. The tab object is reused throughout, so its lists are read
 * again after it reloads.
 */
package com.lenovo.gamecenter.phone.category.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.home.ui.HomeActivity;
import com.lenovo.gamecenter.phone.home.ui.HomeScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The category tab of the home screen. */
public class CategoryTabTest extends HomeScreenTest {

    @Test
    public void categoriesAndBookedTagsFromTheServerOpenTheirGames() throws Exception {
        HomeActivity home = openHomeScreen();
        CategoryFragment tab = openTab(home, R.id.category);
        // Categories arrive asynchronously; commonList is empty until the server answers.
        idleUntil(() -> tab.commonList.size() > 0);
        // the server's special categories plus the local phone-model entry
        assertEquals(4, tab.specialList.size());
        assertEquals("", tab.specialList.get(3).getId());
        assertEquals(5, tab.commonList.size());

        AdapterView<?> common = (AdapterView<?>) tab.getView().findViewById(R.id.category_grid);
        assertTrue(common.isShown());
        tap(common, 1); // after the customize entry
        // Position 0 of the common grid is the customize entry, so grid position 1 maps to
        // commonList index 0; grid position = list index + 1.
        assertEquals(tab.commonList.get(0).getId(), opened(CategoryDetailActivity.class).getStringExtra("category_cateid"));
        AdapterView<?> special = (AdapterView<?>) tab.getView().findViewById(R.id.special_grid);
        tap(special, 1);
        assertEquals(tab.specialList.get(1).getId(), opened(CategoryDetailActivity.class).getStringExtra("category_cateid"));
        // Position 3 of the special grid is the phone-model entry, which opens
        // ModelsCategoryActivity rather than a detail page.
        tap(special, 3);
        opened(ModelsCategoryActivity.class);
        tap(special, 0); // the large games
        // The captured intent is built into a real detail activity to check the large games; which
        // game comes first is not fixed, so the first package is matched against a pattern.
        CategoryDetailActivity large = Robolectric.buildActivity(CategoryDetailActivity.class,
                opened(CategoryDetailActivity.class)).setup().get();
        idleUntil(() -> large.games.size() == 3);
        assertEquals(3, large.games.size());
        assertTrue(large.games.get(0).mPackageName.matches("com.standin.(skygunner|roadrush|dragonquestlands)"));

        // a tag booked on the customize screen shows on the tab and opens its games
        tap(common, 0);
        // Common grid position 0 opened the customize screen; its intent is built here so that a
        // tag can be booked.
        CategoryCustomizeActivity customize = Robolectric.buildActivity(CategoryCustomizeActivity.class,
                opened(CategoryCustomizeActivity.class)).setup().get();
        ListView tags = (ListView) customize.findViewById(R.id.listview);
        idleUntil(() -> CategoryCustomizeActivityTest.tagsShown(customize));
        tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
        customize.onBackPressed();
        // Switching to another tab and back makes the category tab pick up the newly booked tag.
        openTab(home, R.id.app);
        openTab(home, R.id.category);
        // The booked-tag grid holds the one tag just booked.
        AdapterView<?> booked = (AdapterView<?>) tab.getView().findViewById(R.id.common_grid);
        assertEquals(1, booked.getCount());
        tap(booked, 0);
        // A tag's url field is what the tab passes as key_tag_code.
        assertEquals(tab.tagList.get(0).url, opened(CategoryDetailActivity.class).getStringExtra("key_tag_code"));
    }
}
