/*
 * Receives the related-games reply for OneKeyDownloadActivity. On success it rebuilds the
 * activity's game list with every game pre-selected, adding each game to selectedTasks, totalSize
 * and selectedCount, and then posts 2097152 to refresh the screen. A failure, a null reply, or a
 * reply that leaves selectedCount at zero posts 2097153 instead, which finishes the activity. All
 * messages go through the activity's taskCache handler, so the screen work runs on that handler's
 * thread rather than the callback's.
 */
package com.lenovo.game.phone.introduce;

import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import com.lenovo.gamecenter.platform.parsejson.model.details.RelatedApps;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

class RelatedAppsCallback extends IApiCallback.Stub {

    final OneKeyDownloadActivity activity;
    
    RelatedAppsCallback(OneKeyDownloadActivity argActivity) {
        activity = argActivity;
    }

    @Override
    public void onFailure(Result result) {
        activity.taskCache.sendEmptyMessage(2097153);
        android.util.Log.i("OneKeyDownloadActivity", "onFailure");
    }

    @Override
    public void onSuccess(Result result) {
        // The serializable result is cast to RelatedApps; a null result takes the else branch
        // below.
        RelatedApps itemData = (RelatedApps) result.getSerializableResult();
        if (itemData != null) {
            if(activity.gameList.size() > 0)
                activity.gameList.clear();
            for (GameItem gameItem : itemData.getDatalist()) {
                Game game = UiUtils.toGame(gameItem);
                GameInfo2 briefGame = new GameInfo2(activity);
                briefGame.packageName = game.mPackageName;
                briefGame.versionCode = game.mVersionCode;
                briefGame.name = game.mGameName;
                briefGame.iconUrl = game.mIconAddr;
                briefGame.size = game.mSize;
                briefGame.category = game.mCategoryName;
                android.util.Log.i("OneKeyDownloadActivity", (new StringBuilder()).append(" briefGame.mCategory=").append(briefGame.category).toString());
                GameSelection selData = new GameSelection();
                selData.game = briefGame;
                selData.selected = true;
                activity.gameList.add(selData);
                activity.selectedTasks.add(briefGame);
                // Each game adds its size; for example, two games of size 40 and 60 raise
                // totalSize by 100 and selectedCount by 2.
                activity.totalSize = activity.totalSize + game.mSize;
                activity.selectedCount = activity.selectedCount + 1;
            }
            // This branch tests the accumulated selectedCount, not the length of this reply's
            // list.
            if(activity.selectedCount > 0) {
                activity.taskCache.sendEmptyMessage(2097152);
            } else {
                activity.taskCache.sendEmptyMessage(2097153);
            }
        } else {
            android.util.Log.i("OneKeyDownloadActivity", "onSuccess CategoryItem = null");
            activity.taskCache.sendEmptyMessage(2097153);
        }
        android.util.Log.i("OneKeyDownloadActivity", "onSuccess end");
        
    }
}
