/*
 * Holds action name strings, each a public static final String under a com.lenovo.gamecenter
 * prefix, with no state and no methods. Every value is a string literal, so each field is a
 * compile-time constant that Java copies into the classes that read it. A changed value only
 * reaches code that is compiled again against this class.
 */
package com.lenovo.gamecenter.platform;

public final class Constants$ACTION_DEFINE {

    public static final String HOME = "com.lenovo.gamecenter.action.HOMEACTIVITY";

    /**
     * 游戏圈
     */
    public static final String GAME_BBS = "com.lenovo.gamecenter.action.BBS";

    // 各类分类信息
    public static final String ADDDOWNLOADTASK = "com.lenovo.gamecenter.action.ADDDOWNLOADTASK";
    /**
     * The value ends in DETAILGUIDEWEBVIEWACTIVITY, not in a strategy name; DETAILSTRATEGYS
     * further down holds a separate string.
     */
    public static final String DETAILSTARTGY = "com.lenovo.gamecenter.action.DETAILGUIDEWEBVIEWACTIVITY";
    public static final String DETAILVIDEOS = "com.lenovo.gamecenter.action.GAMEVIDEOACTIVITY";
    public static final String ALBUMDETAIL = "com.lenovo.gamecenter.action.ALBUMDETAILACTIVITY";
    /**
     * This value, the next two, and DETAILACTIVITYS, DETAILSTRATEGYS, DETAILGIFTS and
     * ACTION_START_WEB_VIEW carry the longer com.lenovo.gamecenter.phone.action prefix, so none of
     * them equals a com.lenovo.gamecenter.action string with the same tail.
     */
    public static final String CATEGORYMODEL = "com.lenovo.gamecenter.phone.action.MODELCATEGORY";
    public static final String CATEGORYCUSTOMIZE = "com.lenovo.gamecenter.phone.action.CATEGORYCUSTOMIZE";
    /**
     * This holds the same tail CATEGROYDETAIL as CATEGORY_COMMON below, but under the phone.action
     * prefix, so the two are different strings; a corrected spelling of CATEGROY would also be a
     * different string.
     */
    public static final String CATEGORYCOMMEN = "com.lenovo.gamecenter.phone.action.CATEGROYDETAIL";

    /**
     * The value joins its tail to the prefix with an underscore rather than a dot, unlike the
     * values around it.
     */
    public static final String HOME_LARGE_LIST = "com.lenovo.gamecenter.action_HOME_LARGE_LIST";

    public static final String GAMEDETAIL = "com.lenovo.gamecenter.action.GAMEDETAILACTIVITY";

    public static final String DETAILWEBVIEW = "com.lenovo.gamecenter.action.DETAILWEBVIEWACTIVITY";

    public static final String MYGAMEGUESS = "com.lenovo.gamecenter.action.MYGAMEGUESS";

    public static final String MYGAMEINSTALLED = "com.lenovo.gamecenter.action.MYGAMEINSTALLEDACTIVITY";

    public static final String MYGAMEFAVORITE = "com.lenovo.gamecenter.action.MYGAMEFAVORITE";

    public static final String CATEGORY_COMMON = "com.lenovo.gamecenter.action.CATEGROYDETAIL";

    public static final String SELECTSDCARD = "com.lenovo.gamecenter.action.SELECTSDCARD";

    public static final String GAMEWORLDBBS = "com.lenovo.gamecenter.action.GAMEWORLDBBSACTIVITY";

    public static final String GUIDE = "com.lenovo.gamecenter.action.GUIDEACTIVITY";

    public static final String GAME_STRATEGY = "com.lenovo.gamecenter.action.GAMESTRATEGY";
    public static final String ONEKEYDOWNLOAD = "com.lenovo.gamecenter.action.ONEKEYDOWNLOADACTIVITY";
    public static final String SELFUPGRADE = "com.lenovo.gamecenter.action.SELFUPGRADE";

    public static final String GAME_SALES = "com.lenovo.gamecenter.action.SALESHTMLAREA";
    public static final String GAME_GIFT = "com.lenovo.gamecenter.action.GIFTAREA";

    public static final String DOWNLOADMAIN = "com.lenovo.gamecenter.action.DOWNLOADMAINACTIVITY";
    public static final String REMINDACTIVITY = "com.lenovo.gamecenter.action.REMINDACTIVITY";
    public static final String DETAILACTIVITYS = "com.lenovo.gamecenter.phone.action.DETAILACTIVITYS";
    public static final String DETAILSTRATEGYS = "com.lenovo.gamecenter.phone.action.DETAILSTRATEGYS";
    public static final String DETAILGIFTS = "com.lenovo.gamecenter.phone.action.DETAILGIFTS";
    /**
     * The value spells DOWNLAOD, and a corrected spelling would be a different string.
     */
    public static final String DOWNLOADBYMOBILENETWORK = "com.lenovo.gamecenter.action.DOWNLAODBYMOBILENETWORKNOTIFY";

    public static final String HOMEFUN = "com.lenovo.gamecenter.action.HOMEFUN";

    public static final String ACTION_START_WEB_VIEW = "com.lenovo.gamecenter.phone.action.ACTION_START_WEB_VIEW";
}
