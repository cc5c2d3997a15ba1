/*
 * Checks that DataCache follows the download table after initDownlaod. A row inserted through the
 * content resolver, then updated, must show through getDownload with its new status and
 * percentage.
 */
package com.lenovo.gamecenter.platform.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCacheTest {

    @Test
    public void aDownloadWrittenToTheProviderIsSeenAndFollowed() {
        Application app = RuntimeEnvironment.getApplication();
        DataCache.initDownlaod(app);
        // Before any insert the package has no cached download.
        assertNull(DataCache.getInstance(app).getDownload("com.play.racer"));

        ContentValues values = new ContentValues();
        values.put("dl_package_name", "com.play.racer");
        values.put("dl_status", 1);
        values.put("dl_percentage", 10);
        app.getContentResolver().insert(Tables.Download.CONTENT_URI, values);
        assertEquals(1, DataCache.getInstance(app).getDownload("com.play.racer").getStatus());

        ContentValues paused = new ContentValues();
        paused.put("dl_status", 2);
        paused.put("dl_percentage", 55);
        // Updating by package name moves the row from status 1 to 2 and from 10 to 55 percent, and
        // the cache must reflect both.
        app.getContentResolver().update(Tables.Download.CONTENT_URI, paused, "dl_package_name=?",
                new String[] { "com.play.racer" });
        assertEquals(2, DataCache.getInstance(app).getDownload("com.play.racer").getStatus());
        assertEquals(55, DataCache.getInstance(app).getDownload("com.play.racer").mPercentage);
    }
}
