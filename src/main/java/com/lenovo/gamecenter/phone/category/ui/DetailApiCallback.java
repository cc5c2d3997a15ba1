/*
 * Collects one page of a category's games from the API service into the detail activity, then
 * signals it through its handler. The response's totals overwrite allCount and endPage, while
 * converted games are appended to games and briefGames, so pages add up across calls. Failure
 * posts 2147483645 and completion posts 2147483646, the codes that DetailMessageHandler routes to
 * showLoadFailed and onGamesLoaded.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.util.Log;

import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.model.BriefGame;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.parsejson.model.CategoryItem;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

class DetailApiCallback
extends IApiCallback.Stub {
    final CategoryDetailActivity activity;

    DetailApiCallback(CategoryDetailActivity categoryDetailActivity) {
        this.activity = categoryDetailActivity;
    }

    @Override
    public void onFailure(Result result) {
        this.activity.handler.sendEmptyMessage(2147483645);
    }

    @Override
    public void onSuccess(Result result) {
        try {
            Log.d(this.activity.logTag, "onSuccess");
            CategoryItem categoryItem = (CategoryItem)result.getSerializableResult();
            Log.i(this.activity.logTag, "getAllcount:" + categoryItem.getAllcount());
            Log.i(this.activity.logTag, "getEndpage:" + categoryItem.getEndpage());
            this.activity.allCount = categoryItem.getAllcount();
            this.activity.endPage = categoryItem.getEndpage();
            int index = 0;
            // Each item is converted with UiUtils and passed through prepareGame. It is then
            // appended to games, and a BriefGame copy is appended to briefGames.
            while (index < categoryItem.getDatalist().size()) {
                GameItem gameItem = categoryItem.getDatalist().get(index);
                UiUtils.getInstance();
                Game game = UiUtils.toGame(gameItem);
                this.activity.prepareGame(game);
                this.activity.games.add(game);
                BriefGame briefGame = new BriefGame();
                this.activity.copyToBriefGame(game, briefGame);
                this.activity.briefGames.add(briefGame);
                Log.i(this.activity.logTag, "game --" + game);
                ++index;
            }
            Log.i(this.activity.logTag, "game size:" + this.activity.games.size());
        }
        catch (Exception e) {
            // A parse error is only logged. Games added before the error stay in the lists, and
            // the loaded signal below is still sent.
            Log.e("gw", "can not parse latest", e);
        }
        this.activity.handler.sendEmptyMessage(2147483646);
    }
}
