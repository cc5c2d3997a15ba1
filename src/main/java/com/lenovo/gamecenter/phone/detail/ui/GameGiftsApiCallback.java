/*
 * Receives the gift-list API result for the gifts activity, fills game details the activity still
 * lacks, prepares each gift entry and hands the list to the activity's handler. Every path first
 * calls ensureMinimumDelay with requestStartMillis and then posts a message. Code 1 carries the
 * prepared list in obj; code 0 has no payload and covers failure, an empty list and any exception.
 * Activity fields and pendingGifts are written from whatever thread invokes the callback, and the
 * handler later reads them on its own looper.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Message;
import android.util.Log;

import com.lenovo.gamecenter.platform.parsejson.model.details.AppGifInfo;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameGiftList;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameGiftListInfo;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameListBasicInfo;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GameGiftsApiCallback extends IApiCallback.Stub {
    final GameGiftsActivity activity;

    GameGiftsApiCallback(GameGiftsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Result result) {
        // Message 0 makes the handler show the gift screen without replacing activity.gifts.
        GameGiftsActivity.ensureMinimumDelay(this.activity, this.activity.requestStartMillis);
        Message msg = this.activity.handler.obtainMessage(0);
        msg.sendToTarget();
    }

    @Override
    public void onSuccess(Result result) {
        try {
            GameGiftList gameGiftList = (GameGiftList) result.getResult();
            GameListBasicInfo gameGiftBasicInfo = gameGiftList.gameGiftBasicInfo;
            GameGiftListInfo gameGiftListInfo = gameGiftList.gameGiftListInfo;

            List<AppGifInfo> datalist = gameGiftListInfo.datalist;
            int giftCount = gameGiftListInfo.giftCount;

            Log.i("000", "====result==" + result.toString());

            final int cardsLen = datalist.size();
            Log.i("000", "====cardsLen==" + cardsLen);

            // An empty datalist is handled like a failure: message 0 is posted and no activity
            // field is touched. A null datalist throws at size() above and reaches the catch block
            // with the same result.
            if (cardsLen < 1) {
                GameGiftsActivity.ensureMinimumDelay(this.activity, this.activity.requestStartMillis);
                Message msg = this.activity.handler.obtainMessage(0);
                msg.sendToTarget();
            } else {
                Log.i("000", "====gameGiftBasicInfo.gameSize==" + gameGiftBasicInfo.gameSize);

                // categoryName is always overwritten. The fields below take the server value only
                // while still unset (null for strings, 0 for numbers), so values already on the
                // activity win.
                this.activity.categoryName = gameGiftBasicInfo.gameCategory;
                if (this.activity.iconAddress == null) {
                    this.activity.iconAddress = gameGiftBasicInfo.gameIcon;
                }
                if (this.activity.gameName == null) {
                    this.activity.gameName = gameGiftBasicInfo.gameName;
                }
                if (this.activity.gameSize == 0) {
                    this.activity.gameSize = gameGiftBasicInfo.gameSize;
                }
                if (this.activity.versionCode == 0) {
                    this.activity.versionCode = gameGiftBasicInfo.gameVersionCode;
                }
                if (this.activity.gameTitle == null) {
                    this.activity.gameTitle = gameGiftBasicInfo.gameVersionName;
                }
                // Set to the number of entries actually received, for example 3 for a three-item
                // datalist.
                this.activity.giftCount = cardsLen;

                // -1 marks the favorite state as not yet known, so the lookup runs only while the
                // field still holds -1.
                if (this.activity.favorite == -1) {
                    this.activity.favorite = this.activity.queryFavorite();
                }

                ArrayList<AppGifInfo> cards = new ArrayList<AppGifInfo>();

                for (int i = 0; i < cardsLen; i++) {
                    AppGifInfo appGifInfo = datalist.get(i);
                    // Runs after the fill-in above, so each gift carries the merged game fields.
                    appGifInfo.gamename = this.activity.gameName;
                    appGifInfo.packageName = this.activity.packageName;
                    appGifInfo.gameIconAddr = this.activity.iconAddress;
                    appGifInfo.gameCategory = this.activity.categoryName;
                    appGifInfo.gameSize = this.activity.gameSize;
                    // strip trailing line breaks from the description
                    Pattern p2 = Pattern.compile("(\r\n)*$");
                    // A null description throws here and sends the whole result to the catch
                    // block, which reports message 0.
                    Matcher m2 = p2.matcher(appGifInfo.description.trim());
                    appGifInfo.description = m2.replaceAll("");

                    Log.i("000", "====appGifInfo.code==" + appGifInfo.code);

                    // Only gifts with a non-empty code are queued. This callback only appends to
                    // pendingGifts, so each success adds its entries again.
                    if (appGifInfo.code != null && !appGifInfo.code.equals("")) {
                        this.activity.pendingGifts.add(appGifInfo);
                    }

                    cards.add(appGifInfo);
                    // Only the first gift of the list is passed to saveGiftToDatabase.
                    if (i == 0) {
                        this.activity.saveGiftToDatabase(appGifInfo);
                    }
                }
                GameGiftsActivity.ensureMinimumDelay(this.activity, this.activity.requestStartMillis);
                Message msg = this.activity.handler.obtainMessage(1);
                msg.obj = cards;
                msg.sendToTarget();
            }

        } catch (Exception e) {
            // Any exception lands here, such as a ClassCastException from an unexpected result
            // type or a null field in the response, and is reported as message 0.
            Log.d("gw", e.toString());

            GameGiftsActivity.ensureMinimumDelay(this.activity, this.activity.requestStartMillis);
            Message msg = this.activity.handler.obtainMessage(0);
            msg.sendToTarget();
        }
    }
}
