/*
 * Holds one catalog game: its stored details, read from a game-table row by createFromCursor, and
 * its state on this device. updateDownloadState (or updateGameState, which passes the application
 * context) refreshes that state from DataCache and the PackageManager. getStatus then folds the
 * download record and the installed record into one button code. getStatus reads only the four
 * state fields, so it reflects whatever the last refresh or direct assignment left there. Snapshot
 * lists are kept in the table as "|"-joined strings and are split back into arrays here.
 */
package com.lenovo.gamecenter.platform.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;
import com.lenovo.gamecenter.platform.parsejson.model.details.AppGifInfo;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentInfo;
import com.lenovo.gamecenter.platform.parsejson.model.details.FeatureTagsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A game of the catalog: its details (api 23, or converted from a list item), as kept in the game
 * table, and its state on this device (installed, downloading).
 */
public class Game extends BaseInfo {

    public String mPackageName;
    public String mAppTypeCode;
    public String mGameName;
    public String mVersion;
    public int mVersionCode;
    public float mRating;
    public String mSupportedLanguage;
    public String mDeveloperId;
    public String mAuthorProNum;
    public int mExcellent;
    public int mOffical;
    public int mChinesize;
    public int mNoAd;
    public String mDescription;
    public String mShortDesc;
    public String mFirstPublish;
    /**
     * The version code as a separate string column; getVersioncode returns the int mVersionCode
     * instead.
     */
    public String mVersionCodeNum;
    public String mDeveloperName;
    public String mIconAddr;
    public String mPublishDate;
    public String mDefinition;
    public String mDownloadCount;
    public String mCommentsNum;
    public int mLanguage;
    public String mLcaId;
    public String mDiscount;
    public long mSize;
    public String mPrice;
    public int mHot;
    public int mFavorite;
    public int mRequestGuide;
    public String mbbsUrl;
    /**
     * Null when the stored column is null, and an empty array when the column is empty (see
     * split).
     */
    public String[] mSnapList;
    public String[] mFullSnapList;
    public String mRecommend;
    public String mRealDownCount;
    public String mOverflowPrice;
    public String mSmsSupport;
    public int mIsPay;
    public int mOneStar;
    public int mTwoStars;
    public int mThreeStars;
    public int mFourStars;
    public int mFiveStars;
    public long mCheckTime;
    public int mLikeCount;
    public int mDislikeCount;
    public int mWithNet;
    public int mWithVirus;
    public String mCategory;
    public String mCategoryName;
    public String mFeatureTags;
    public int hasGift;
    public int hasStrategy;
    public String activityUrl;
    public int IsCacheComment;

    public List<FeatureTagsInfo> featuretags;
    public int minSdk;
    public String mRankDesc;
    /**
     * Read from gm_game_type by createFromCursor; setGameType overwrites it.
     */
    public int gameType;
    public ArrayList<AppGifInfo> mCardsInfos;
    /**
     * Starts as an empty list, so callers can add to it without a null check; createFromCursor
     * does not fill it.
     */
    public ArrayList<CommentInfo> mBriefCommentsList = new ArrayList<CommentInfo>();

    /** State on this device, filled from DataCache by the screens. */
    public boolean mIsInstalled;
    /**
     * Never null after updateDownloadState: a game with no installed row gets an empty Installed,
     * whose mUpgradable is 0.
     */
    public Installed mInstalled;
    public boolean mIsDownload;
    /**
     * Also never null after updateDownloadState. When DataCache has no download, mIsDownload is
     * false and this holds an empty Download.
     */
    public Download mDownload;

