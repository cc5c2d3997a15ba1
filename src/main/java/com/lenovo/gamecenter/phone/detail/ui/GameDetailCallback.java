/*
 * Handles the game-detail response and saves the returned Game into the game table, then hands it
 * to the activity. updateExisting decides between updating the cached row and inserting a new one.
 * It also decides whether the favorite and request-guide flags are carried over from the previous
 * activity.game or start at 0. The same write clears the cached comment fields. Install and
 * download state from DataCache are then attached and the game is posted as message 0; a null
 * response or a failure posts message 1.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.ContentValues;
import android.os.Message;
import android.util.Log;

import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.model.Download;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.model.Installed;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;
import com.lenovo.gamecenter.platform.utils.AppUtil;

class GameDetailCallback extends IApiCallback.Stub {

    final OldGameDetailActivity activity;
    /**
     * True when activity.game already holds the cached row for this package; selects update over
     * insert and keeps the user flags.
     */
    private final boolean updateExisting;

    public GameDetailCallback(final OldGameDetailActivity activity, final boolean updateExisting) {
        this.activity = activity;
        this.updateExisting = updateExisting;
    }

    @Override
    public void onFailure(final Result result) {
        // 1: fetching the game failed
        final Message message = activity.handler.obtainMessage(1);
        message.sendToTarget();
    }

    @Override
    public void onSuccess(final Result result) {
        // Becomes mCheckTime, which LoadGameTask compares with Settings.CHECK_INTERVAL to decide
        // whether the cached row is stale.
        long currentMills = AppUtil.getCurrentMills();
        final Game game = (Game) result.getResult();
        if (game != null) {

            game.mCheckTime = currentMills;
            // The old activity.game is read here before it is replaced two lines below; with
            // updateExisting set it must be non-null.
            game.mFavorite = updateExisting ? activity.game.mFavorite : 0;
            game.mRequestGuide = updateExisting ? activity.game.mRequestGuide : 0;
            // From here activity.game is the fresh object, so every column below comes from the
            // response plus the two carried flags.
            activity.game = game;
            final ContentValues values = new ContentValues();
            values.put("gm_package_name", activity.game.mPackageName);
            values.put("gm_app_type_code", activity.game.mAppTypeCode);
            values.put("gm_game_name", activity.game.mGameName);
            values.put("gm_version_name", activity.game.mVersion);
            values.put("gm_version_code", activity.game.mVersionCode);
            values.put("gm_rating", activity.game.mRating);
            values.put("gm_supported_language", activity.game.mSupportedLanguage);
            values.put("gm_developer_id", activity.game.mDeveloperId);
            values.put("gm_author_pro_num", activity.game.mAuthorProNum);
            values.put("gm_excellent", activity.game.mExcellent);
            values.put("gm_offical", activity.game.mOffical);
            values.put("gm_chinesize", activity.game.mChinesize);
            values.put("gm_no_add", activity.game.mNoAd);
            values.put("gm_description", activity.game.mDescription);
            values.put("gm_short_desc", activity.game.mShortDesc);
            values.put("gm_first_publish", activity.game.mFirstPublish);
            values.put("gm_version_code_num", activity.game.mVersionCodeNum);
            values.put("gm_developer_name", activity.game.mDeveloperName);
            values.put("gm_icon_addr", activity.game.mIconAddr);
            values.put("gm_publish_date", activity.game.mPublishDate);
            values.put("gm_definition", activity.game.mDefinition);
            values.put("gm_download_count", activity.game.mDownloadCount);
            values.put("gm_comments_num", activity.game.mCommentsNum);
            values.put("gm_language", activity.game.mLanguage);
            values.put("gm_lca_id", activity.game.mLcaId);
            values.put("gm_discount", activity.game.mDiscount);
            values.put("gm_size", activity.game.mSize);
            values.put("gm_price", activity.game.mPrice);
            values.put("gm_hot", activity.game.mHot);
            values.put("gm_favorite", activity.game.mFavorite);
            values.put("gm_request_guide", activity.game.mRequestGuide);
            values.put("game_bbs", activity.game.mbbsUrl);

            // Screenshot URLs are stored as one '|'-separated string, e.g. {a, b, c} becomes
            // "a|b|c"; an empty array gives "" and a null array leaves the column out of the
            // write.
            if (activity.game.mSnapList != null) {
                final StringBuilder sb = new StringBuilder();
                // count is the last index, so the separator follows every element except the last.
                for (int i = 0, count = activity.game.mSnapList.length - 1; i <= count; i++) {
                    sb.append(activity.game.mSnapList[i]);
                    if (i < count) {
                        sb.append("|");
                    }
                }
                values.put("gm_snap_list", sb.toString());
            }

            // Same joining rule for the full-size screenshot list.
            if (activity.game.mFullSnapList != null) {
                final StringBuilder sb = new StringBuilder();
                for (int i = 0, count = activity.game.mFullSnapList.length - 1; i <= count; i++) {
                    sb.append(activity.game.mFullSnapList[i]);
                    if (i < count) {
                        sb.append("|");
                    }
                }
                values.put("gm_full_snap_list", sb.toString());
            }
            values.put("gm_recommend", activity.game.mRecommend);
            values.put("gm_real_down_count", activity.game.mRealDownCount);
            values.put("gm_overflow_rice", activity.game.mOverflowPrice);
            values.put("gm_sms_support", activity.game.mSmsSupport);
            values.put("gm_is_pay", activity.game.mIsPay);
            values.put("gm_one_Star", activity.game.mOneStar);
            values.put("gm_two_stars", activity.game.mTwoStars);
            values.put("gm_three_stars", activity.game.mThreeStars);
            values.put("gm_four_stars", activity.game.mFourStars);
            values.put("gm_five_stars", activity.game.mFiveStars);
            values.put("gm_check_time", activity.game.mCheckTime);
            values.put("gm_like_count", activity.game.mLikeCount);
            values.put("gm_dislike_count", activity.game.mDislikeCount);
            values.put("gm_with_net", activity.game.mWithNet);
            values.put("gm_with_virus", activity.game.mWithVirus);
            values.put("category_name", activity.game.mCategoryName);
            values.put("gm_feature_tags", activity.game.mFeatureTags);
            values.put("gm_has_gift", activity.game.hasGift);
            values.put("gm_has_strategy", activity.game.hasStrategy);
            values.put("gm_activity_url", activity.game.activityUrl);

            // Every saved detail response empties the cached brief comments and resets their
            // request count and total, dropping comment data tied to the older record.
            Log.i("test_comment", "the data is old , so delete the database of comments");
            values.put("gm_brief_comments", "");
            values.put("gm_request_comment_times", 0);
            values.put("gm_comments_count", 0);

            // Update matches the new game's package name; insert is used when no cached row was
            // loaded.
            if (updateExisting) {
                activity.resolver.update(
                        Tables.Game.CONTENT_URI, values, "gm_package_name=?",
                        new String[]{activity.game.mPackageName});
            } else {
                activity.resolver.insert(Tables.Game.CONTENT_URI, values);
            }
        } else {
            final Message msg = activity.handler
                    .obtainMessage(1);
            msg.sendToTarget();
        }

        // Runs whenever activity.game is set, including when the response was null but an earlier
        // game is still held; in that case message 0 with that game follows message 1.
        if (activity.game != null) {
            // A missing Installed record is replaced by an empty one, so mInstalled is not left
            // null on this path.
            Installed installed = DataCache.getInstance(activity.context).getInstalled(activity.game.mPackageName);
            // The installed flag comes from AppUtil.isPackageInstall, independent of whether
            // DataCache had a record.
            activity.game.mIsInstalled = AppUtil.isPackageInstall(activity.context, activity.game.mPackageName);
            if (installed == null) {
                installed = new Installed();
            }
            activity.game.mInstalled = installed;
            Download download = DataCache.getInstance(activity.context).getDownload(activity.game.mPackageName);
            // mIsDownload mirrors whether DataCache had a download entry; the empty Download keeps
            // mDownload non-null.
            if (download == null) {
                activity.game.mIsDownload = false;
                download = new Download();
            } else {
                activity.game.mIsDownload = true;
            }
            activity.game.mDownload = download;
            // 0: game loaded
            final Message message = activity.handler.obtainMessage(0, activity.game);
            message.sendToTarget();
        }
    }
}
