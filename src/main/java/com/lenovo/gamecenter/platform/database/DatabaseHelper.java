/*
 * Creates the app's SQLite database with six tables, one for each nested class of Tables, each
 * named by that class's TABLE constant. SQLiteOpenHelper opens the file on GameProvider's first
 * readable or writable request and runs onCreate only when the file does not exist yet. The column
 * names written here must match the COLUMNS arrays in Tables and the names the models read,
 * because a missing column fails only at query time.
 */
package com.lenovo.gamecenter.platform.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite schema: one table per nested class of {@link Tables}.
 */
class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The file name in the app's database directory; the schema lives only in onCreate, so
     * changing a column means changing both this file and Tables.
     */
    static final String DATABASE_NAME = "gameworld.db";
    /**
     * With version 1 and an empty onUpgrade, a device that already has the file keeps its tables
     * exactly as they were first created; onCreate never runs for it again.
     */
    private static final int DATABASE_VERSION = 1;

    DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column here appears in Tables.Game.COLUMNS in the same order; the DEFAULT 0 flags
        // (favourite, guide request, gift, strategy, cached comments and the like) read 0 for rows
        // inserted without them.
        db.execSQL("CREATE TABLE " + Tables.Game.TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "gm_package_name TEXT,"
                + "gm_app_type_code TEXT,"
                + "gm_game_name TEXT,"
                + "gm_version_name TEXT,"
                + "gm_version_code INTEGER,"
                + "gm_rating REAL,"
                + "gm_supported_language TEXT,"
                + "gm_developer_id TEXT,"
                + "gm_author_pro_num TEXT,"
                + "gm_excellent INTEGER,"
                + "gm_offical INTEGER,"
                + "gm_chinesize INTEGER,"
                + "gm_no_add INTEGER,"
                + "gm_description TEXT,"
                + "gm_short_desc TEXT,"
                + "gm_first_publish TEXT,"
                + "gm_version_code_num TEXT,"
                + "gm_developer_name TEXT,"
                + "gm_icon_addr TEXT,"
                + "gm_publish_date TEXT,"
                + "gm_definition TEXT,"
                + "gm_download_count TEXT,"
                + "gm_comments_num TEXT,"
                + "gm_language INTEGER,"
                + "gm_lca_id TEXT,"
                + "gm_discount TEXT,"
                + "gm_size INTEGER,"
                + "gm_price TEXT,"
                + "gm_hot INTEGER,"
                + "gm_favorite INTEGER DEFAULT 0,"
                + "gm_request_guide INTEGER DEFAULT 0,"
                + "game_bbs TEXT,"
                + "gm_snap_list TEXT,"
                + "gm_full_snap_list TEXT,"
                + "gm_recommend TEXT,"
                + "gm_real_down_count TEXT,"
                + "gm_overflow_rice TEXT,"
                + "gm_sms_support TEXT,"
                + "gm_is_pay INTEGER,"
                + "gm_one_Star INTEGER,"
                + "gm_two_stars INTEGER,"
                + "gm_three_stars INTEGER,"
                + "gm_four_stars INTEGER,"
                + "gm_five_stars INTEGER,"
                + "gm_check_time INTEGER DEFAULT 0,"
                + "gm_like_count INTEGER,"
                + "gm_dislike_count INTEGER,"
                + "gm_with_net INTEGER,"
                + "gm_with_virus INTEGER,"
                + "category_name TEXT,"
                + "gm_feature_tags TEXT,"
                + "gm_has_gift INTEGER DEFAULT 0,"
                + "gm_has_strategy INTEGER DEFAULT 0,"
                + "gm_activity_url TEXT,"
                + "gm_game_type INTEGER DEFAULT 0,"
                + "gm_gift_list_string TEXT,"
                + "gm_brief_comments TEXT,"
                + "gm_is_cachecomment INTEGER DEFAULT 0,"
                + "gm_request_comment_times INTEGER DEFAULT 0,"
                + "gm_comments_count INTEGER DEFAULT 0)");
        // Gift cards keep their code in gamecard_key and even the deadline and size as text, with
        // no uniqueness, so the same card can be stored twice.
        db.execSQL("CREATE TABLE " + Tables.GameCard.TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "gamecard_id TEXT,"
                + "gamecard_user_id TEXT,"
                + "gamecard_game_title TEXT,"
                + "gamecard_package_name TEXT,"
                + "gamecard_key TEXT,"
                + "gamecard_icon_url TEXT,"
                + "gamecard_detail TEXT,"
                + "gamecard_deadline TEXT,"
                + "gamecard_title TEXT,"
                + "gamecard_game_category TEXT,"
                + "gamecard_game_size TEXT)");
        // it_package_name is UNIQUE, so a second insert for an installed package fails;
        // GameProvider then returns null and notifies no one, and DataCache, keyed by the same
        // name, holds at most one row per package.
        db.execSQL("CREATE TABLE " + Tables.Installed.TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "it_package_name TEXT UNIQUE,"
                + "it_upgradable INTEGER DEFAULT 0,"
                + "it_new_version_code INTEGER DEFAULT 0,"
                + "it_is_smart INTEGER DEFAULT 0,"
                + "it_patch_size INTEGER DEFAULT 0,"
                + "it_new_app_size INTEGER DEFAULT 0,"
                + "it_lmd5 TEXT,"
                + "it_tmd5 TEXT,"
                + "it_game_type INTEGER DEFAULT 0)");
        // dl_package_name has no UNIQUE constraint; when two rows share a package,
        // DataCache.loadDownloads keeps whichever the cursor returns last, and MagicDownloadInfo
        // reads these columns by name, so renaming one breaks it.
        db.execSQL("CREATE TABLE " + Tables.Download.TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "dl_package_name TEXT,"
                + "dl_version_code INTEGER,"
                + "dl_status INTEGER DEFAULT 0,"
                + "dl_reason INTEGER DEFAULT 0,"
                + "dl_type INTEGER DEFAULT 0,"
                + "dl_percentage INTEGER DEFAULT 0,"
                + "dl_speed INTEGER DEFAULT 0,"
                + "dl_offset INTEGER DEFAULT 0,"
                + "dl_file_size INTEGER DEFAULT 0,"
                + "dl_unzip_offset INTEGER DEFAULT 0,"
                + "dl_unzip_size INTEGER DEFAULT 0,"
                + "dl_apk_file_name TEXT,"
                + "dl_magic_download INTEGER DEFAULT 0,"
                + "dl_start_time INTEGER DEFAULT 0)");
        // The column order here differs from Tables.Tag.COLUMNS; code that reads Tag rows by
        // position depends on that projection's order, not on this one.
        db.execSQL("CREATE TABLE " + Tables.Tag.TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "tg_name TEXT,"
                + "tg_book_count INTEGER DEFAULT 0,"
                + "tg_icon_addr TEXT,"
                + "tg_booked INTEGER DEFAULT 0,"
                + "tg_code TEXT,"
                + "tg_category_code TEXT,"
                + "tg_category_name TEXT)");
        db.execSQL("CREATE TABLE " + Tables.Accelerate.TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "acc_packagename TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
