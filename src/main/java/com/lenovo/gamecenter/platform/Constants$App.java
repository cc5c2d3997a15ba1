/*
 * Gathers fixed values the app reads: header and request method names, category codes, image
 * thread pool sizes, a free space floor, and the integer codes for game data types and home dock
 * items. All but CHANNEL_ID are compile-time constants. CHANNEL_ID is set from
 * ConfigFactory.getConfig().getChannelId() when the class is initialized, so that config must be
 * obtainable by the time code first reads this field.
 */
package com.lenovo.gamecenter.platform;

public class Constants$App {

    public static final String CHANNEL_ID = ConfigFactory.getConfig()
            .getChannelId();

    public static final String AUTH_TOKEN_TYPE = "appstore.lps.lenovo.com";

    public static final String FEEDBACK_EMAIL = "support@vendor.example";

    public static final String CACHE_CONTROL = "Cache-Control";

    public static final String CONTENT_TYPE = "Content-Type";
    public static final String CHARSET = "Charset";
    public static final String USER_AGENT = "User-Agent";

    public static final String POST = "POST";

    public static final String GET = "GET";

    public static final String PERSIST_BACKGROUNDDATA_ENABLE = "persist.backgrounddata.enable";

    /**
     * The %s is a format slot for a package name, so String.format(DOWNLOAD_PROMPT_SOUND, pkg)
     * gives an android.resource URI for the raw resource download_complete in that package.
     */
    public static final String DOWNLOAD_PROMPT_SOUND = "android.resource://%s/raw/download_complete";

    public static final String CLIENT_ID = "clientid";
    public static final String COOKIE = "Cookie";

    // gategory code
    public static final String CODE_NEW = "new";
    public static final String CODE_SOARING = "rise";
    public static final String CODE_HOT = "hot";

    /**
     * This code and the next two start with a capital letter while the other codes here are lower
     * case; Java string comparison is case sensitive, so keep each as written.
     */
    public static final String CODE_HOTEST = "Most";

    public static final String CODE_LATEST = "Newest";

    public static final String CODE_LONGEST = "Longest";

    public static final String CODE_ONLINE = "netgame";

    public static final String CODE_STAND_ALONE = "pcgame";

    public static final String CODE_CHINESE = "chinesegame";

    public static final String FRAGMENT_TAG_SEARCH_ASSACTION = "fg_tag_search_assaction";
    public static final String FRAGMENT_TAG_SEARCH_HOT_WORD = "fg_tag_search_HOT_WORD";
    public static final String FRAGMENT_TAG_SEARCH_RESULT = "fg_tag_search_result";

    /**
     * 线程池大小
     */
    public static final int IMAGE_THREAD_POOL_SIZE_LP = 4;
    public static final int IMAGE_THREAD_POOL_SIZE_MP = 5;
    public static final int IMAGE_THREAD_POOL_SIZE_HP = 5;

    public static final String ACTION_EXIT = "com.lenovo.gameworld.ACTION_EXIT";

    /**
     * 20 * 1024 * 1024 = 20,971,520; the product is worked out in int arithmetic, where it fits,
     * and is then widened to long.
     */
    public static final long MIN_FREE_SPACE = 20 * 1024 * 1024;

    public static final int MODE_CHOOSE_LOG = 0;

    /**
     * 游戏数据模型
     */
    public static final int GW_TYPE_GAME = 0;
    public static final int GW_TYPE_ALBUM = 1;
    public static final int GW_TYPE_CATEGORY = 2;
    public static final int GW_TYPE_PACKS = 3;
    public static final int GW_TYPE_URL = 4;
    /**
     * No GW_TYPE constant holds 5, so the codes jump from 4 to 6.
     */
    public static final int GW_TYPE_PREHEAT = 6;

    /**
     * 首页dock栏模型
     */
    public static final int TYPE_GAME = 0;
    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_URL = 2;
    public static final int TYPE_CATEGORY = 3;
    public static final int TYPE_PREVIEW = 4;
    public static final int TYPE_EXCEPTION = 5;

    /**
     * 游戏 签名类别
     */
    public static final int SIGNATURE_APP = 0; // 软件签名
    public static final int SIGNATURE_PLATFORM = 1; // 平台签名

    /**
     * 游戏类型
     */
    public static final int GAME_TYPE_NORMAL = 0; // 普通游戏
    /**
     * No game type here holds the code 1.
     */
    public static final int GAME_TYPE_BIG = 2; // 大作游戏
    public static final int GAME_TYPE_WARM_UP = 3; // 暖场游戏
}
