/*
 * Names the events for the home page and its lists: CATEGORY, CATEGORY_DETAIL and
 * CATEGORY_ACT_DETAIL hold category strings, the SOURCE_ fields hold source tags, and the ACTION_
 * fields hold action names. All are compile-time constants. Several equal strings in
 * Constants$DetailEvent, for example CATEGORY_DETAIL and EVENT_DETAIL, which both hold Detail.
 */
package com.lenovo.gamecenter.platform;

public final class Constants$IndexEvent {

    public static final String CATEGORY = "FirstPage";
    public static final String CATEGORY_DETAIL = "Detail";
    public static final String CATEGORY_ACT_DETAIL = "ActDetail";
    public static final String LABEL_EXTRA = "extra";
    /**
     * Each SOURCE_ value except SOURCE_FEATURE begins with an underscore, so "Detail" +
     * SOURCE_BANNER gives "Detail_Banner". SOURCE_FEATURE is upper case and has no underscore.
     */
    public static final String SOURCE_BANNER = "_Banner";
    public static final String SOURCE_BIG_LIST = "_BigList";
    public static final String SOURCE_CHOICE = "_Choice";
    public static final String SOURCE_HOTPROD = "_HotProd";
    public static final String SOURCE_DAILY = "_DailyRec";
    public static final String SOURCE_BIG_MORE = "_BigMore";
    public static final String SOURCE_NET = "_Net";
    public static final String SOURCE_NEW = "_New";
    public static final String SOURCE_NEWEST = "_Newest";
    public static final String SOURCE_CRACK = "_Crack";
    public static final String SOURCE_ACT = "_Act";
    public static final String SOURCE_NEWS = "_News";
    public static final String SOURCE_ESSENTIAL = "_Essential";
    public static final String SOURCE_RELATIVEREC = "_RelativeRec";

    public static final String SOURCE_FEATURE = "FEATURE";

    /**
     * _Big is a prefix of _BigList and _BigMore, so a startsWith(SOURCE_BIG) test would also
     * accept both of those tags.
     */
    public static final String SOURCE_BIG = "_Big";

    /**
     * Short field names such as ACTION_BC do not spell out their values; the string, here
     * BannerClick, is what the field holds.
     */
    public static final String ACTION_BC = "BannerClick";
    public static final String ACTION_BIG_LIST_ENTER = "BigListEnter";
    public static final String ACTION_CE = "CrackEnter";
    public static final String ACTION_FPE = "FirstPageEnter";// 进入首页(continue)
    public static final String ACTION_DAE = "DailyEnter";
    public static final String ACTION_NAE = "NewArrivalEnter";
    public static final String ACTION_ELITE_ENTER = "EliteEnter";
    public static final String ACTION_NGE = "NetGameEnter";
    public static final String ACTION_GME = "GameMngrEnter";// 游戏管理入口（continue）
    public static final String ACTION_ME = "MagicEnter";
    public static final String ACTION_DOE = "DownloadEnter";// 下载管理入口（continue）
    public static final String ACTION_SE = "SearchEnter";// 搜索入口（continue）
    public static final String ACTION_IPE = "IntroducePageEnter";// 介绍页入口（continue）
    public static final String ACTION_FE = "FeedbackEnter";// 反馈入口（continue）
    public static final String ACTION_LG = "LargeEnter";
    /**
     * ReLative is written with a capital L here and in ACTION_RLEDN; keep that case, because it
     * changes the string.
     */
    public static final String ACTION_RLE = "ReLativeEnter";
    public static final String ACTION_LE = "LikeEnter";
    public static final String ACTION_HD = "HDEnter";
    /**
     * Most download counters end in DownNum. ACTION_DAILY_DOWNLOAD_NUM holds DailyRecoDownNum,
     * unlike the DailyDownNum in ACTION_DAEDN, and ACTION_NSPG_DOWNNUM holds NsPgDownNum.
     */
    public static final String ACTION_CRDN = "CrackDownNum";
    public static final String ACTION_NADN = "NewArrivalDownNum";
    public static final String ACTION_LGDN = "LargeDownNum";
    public static final String ACTION_RLEDN = "ReLativeDownNum";
    public static final String ACTION_LDN = "LikeDownNum";
    public static final String ACTION_NSPG_DOWNNUM = "NsPgDownNum";
    public static final String ACTION_HOT_PROD_DOWNLOAD = "HotProdDownNum";
    public static final String ACTION_ELITE_DOWNNUM = "EliteDownNum";
    public static final String ACTION_CHDN = "ChoiceDownNum";
    public static final String ACTION_DAEDN = "DailyDownNum";
    public static final String ACTION_URL_CLICK = "UrlClick";
    public static final String ACTION_BIG_DOWN_NUM = "BigDownNum";
    public static final String ACTION_BIG_LIST_DOWN_NUM = "BigListDownNum";
    public static final String ACTION_NGDN = "NetGameDownNum";
    public static final String ACTION_HDDN = "HDDownNum";
    public static final String ACTION_NEWEST_ENTER = "NewestEnter";
    public static final String ACTION_ARCADE = "ArcadeDownNum";
    public static final String ACTION_MORE_CLASS = "MoreClass";
    public static final String ACTION_MORE_ALBUM = "MoreAlbum";
    public static final String ACTION_FP_ABM_ENTER = "FpAbmEnter";
    public static final String ACTION_FP_CLS_ENTER = "FpClsEnter";
    public static final String ACTION_FP_CLS_DOWNNUM = "FpClsDownNum";
    public static final String ACTION_PREVIOUS_ELITE_ENTER = "PreviousEliteEnter";
    public static final String ACTION_VIEW_NEWS = "ViewNews";// 进入新闻

    /**
     * This is the same value as Constants$DetailEvent.ACTION_ENTER, so a detail entry named from
     * either class gives one string.
     */
    public static final String ACTION_DETAIL_ENTER = "DetailEnter";
    public static final String ACTION_ACT_ENTER = "ActEnter";
    public static final String ACTION_DAILY_DOWNLOAD_NUM = "DailyRecoDownNum";
    public static final String ACTION_ESSENTIALDOWNNUM = "EssentialDownNum";
    public static final String ACTION_ACT_DETAIL_ENTER = "ActDetailEnter";
    public static final String ACTION_ACT_DETAIL_DOWNNUM = "ActDetailDownNum";
}
