/*
 * Delivers messages from the loader tasks and API callbacks to the detail activity on the
 * handler's thread. Each message first needs the weakly held activity to still exist. A message
 * whose data names a different package is then dropped. The switch pairs codes: 0/2/4/6/8/10 carry
 * a result in obj, which is stored on the activity before the section is shown, and 1/3/5/7/9/11
 * show the section with what it already holds. 109 and 113 redraw the detail or reload the current
 * tab, one group of codes refreshes the install state, and 163 reloads the comments.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.lenovo.gamecenter.platform.model.Game;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class DetailMessageHandler extends Handler {

    public DetailMessageHandler(OldGameDetailActivity activity2, OldGameDetailActivity activity) {
        this.activity = null;
        activityRef = new WeakReference<OldGameDetailActivity>(activity);
    }

    final OldGameDetailActivity activity;

    final WeakReference<OldGameDetailActivity> activityRef;

    @Override
    public void handleMessage(Message msgs) {
        // If the activity has been collected, get returns null and the message is dropped without
        // any effect.
        OldGameDetailActivity activity = activityRef.get();
        if (activity != null) {
            Message msg = msgs;
            Log.i("detail", "==msg==" + msg.what);

            // ignore messages that belong to another package
            Bundle data = msg.getData();
            String packageName = null;
            // A message with no package key passes the filter. Only a non-null name that differs
            // from activity.packageName is dropped.
            if (data != null) {
                packageName = data.getString("key_package_name");
                if (packageName != null) {
                    if (!packageName.equals(activity.packageName)) {
                        return;
                    }
                }
            }

            switch (msg.what) {
            case 0: {
                activity.reportDetailEvent("DetailEnter");
                // instanceof is false for null, so an obj that is not a Game keeps the previous
                // game, and updateGameDetail redraws it.
                if (msg.obj != null && msg.obj instanceof Game) {
                    activity.game = (Game) msg.obj;
                }
                if (activity.commentEmptyView != null && activity.commentEmptyView.getVisibility() != View.GONE) {
                    activity.commentEmptyView.setVisibility(View.GONE);
                }
                if (activity.commentEmptyView != null
                        && activity.commentEmptyView.getVisibility() != View.GONE) {
                    activity.commentEmptyView.setVisibility(View.GONE);
                }
                activity.updateGameDetail();
                break;
            }
            case 1:
                activity.reportDetailEvent("DetailEnter");
                activity.showAllEmptyView();
                break;
            case 2: {
                activity.reportDetailEvent("RemarkEnter");
                if (msg.obj != null && msg.obj instanceof ArrayList<?>) {
                    try {
                        // replaceComments chooses between replacing the list and appending a page.
                        // Appending a page of 10 to 10 existing comments gives 20, so pageSize
                        // becomes 21.
                        if (activity.replaceComments) {
                            activity.comments.clear();
                        }
                        @SuppressWarnings("unchecked")
                        ArrayList temp = (ArrayList) msg.obj;
                        activity.comments.addAll(temp);
                    } catch (Exception e) {
                    }
                }
                // This runs even when obj is not a list, so pageSize always ends as the current
                // comment count plus one.
                activity.pageSize = activity.comments.size() + 1;
                activity.showComments();
                break;
            }
            case 3:
                activity.reportDetailEvent("RemarkEnter");
                activity.showComments();
                break;
            case 4: {
                activity.reportDetailEvent("RelativeEnter");
                if (msg.obj != null && msg.obj instanceof ArrayList<?>) {
                    try {
                        // The list sent by the callback becomes relativeGames directly. For code 4
                        // that is the GameItem list, not briefGames.
                        activity.relativeGames = (ArrayList) msg.obj;
                    } catch (Exception e) {
                    }
                }
                activity.showRelativeGames();
                break;
            }
            case 5: {
                activity.reportDetailEvent("RelativeEnter");
                activity.showRelativeGames();
                break;
            }
            case 6: {
                activity.reportDetailEvent("VideoEnter");
                if (msg.obj != null && msg.obj instanceof ArrayList<?>) {
                    try {
                        activity.videos = (ArrayList) msg.obj;
                    } catch (Exception e) {
                    }
                }
                // showVideos and showStrategyList receive true on the code that delivers a list
                // and false on its paired code.
                activity.showVideos(true);
                break;
            }
            case 7: {
                activity.reportDetailEvent("VideoEnter");
                activity.showVideos(false);
                break;
            }
            case 8: {
                activity.reportDetailEvent("StrategyEnter");
                if (msg.obj != null && msg.obj instanceof ArrayList<?>) {
                    try {
                        activity.strategies = (ArrayList) msg.obj;
                    } catch (Exception e) {
                    }
                }
                activity.showStrategyList(true);
                break;
            }
            case 9: {
                activity.reportDetailEvent("StrategyEnter");
                activity.showStrategyList(false);
                break;
            }
            case 10: {
                activity.reportDetailEvent("GiftEnter");
                if (msg.obj != null && msg.obj instanceof ArrayList<?>) {
                    try {
                        // If activity.game is still null, the exception is caught, and
                        // showCardsView runs with the cards it already had.
                        activity.game.mCardsInfos = (ArrayList) msg.obj;
                    } catch (Exception e) {
                    }
                }
                activity.showCardsView();
                break;
            }
            case 11: {
                activity.reportDetailEvent("GiftEnter");
                activity.showCardsView();
                break;
            }
            case 109:
                activity.reportDetailEvent("DetailEnter");
                activity.updateGameDetail();
                break;
            case 113:
                activity.reportDetailEvent("DetailEnter");
                activity.loadCurrentTab();
                break;
            case 125:
            case 128:
            case 129:
            case 156:
            case 157:
            case 158:
            case 159:
            case 160:
            case 161:
            case 164:
                // All of these codes share the install-state refresh, and none of them reads obj
                // or reports an event.
                activity.refreshInstallState();
                break;
            case 163:
                activity.reloadComments();
                break;
            default:
                // Codes with no case, such as the 101 the loader tasks post, go to Handler's
                // default handleMessage, which does nothing.
                super.handleMessage(msg);
                break;
            }
        }
    }
}
