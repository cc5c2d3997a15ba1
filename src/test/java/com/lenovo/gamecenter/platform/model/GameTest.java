/*
 * Checks two parts of the Game model. A game-table row, updated with the favourite flag, must read
 * back through Game.createFromCursor with the flag, version and split snapshot list. getStatus
 * must pick its code from the installed and download state in a fixed order of precedence.
 */
package com.lenovo.gamecenter.platform.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.lenovo.gamecenter.platform.database.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Test
    public void aFavouriteSetOnAGameIsKept() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // the detail screen caches the game (GameDetailCallback) ...
        ContentValues values = new ContentValues();
        values.put("gm_package_name", "com.play.racer");
        values.put("gm_game_name", "Racer");
        values.put("gm_version_code", 7);
        // Snapshots are stored as one pipe-separated string and expected back as an array of two
        // names.
        values.put("gm_snap_list", "a.png|b.png");
        values.put("gm_favorite", 0);
        resolver.insert(Tables.Game.CONTENT_URI, values);
        // ... and its favourite button sets the flag (GameUpdateTask)
        ContentValues favorite = new ContentValues();
        favorite.put("gm_favorite", 1);
        resolver.update(Tables.Game.CONTENT_URI, favorite, "gm_package_name=?",
                new String[] { "com.play.racer" });

        // read back as LoadGameTask does
        Cursor cursor = resolver.query(Tables.Game.CONTENT_URI, Tables.Game.COLUMNS,
                "gm_package_name=?", new String[] { "com.play.racer" }, null);
        // On a fresh cursor moveToNext lands on the first row, just as moveToFirst would.
        cursor.moveToNext();
        Game game = Game.createFromCursor(cursor);
        cursor.close();
        assertEquals(1, game.mFavorite);
        assertEquals(7, game.mVersionCode);
        assertArrayEquals(new String[] { "a.png", "b.png" }, game.mSnapList);
    }

    @Test
    public void statusPutsARunningDownloadBeforeTheInstalledStateAndOffersTheUpgrade() {
        Game game = new Game();
        game.mIsInstalled = true;
        game.mInstalled = new Installed();
        // An installed entry with no flags is expected to give 5; the upgradable flag raises it to
        // 6, and the smart flag on top gives 7.
        assertEquals(5, game.getStatus());
        game.mInstalled.mUpgradable = 1;
        assertEquals(6, game.getStatus());
        game.mInstalled.mIsSmart = 1;
        assertEquals(7, game.getStatus());
        // Once a download is attached, its status takes precedence over the installed codes: 21
        // and then 3 come straight from mStatus.
        game.mIsDownload = true;
        game.mDownload = new Download();
        game.mDownload.mStatus = 21;
        assertEquals(21, game.getStatus());
        game.mDownload.mStatus = 3;
        assertEquals(3, game.getStatus());
        // With both flags false the status falls to 0, even though the installed and download
        // objects are still attached.
        game.mIsInstalled = false;
        game.mIsDownload = false;
        assertEquals(0, game.getStatus());
    }
}
