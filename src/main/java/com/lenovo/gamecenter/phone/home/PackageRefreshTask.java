/*
 * Finds every entry whose game matches a package name and refreshes the on-screen row for it. Each
 * match's groupPosition is turned into a visible child index of the AdapterView, and only matches
 * in the group given by position are updated. The game state is recomputed here, and the view
 * changes are posted to the adapter's uiHandler as a GameStateTask.
 */
package com.lenovo.gamecenter.phone.home;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import java.util.ArrayList;

class PackageRefreshTask implements Runnable {
    final GameExpandableAdapter adapter;
    final String packageName;
    final AdapterView listView;
    final int position;

    PackageRefreshTask(GameExpandableAdapter adapter, String packageName, AdapterView listView, int position) {
        this.adapter = adapter;
        this.packageName = packageName;
        this.listView = listView;
        this.position = position;
    }
    
    @Override
    public void run() {
        // The application context is handed on to GameStateTask for its asynchronous install
        // check.
        Context context = GameWorld.getApplication().getApplicationContext();

        ArrayList<GameItemInfo> children = this.adapter.findChildrenByPackageName(this.packageName);
        if (children == null || children.isEmpty())
            return;

        for (GameItemInfo x : children) {
            if (x == null)
                continue;

            int firstVisiblePosition = this.listView.getFirstVisiblePosition();
            // getChildAt counts only visible rows, so the index is relative to the first visible
            // one. For example, group 5 with first visible 3 gives index 2; a negative index means
            // the row is scrolled above the top.
            int index = x.groupPosition - firstVisiblePosition;

            if (index < 0)
                continue;

            View view = this.listView.getChildAt(index);
            Log.d(this.adapter.TAG, "refreshChildItemByPackageName >> view : " + view);

            // A missing view ends the whole loop, not just this entry.
            if (view == null)
                return;

            ViewGroup group = (ViewGroup) view.getParent();

            // Within the matching group, the row sits at childPosition + position among the
            // parent's children.
            if (x.groupPosition == position) {
                if (group != null) {
                    View child = group.getChildAt(x.childPosition + position);
                    if (child != null) {
                        Object obj = child.getTag();

                        if (obj instanceof GameItemHolder) {
                            GameItemHolder childHolder = (GameItemHolder) child.getTag();
                            Log.d(this.adapter.TAG, "refreshGroupItemByPackageName >> childHolder : " + childHolder);

                            Game g = x.game;
                            if (g != null && childHolder != null) {
                                Log.d(this.adapter.TAG, "refreshGroupItemByPackageName >> g.name : " + g.mGameName);
                                // Recomputes the state before the posted GameStateTask reads
                                // getStatus.
                                g.updateGameState();

                                StringBuilder builder = new StringBuilder();
                                if (!UiUtils.isInvalidString(g.mRankDesc))
                                    builder.append(g.mRankDesc);
                                else
                                    builder.append(UiUtils.isInvalidString(g.getCategoryName()) ? 
                                            this.adapter.emptyText : g.getCategoryName())
                                    .append(" | ").append(AppUtil.formatSize(g.getSize()));
                                
                                this.adapter.uiHandler.post(new GameStateTask(this, childHolder, g, context));
                            }
                        }
                    }
                } else
                    return;
            }
        }
    }
}