    /**
     * Copies the cursor's current row without moving the cursor. getColumnIndexOrThrow throws
     * IllegalArgumentException for any column the query did not select, so the query must return
     * every column read here, including category_name. mCategory, featuretags, minSdk, mRankDesc,
     * mCardsInfos and the device state keep their defaults until they are set elsewhere.
     */
    public static Game createFromCursor(Cursor c) {
        Game g = new Game();
        g.mPackageName = c.getString(c.getColumnIndexOrThrow("gm_package_name"));
        g.mAppTypeCode = c.getString(c.getColumnIndexOrThrow("gm_app_type_code"));
        g.mGameName = c.getString(c.getColumnIndexOrThrow("gm_game_name"));
        g.mVersion = c.getString(c.getColumnIndexOrThrow("gm_version_name"));
        g.mVersionCode = c.getInt(c.getColumnIndexOrThrow("gm_version_code"));
        g.mRating = c.getFloat(c.getColumnIndexOrThrow("gm_rating"));
        g.mSupportedLanguage = c.getString(c.getColumnIndexOrThrow("gm_supported_language"));
        g.mDeveloperId = c.getString(c.getColumnIndexOrThrow("gm_developer_id"));
        g.mAuthorProNum = c.getString(c.getColumnIndexOrThrow("gm_author_pro_num"));
        g.mExcellent = c.getInt(c.getColumnIndexOrThrow("gm_excellent"));
        g.mOffical = c.getInt(c.getColumnIndexOrThrow("gm_offical"));
        g.mChinesize = c.getInt(c.getColumnIndexOrThrow("gm_chinesize"));
        g.mNoAd = c.getInt(c.getColumnIndexOrThrow("gm_no_add"));
        g.mDescription = c.getString(c.getColumnIndexOrThrow("gm_description"));
        g.mShortDesc = c.getString(c.getColumnIndexOrThrow("gm_short_desc"));
        g.mFirstPublish = c.getString(c.getColumnIndexOrThrow("gm_first_publish"));
        g.mVersionCodeNum = c.getString(c.getColumnIndexOrThrow("gm_version_code_num"));
        g.mDeveloperName = c.getString(c.getColumnIndexOrThrow("gm_developer_name"));
        g.mIconAddr = c.getString(c.getColumnIndexOrThrow("gm_icon_addr"));
        g.mPublishDate = c.getString(c.getColumnIndexOrThrow("gm_publish_date"));
        g.mDefinition = c.getString(c.getColumnIndexOrThrow("gm_definition"));
        g.mDownloadCount = c.getString(c.getColumnIndexOrThrow("gm_download_count"));
        g.mCommentsNum = c.getString(c.getColumnIndexOrThrow("gm_comments_num"));
        g.mLanguage = c.getInt(c.getColumnIndexOrThrow("gm_language"));
        g.mLcaId = c.getString(c.getColumnIndexOrThrow("gm_lca_id"));
        g.mDiscount = c.getString(c.getColumnIndexOrThrow("gm_discount"));
        g.mSize = c.getLong(c.getColumnIndexOrThrow("gm_size"));
        g.mPrice = c.getString(c.getColumnIndexOrThrow("gm_price"));
        g.mHot = c.getInt(c.getColumnIndexOrThrow("gm_hot"));
        g.mFavorite = c.getInt(c.getColumnIndexOrThrow("gm_favorite"));
        g.mRequestGuide = c.getInt(c.getColumnIndexOrThrow("gm_request_guide"));
        g.mbbsUrl = c.getString(c.getColumnIndexOrThrow("game_bbs"));
        g.mSnapList = split(c.getString(c.getColumnIndexOrThrow("gm_snap_list")));
        g.mFullSnapList = split(c.getString(c.getColumnIndexOrThrow("gm_full_snap_list")));
        g.mRecommend = c.getString(c.getColumnIndexOrThrow("gm_recommend"));
        g.mRealDownCount = c.getString(c.getColumnIndexOrThrow("gm_real_down_count"));
        g.mOverflowPrice = c.getString(c.getColumnIndexOrThrow("gm_overflow_rice"));
        g.mSmsSupport = c.getString(c.getColumnIndexOrThrow("gm_sms_support"));
        g.mIsPay = c.getInt(c.getColumnIndexOrThrow("gm_is_pay"));
        g.mOneStar = c.getInt(c.getColumnIndexOrThrow("gm_one_Star"));
        g.mTwoStars = c.getInt(c.getColumnIndexOrThrow("gm_two_stars"));
        g.mThreeStars = c.getInt(c.getColumnIndexOrThrow("gm_three_stars"));
        g.mFourStars = c.getInt(c.getColumnIndexOrThrow("gm_four_stars"));
        g.mFiveStars = c.getInt(c.getColumnIndexOrThrow("gm_five_stars"));
        g.mCheckTime = c.getLong(c.getColumnIndexOrThrow("gm_check_time"));
        g.mLikeCount = c.getInt(c.getColumnIndexOrThrow("gm_like_count"));
        g.mDislikeCount = c.getInt(c.getColumnIndexOrThrow("gm_dislike_count"));
        g.mWithNet = c.getInt(c.getColumnIndexOrThrow("gm_with_net"));
        g.mWithVirus = c.getInt(c.getColumnIndexOrThrow("gm_with_virus"));
        g.mCategoryName = c.getString(c.getColumnIndexOrThrow("category_name"));
        g.mFeatureTags = c.getString(c.getColumnIndexOrThrow("gm_feature_tags"));
        g.hasGift = c.getInt(c.getColumnIndexOrThrow("gm_has_gift"));
        g.hasStrategy = c.getInt(c.getColumnIndexOrThrow("gm_has_strategy"));
        g.activityUrl = c.getString(c.getColumnIndexOrThrow("gm_activity_url"));
        g.gameType = c.getInt(c.getColumnIndexOrThrow("gm_game_type"));
        g.IsCacheComment = c.getInt(c.getColumnIndexOrThrow("gm_is_cachecomment"));
        return g;
    }

