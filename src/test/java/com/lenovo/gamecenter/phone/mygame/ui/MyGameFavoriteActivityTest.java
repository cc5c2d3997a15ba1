/*
 * Resolves the favourites action through the package manager to check that the manifest maps it to
 * MyGameFavoriteActivity. It then starts that activity with the favourites page extra and expects
 * the empty view and its "No games yet" text, since no favourite exists.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My favourites, with no favourite game yet, says so.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGameFavoriteActivityTest {

    @Test
    public void noFavouritesShowsTheEmptyText() {
        Context app = RuntimeEnvironment.getApplication();
        // An implicit intent limited to the app's own package, so resolving it can only pick one
        // of the app's activities.
        Intent intent = new Intent("com.lenovo.gamecenter.action.MYGAMEFAVORITEACTIVITY")
                .addCategory(Intent.CATEGORY_DEFAULT).putExtra("EXTRA", "PAGE_FAVORITE")
                .setPackage(app.getPackageName());
        assertEquals(MyGameFavoriteActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        MyGameFavoriteActivity activity = Robolectric.buildActivity(MyGameFavoriteActivity.class, intent)
                .setup().get();
        // Idling the main looper lets posted work finish before the empty view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals("No games yet", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }
}
