/*
 * Exercises the content provider's download and tag tables with queries shaped like those the
 * screens issue. They cover a count of active non-magic downloads and a magic-download list
 * ordered by start time, read through Download.createFromCursor. A booked-tag list is read through
 * CategoryItem2.fromCursor. Rows are written through the application's ContentResolver, so the
 * provider's own insert, update and query paths are used.
 */
package com.lenovo.gamecenter.platform.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.lenovo.gamecenter.phone.category.CategoryItem2;
import com.lenovo.gamecenter.platform.model.Download;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Inserts one download row with a fixed 40 percent, so only the package, status, magic flag
     * and start time vary between rows.
     */
    private void download(String pkg, int status, int magic, long start) {
        ContentValues values = new ContentValues();
        values.put("dl_package_name", pkg);
        values.put("dl_status", status);
        values.put("dl_magic_download", magic);
        values.put("dl_start_time", start);
        values.put("dl_percentage", 40);
        resolver.insert(Tables.Download.CONTENT_URI, values);
    }

    @Test
    public void downloadsAreCountedAndListedByTheScreensQueries() {
        // Of these four rows, a.run (status 1) and b.paused (21) match the count query. c.magic
        // has a matching status 2 but magic flag 1, and d.done has status 3, so the expected count
        // is 2.
        download("a.run", 1, 0, 3);
        download("b.paused", 21, 0, 2);
        download("c.magic", 2, 1, 1);
        download("d.done", 3, 0, 0);
        // HomeActivity's badge loader
        Cursor count = resolver.query(Tables.Download.CONTENT_URI, new String[] { "Count(*) AS count" },
                " ( dl_status=? OR dl_status=? OR dl_status=? ) AND dl_magic_download=?",
                new String[] { "1", "2", "21", "0" }, null);
        // The aggregate query returns one row, which must be moved to before the aliased count
        // column can be read.
        count.moveToFirst();
        assertEquals(2, count.getInt(count.getColumnIndexOrThrow("count")));
        count.close();
        // the magic download list (LoadDataTask)
        Cursor magic = resolver.query(Tables.Download.CONTENT_URI, Tables.Download.COLUMNS,
                "dl_magic_download=?", new String[] { "1" }, "dl_start_time ASC");
        magic.moveToFirst();
        // Only c.magic carries the magic flag, so the single row read here has its status 2 and
        // the shared 40 percent.
        Download row = Download.createFromCursor(magic);
        assertEquals(1, magic.getCount());
        assertEquals("c.magic", row.mPackageName);
        assertEquals(2, row.getStatus());
        assertEquals(40, row.mPercentage);
        magic.close();
    }

    @Test
    public void followedTagsReadByPositionGiveNameCodeAndCategory() {
        // as CategoryCustomizeFragment.insertTag and CategoryCustomizeActivity.saveSelectedTags
        ContentValues values = new ContentValues();
        values.put("tg_book_count", 12);
        values.put("tg_code", "rpg");
        values.put("tg_icon_addr", "http://127.0.0.1/rpg.png");
        values.put("tg_name", "Role play");
        values.put("tg_category_code", "netgame");
        values.put("tg_category_name", "Online");
        values.put("tg_booked", 0);
        resolver.insert(Tables.Tag.CONTENT_URI, values);
        ContentValues booked = new ContentValues();
        // The booked flag is written and queried as the string "1", and the update finds the row
        // by category code and tag code together.
        booked.put("tg_booked", "1");
        resolver.update(Tables.Tag.CONTENT_URI, booked, "tg_category_code=? and tg_code=?",
                new String[] { "netgame", "rpg" });

        Cursor cursor = resolver.query(Tables.Tag.CONTENT_URI, Tables.Tag.COLUMNS, "tg_booked=?",
                new String[] { "1" }, null);
        cursor.moveToFirst();
        // The test expects name to map to title, code to url, category code to subtitle, the book
        // count 12 to the string count, and the icon address to iconUrl.
        CategoryItem2 item = CategoryItem2.fromCursor(cursor);
        cursor.close();
        assertEquals("Role play", item.title);
        assertEquals("rpg", item.url);
        assertEquals("netgame", item.subtitle);
        assertEquals("12", item.count);
        assertEquals("http://127.0.0.1/rpg.png", item.iconUrl);
    }
}