    /** The snapshot lists are stored joined with "|" (GameDetailCallback). */
    private static String[] split(String joined) {
        // A null column stays null, so callers can tell an absent value from an empty list.
        if (joined == null) {
            return null;
        }
        // The bar is escaped because split takes a regex, and a bare | would split between every
        // character. Example: "a.png|b.png" gives {"a.png", "b.png"}. The empty string is handled
        // apart because "".split would return one empty element instead of none.
        return joined.length() == 0 ? new String[0] : joined.split("\\|");
    }

    /**
     * What the game's button offers: 0 download, 1 downloading, 2 or 21 paused, 3 downloaded
     * (install), 5 installed (open), 6 upgrade, 7 smart upgrade (patch).
     */
    public int getStatus() {
        // The download record decides first, but only when the game is flagged as downloading and
        // a record exists.
        if (mIsDownload && mDownload != null) {
            int status = mDownload.getStatus();
            // Downloading (1) and the two paused codes (2, 21) are returned unchanged, whatever
            // the install state.
            if (status == 1 || status == 2 || status == 21) {
                return status;
            }
            // Downloaded (3) offers install only if the game is not installed, or is installed
            // with an upgrade pending. Example: an installed game with mUpgradable 0 and a
            // finished download falls through and returns 5. Any other download status also falls
            // through.
            if (status == 3 && !(mIsInstalled && (mInstalled == null || mInstalled.mUpgradable != 1))) {
                return 3;
            }
        }
        // An installed game with mUpgradable 1 gives 7 when the upgrade is a patch (mIsSmart 1),
        // else 6. An installed game without an upgrade, or with mInstalled null, gives 5.
        if (mIsInstalled) {
            if (mInstalled != null && mInstalled.mUpgradable == 1) {
                return mInstalled.mIsSmart == 1 ? 7 : 6;
            }
            return 5;
        }
        // There is neither an active download nor an installed package, so the button offers
        // download.
        return 0;
    }

    /** Reads the game's installed and download state again from DataCache. */
    public void updateDownloadState(Context context) {
        // Whether the game is installed comes from the PackageManager, not from the DataCache row.
        // A package with no row still counts as installed, and a package that has a row but is no
        // longer on the device does not.
        Installed installed = DataCache.getInstance(context).getInstalled(mPackageName);
        mIsInstalled = isInstalled(context, mPackageName);
        mInstalled = installed == null ? new Installed() : installed;
        Download download = DataCache.getInstance(context).getDownload(mPackageName);
        mIsDownload = download != null;
        mDownload = download == null ? new Download() : download;
    }

    /**
     * Returns true exactly when getPackageInfo finds the package; NameNotFoundException is the
     * not-installed answer, not an error.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Runs the same refresh with the application context from GameWorld, and returns this so the
     * call can sit inside an expression.
     */
    public Game updateGameState() {
        updateDownloadState(GameWorld.getApplication());
        return this;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    /**
     * These getters share their names with GameItem's getters and return the matching fields.
     */
    public String getPackageName() {
        return mPackageName;
    }

    public int getVersioncode() {
        return mVersionCode;
    }

    public String getName() {
        return mGameName;
    }

    public String getIconAddr() {
        return mIconAddr;
    }

    public String getShortDesc() {
        return mShortDesc;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public long getSize() {
        return mSize;
    }
}
