package com.lenovo.gamecenter.platform.database;

import android.net.Uri;

/**
 * The tables of the app's database, each served by {@link GameProvider} under
 * content://AUTHORITY/&lt;table&gt;. COLUMNS is the projection the screens read.
 */
public class Tables {

    public static final String AUTHORITY = "com.smgame.phone.gamecenter";

    static Uri uri(String table) {
        return Uri.parse("content://" + AUTHORITY + "/" + table);
    }

    /**
     * Games whose details were fetched, with the player's favourite flag and cached extras, and
     * the name and icon of each downloaded game.
     */
    public static class Game {
        public static final String TABLE = "game";
        public static final Uri CONTENT_URI = uri(TABLE);
        public static final String[] COLUMNS = {
                "_id", "gm_package_name", "gm_app_type_code", "gm_game_name", "gm_version_name",
                "gm_version_code", "gm_rating", "gm_supported_language", "gm_developer_id",
                "gm_author_pro_num", "gm_excellent", "gm_offical", "gm_chinesize", "gm_no_add",
                "gm_description", "gm_short_desc", "gm_first_publish", "gm_version_code_num",
                "gm_developer_name", "gm_icon_addr", "gm_publish_date", "gm_definition",
                "gm_download_count", "gm_comments_num", "gm_language", "gm_lca_id", "gm_discount",
                "gm_size", "gm_price", "gm_hot", "gm_favorite", "gm_request_guide", "game_bbs",
                "gm_snap_list", "gm_full_snap_list", "gm_recommend", "gm_real_down_count",
                "gm_overflow_rice", "gm_sms_support", "gm_is_pay", "gm_one_Star", "gm_two_stars",
                "gm_three_stars", "gm_four_stars", "gm_five_stars", "gm_check_time",
                "gm_like_count", "gm_dislike_count", "gm_with_net", "gm_with_virus",
                "category_name", "gm_feature_tags", "gm_has_gift", "gm_has_strategy",
                "gm_activity_url", "gm_game_type", "gm_gift_list_string", "gm_brief_comments",
                "gm_is_cachecomment", "gm_request_comment_times", "gm_comments_count" };
    }

    /** Gift cards (gift codes) the player received. */
    public static class GameCard {
        public static final String TABLE = "game_card";
        public static final Uri CONTENT_URI = uri(TABLE);
        public static final String[] COLUMNS = {
                "_id", "gamecard_id", "gamecard_user_id", "gamecard_game_title",
                "gamecard_package_name", "gamecard_key", "gamecard_icon_url", "gamecard_detail",
                "gamecard_deadline", "gamecard_title", "gamecard_game_category",
                "gamecard_game_size" };
    }

    /** Games installed on the device, with the upgrade the server offers for each. */
    public static class Installed {
        public static final String TABLE = "installed";
        public static final Uri CONTENT_URI = uri(TABLE);
        public static final String[] COLUMNS = {
                "_id", "it_package_name", "it_upgradable", "it_new_version_code", "it_is_smart",
                "it_patch_size", "it_new_app_size", "it_lmd5", "it_tmd5", "it_game_type" };
    }

    /** Downloads, the normal ones and the magic (background) ones. */
    public static class Download {
        public static final String TABLE = "download";
        public static final Uri CONTENT_URI = uri(TABLE);
        public static final String[] COLUMNS = {
                "_id", "dl_package_name", "dl_version_code", "dl_status", "dl_reason", "dl_type",
                "dl_percentage", "dl_speed", "dl_offset", "dl_file_size", "dl_unzip_offset",
                "dl_unzip_size", "dl_apk_file_name", "dl_magic_download", "dl_start_time" };
    }

    /**
     * Category tags the player can follow. COLUMNS is read by position as well (CategoryItem2:
     * id, label, type, url, icon, title, subtitle, count), so its order matters.
     */
    public static class Tag {
        public static final String TABLE = "tag";
        public static final Uri CONTENT_URI = uri(TABLE);
        public static final String[] COLUMNS = {
                "_id", "tg_category_name", "tg_booked", "tg_code", "tg_icon_addr", "tg_name",
                "tg_category_code", "tg_book_count" };
    }

    /** Apps the player picked for acceleration. */
    public static class Accelerate {
        public static final String TABLE = "accelerate";
        public static final Uri CONTENT_URI = uri(TABLE);
        public static final String[] COLUMNS = { "_id", "acc_packagename" };
    }
}
