/*
 * Defines string names for events on the game detail page: EVENT_DETAIL holds the category value
 * and every other field holds an action value. Each field is a compile-time constant, and the
 * class keeps no state. ACTION_TAG_ENTER and ACTION_TAG_CLICK hold the same value, TagClick, so
 * the string alone cannot show which of the two was used.
 */
package com.lenovo.gamecenter.platform;

public final class Constants$DetailEvent {

    /**
     * This is the same value as Constants$IndexEvent.CATEGORY_DETAIL.
     */
    public static final String EVENT_DETAIL = "Detail";

    public static final String ACTION_ENTER = "DetailEnter";

    public static final String ACTION_DOWNLOAD = "DownNum";

    /**
     * This is distinct from ACTION_GUIDE_ENTER, whose value adds Url at the end; ACTION_VIDEO and
     * ACTION_VIDEO_ENTER split the same way.
     */
    public static final String ACTION_GUIDE = "StrategyEnter";

    public static final String ACTION_GUIDE_FAVORITE = "StrategyFavorite";

    public static final String ACTION_ASKGUIDE = "AskedClick";

    public static final String ACTION_VIDEO = "VideoEnter";

    public static final String ACTION_COMMENT = "RemarkEnter";

    /**
     * Constants$IndexEvent.ACTION_RLE holds ReLativeEnter with a capital L, a different string
     * from this one; RelativeDownNum in the field after next differs from IndexEvent's
     * ReLativeDownNum in the same way.
     */
    public static final String ACTION_RELATIVE = "RelativeEnter";

    public static final String ACTION_RELATIVE_DOWNLOAD = "RelativeDownNum";

    public static final String ACTION_RELATIVE_RETURN = "RelativeReturn";

    public static final String ACTION_PROFILE_ENTER = "ProfileEnter";

    /**
     * The value spells Adevertising, as do ACTION_ADERTISING_SHOW and ACTION_ADERTISING_REMOVE; a
     * corrected spelling would be a different string.
     */
    public static final String ACTION_ADERTISING_ENTER = "AdevertisingEnter";

    public static final String ACTION_DISCUSS_ENTER = "DiscussEnter";

    public static final String ACTION_TAG_ENTER = "TagClick";

    public static final String ACTION_INSTALL = "Install";

    public static final String ACTION_UPGRADE = "Upgrade";

    public static final String ACTION_PLAY = "Play";

    public static final String ACTION_NEXTGAME = "NextGameClick";

    public static final String ACTION_UPERGAME = "UperGameClick";

    public static final String ACTION_LIKE = "LikeClick";

    public static final String ACTION_DISLIKE = "DislikeClick";

    public static final String ACTION_SHARE = "ShareClick";

    public static final String ACTION_FAVORITE = "FavoriteClick";

    public static final String ACTION_UNFAVORITE = "UnfavoriteClick";

    public static final String ACTION_TAG_CLICK = "TagClick";

    public static final String ACTION_GIFT = "GiftEnter";

    public static final String ACTION_GIFT_COPY = "GiftCopy";

    public static final String ACTION_GIFT_NOTICE = "GiftNotice";

    /**
     * There are three gift counters with separate values: GiftGetNum here, GiftGetClickNum in the
     * next field, and GiftGetFailedNum in ACTION_GIFT_GET_FAILE.
     */
    public static final String ACTION_GIFT_GET = "GiftGetNum";

    public static final String ACTION_GIFT_GETCLICK = "GiftGetClickNum";

    public static final String ACTION_PREVIEW_CLICK = "PreviewClick";

    public static final String ACTION_EXPANDE_DES = "ExpandeDesClick";

    /**
     * The value is spelled Collopse and must stay that way to remain the same string.
     */
    public static final String ACTION_COLLAPSE_DES = "CollopseDesClick";

    /**
     * This holds ShowVideoClick, not the VideoShowClick held by ACTION_VIDEO_SHOW_CLICK; only the
     * word order sets the two apart.
     */
    public static final String ACTION_SHOW_VIDEO_CLICK = "ShowVideoClick";

    public static final String ACTION_VIDEO_EXIT = "VideoExit";

    public static final String ACTION_CHANGE_PREVIEW_FULL = "ChangePreviewFull";

    public static final String ACTION_CHANGE_PREVIEW_HALF = "ChangePreviewHalf";

    public static final String ACTION_GIFT_SHOW_CLICK = "GiftShowClick";

    public static final String ACTION_GIFT_SHOW_GET = "GiftShowGet";

    public static final String ACTION_STRATEGY_SHOW_CLICK = "StrategyShowClick";

    public static final String ACTION_ACTIVITY_SHOW_CLICK = "ActivityShowClick";

    public static final String ACTION_SAMRT_UPGRADE = "SmartUpgrade";
    public static final String ACTION_COMMENTREVIEW_POST = "CommentReviewPost";

    public static final String ACTION_POST_COMMENT_GET_TOKEN_ON_LINE = "PostCommentGetTokenOnline";

    public static final String ACTION_POST_COMMENT_GET_TOKEN_FROM_LOCAL = "PostCommentGetTokenFromLocal";

    public static final String ACTION_COMMENT_POST = "RemarkPost";

    public static final String ACTION_GUIDE_ENTER = "StrategyEnterUrl";

    public static final String ACTION_VIDEO_ENTER = "VideoEnterUrl";

    /**
     * The Show, ShowAll and ShowClick values for video, strategy, activity and gift follow one
     * pattern, for example VideoShow, VideoShowAll and VideoShowClick. ACTION_GIFT_SHOW_GET and
     * ACTION_GIFT_SHOW_COPY add Get and Copy to the gift form.
     */
    public static final String ACTION_VIDEO_SHOW = "VideoShow";

    public static final String ACTION_VIDEO_SHOW_MORE = "VideoShowAll";

    public static final String ACTION_VIDEO_SHOW_CLICK = "VideoShowClick";

    public static final String ACTION_STRATEGY_SHOW = "StrategyShow";

    public static final String ACTION_STRATEGY_SHOW_MORE = "StrategyShowAll";

    public static final String ACTION_ACTIVITY_SHOW = "ActivityShow";

    public static final String ACTION_ACTIVITY_SHOW_MORE = "ActivityShowAll";

    public static final String ACTION_GIFT_SHOW = "GiftShow";

    public static final String ACTION_GIFT_SHOW_MORE = "GiftShowAll";

    public static final String ACTION_GIFT_GET_FAILE = "GiftGetFailedNum";

    public static final String ACTION_DETAIL_RECOMMEND = "DetailRecommend";

    public static final String ACTION_ADERTISING_SHOW = "AdevertisingShow";

    public static final String ACTION_ADERTISING_REMOVE = "AdevertisingRemove";

    public static final String ACTION_BOOK_WARM_UP_CLICK = "BookWarmUpClick";

    public static final String ACTION_BOOK_WARM_UP_FAILE = "BookWarmUpFaile";

    public static final String ACTION_BOOK_WARM_UP_SUCCESS = "BookWarmUpSuccess";

    public static final String ACTION_GIFT_SHOW_COPY = "GiftShowCopy";
}
