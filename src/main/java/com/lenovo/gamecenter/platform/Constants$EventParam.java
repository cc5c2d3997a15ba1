/*
 * Holds key strings for event parameters, plus fixed values that some keys take, such as the
 * STATE_ words. Every field is a compile-time constant, and the class keeps no state.
 */
package com.lenovo.gamecenter.platform;

public final class Constants$EventParam {

    /**
     * The keys mix styles: one word such as packagename, snake case such as sd_card_name, and
     * camel case such as actId further down. Each must be kept exactly as written.
     */
    public static final String PN = "packagename";
    public static final String VC = "versioncode";
    public static final String PO = "position";
    public static final String SD_CARD_NAME = "sd_card_name";

    public static final String ONE_KEY_DOWNLOAD = "one_key_download_num";

    public static final String ONE_KEY_DOWNLOAD_PACKAGE = "one_key_download_package";

    public static final String SOURCE = "source";

    /**
     * These are three different keys: keyword here, key_word in SEARCH_PARAM_KEY_WORD and
     * hot_keyword in HOT_KEYWORD.
     */
    public static final String SEARCH_KEYWORD = "keyword";

    public static final String HOT_KEYWORD = "hot_keyword";

    public static final String CHANNEL = "channel";

    public static final String SEARCH_PARAM_KEY_WORD = "key_word";

    /**
     * Input, and Enter in SEARCH_PARAM_ENTER, start with a capital letter, unlike the keys around
     * them.
     */
    public static final String SEARCH_PARAM_INPUT = "Input";

    public static final String SEARCH_PARAM_NAVIGATIOIN_WORD = "navigation_word";

    public static final String SEARCH_PARAM_ENTER = "Enter";

    public static final String CHANGE_TYPE = "change_type";

    /**
     * The STATE_ fields that follow hold lower-case or camel-case words such as install and
     * smartUpgrade; the value of STATE_UPGRAED is spelled upgrade.
     */
    public static final String STATE = "state";

    public static final String STATE_INSTALL = "install";

    public static final String STATE_UPGRAED = "upgrade";

    public static final String STATE_SAMRT_UPGRADE = "smartUpgrade";

    public static final String STATE_PLAY = "play";

    public static final String STATE_DOWNLOAD = "download";

    public static final String STATE_OPEN = "open";

    public static final String IS_NOADDS = "noadds";

    public static final String IS_FREE = "free";

    public static final String IS_OFFICIAL = "official";
    public static final String CHOICE_TYPE = "choice_type";
    public static final String PARAM_ACT_ID = "actId";
    public static final String PARAM_ACT_NAME = "actName";
    public static final String PARAM_ACT_URL = "actUrl";
    public static final String CATID = "catId";
    public static final String LCA = "lcaid";
    public static final String COUNT = "count";
    public static final String PARAM_TITLE = "title";

    public static final String VIDEO_DURATION = "video_duration";

    public static final String PARAM_VISIT_URL = "visitUrl";

    public static final String URL = "url";

}
