/*
 * Handles the gift-list response for the current game. Each gift is stamped with the game's name,
 * package, icon, category and size, and its description is trimmed. The whole list is posted as
 * message 10, while gifts carrying a non-empty code are also appended to activity.gifInfos. An
 * empty list, a failure or any exception posts message 11. Every path calls waitMinimumDelay with
 * activity.lastTime just before posting.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Message;
import android.util.Log;

import com.lenovo.gamecenter.platform.parsejson.model.details.AppGif;
import com.lenovo.gamecenter.platform.parsejson.model.details.AppGifInfo;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GifCallback extends IApiCallback.Stub {

    final OldGameDetailActivity activity;

    GifCallback(final OldGameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final Result result) {
        OldGameDetailActivity.waitMinimumDelay(activity, activity.lastTime);
        // 11: fetching gifts failed
        final Message msg = activity.handler
                .obtainMessage(11);
        msg.sendToTarget();
    }

    @Override
    public void onSuccess(final Result result) {
        try {
            // A null result, another payload type or a null datalist throws and is reported as 11
            // by the catch.
            final List<AppGifInfo> mGifList = ((AppGif) result.getResult()).datalist;

            final int len = mGifList.size();
            if (len < 1) {
                OldGameDetailActivity.waitMinimumDelay(activity, activity.lastTime);
                final Message msg = activity.handler
                        .obtainMessage(11);
                msg.sendToTarget();
            } else {
                ArrayList<AppGifInfo> gifInfosTemp = new ArrayList<AppGifInfo>() ;
                for (int i = 0; i < len; i++) {
                    final AppGifInfo gifInfo = mGifList.get(i);
                    // Requires activity.game to be loaded; a null game throws into the catch and
                    // no gifts are posted.
                    gifInfo.gamename = activity.game.mGameName;
                    gifInfo.packageName = activity.game.mPackageName;
                    gifInfo.gameIconAddr = activity.game.mIconAddr;
                    gifInfo.gameCategory = activity.game.mCategoryName;
                    gifInfo.gameSize = activity.game.mSize;

                    Pattern pattern = Pattern.compile("(\r\n)*$");
                    // A null description throws here, and the catch then discards the whole list
                    // and posts 11.
                    Matcher matcher = pattern.matcher(gifInfo.description.trim());
                    // 将结尾的\r\n替换为空
                    gifInfo.description = matcher.replaceAll("");

                    // only gifts that have a code are kept in gifInfos
                    if (gifInfo.code != null && !gifInfo.code.equals("")) {
                        // activity.gifInfos is only appended to in this method, never cleared,
                        // while gifInfosTemp holds just this response.
                        activity.gifInfos.add(gifInfo);
                        gifInfosTemp.add(gifInfo);
                    } else {
                        gifInfosTemp.add(gifInfo);
                    }
                }
                OldGameDetailActivity.waitMinimumDelay(activity, activity.lastTime);
                // 10: gifts fetched
                final Message msg = activity.handler
                        .obtainMessage(10, gifInfosTemp);
                msg.sendToTarget();
            }
        } catch (final Exception ex) {
            Log.d("gw", ex.toString());
            OldGameDetailActivity.waitMinimumDelay(activity, activity.lastTime);
            final Message msg = activity.handler
                    .obtainMessage(11);
            msg.sendToTarget();
        }
    }
}
