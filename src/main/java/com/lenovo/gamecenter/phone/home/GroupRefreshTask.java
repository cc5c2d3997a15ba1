/*
 * Runs on the group thread to redraw one visible group row after a package's download state
 * changes, without rebuilding the list. It finds the group by package name, maps its group index
 * to a list-view child index, and reads the row's GameListHolder from the view tag. Progress goes
 * back to the group thread. The layout switch and button state are posted to uiHandler in that
 * order, so GroupDownloadStateTask runs after the layout task.
 */
package com.lenovo.gamecenter.phone.home;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.utils.AppUtil;

// for refresh group
class GroupRefreshTask implements Runnable {
	final GameExpandableAdapter adapter;
	final String packageName;
    final AdapterView listView;
    final int groupIndex;
	
    GroupRefreshTask(GameExpandableAdapter adapterRef, String packageNameRef, AdapterView listViewRef, int currentExpandIndex) {
		adapter = adapterRef;
		packageName = packageNameRef;
		listView = listViewRef; 
		groupIndex = currentExpandIndex;
	}
    
    @Override
	public void run() {
		Context ctx = GameWorld.getApplication().getApplicationContext();
		View view = null;
		GameItemInfo info = adapter.findGroupByPackageName(packageName);
		if (info != null) {
			int visiblePosition = listView.getFirstVisiblePosition();
			Log.d("group", "refreshGroupItemByPackageName >> visiblePosition : " + visiblePosition);
			int pos = info.groupPosition;
			Log.d("group", "refreshGroupItemByPackageName >> pos : " + pos);
			// Rows above the first visible one are skipped. If the expanded group lies above the
			// target, its children occupy rows before it, so their count is added. Example: target
			// group 4, expanded group 1 with 3 children and first visible 2 give list position 7,
			// which is view child 5.
			int offset = pos - visiblePosition;
			if (offset >= 0) {
				if (groupIndex < pos) {
					pos = pos + adapter.getChildrenCount(groupIndex);
				}
				Log.d("group", "refreshGroupItemByPackageName >> childIndex : " + pos + " ; currentExpandIndex: " + groupIndex);
				view = listView.getChildAt(pos - visiblePosition);
				if (view != null) {
					Log.d(adapter.TAG, "refreshGroupItemByPackageName >> view : " + view);
					Log.d(adapter.TAG, "refreshGroupItemByPackageName >> view.getTag() : " + view.getTag());
					// Only rows tagged with a GameListHolder are updated, so a child row found at
					// that index is left alone.
					if (view.getTag() instanceof GameListHolder) {
						GameListHolder holder = (GameListHolder)view.getTag();
						Game game = info.game.updateGameState();
						if (game != null && holder != null) {
							adapter.groupHandler.post(new GroupProgressUpdateTask(this, holder, game));
							StringBuilder percent = new StringBuilder();
							percent.append(AppUtil.formatSize(game.mDownload.mOffset));
							percent.append("/");
							percent.append(AppUtil.formatSize(game.getSize()));
							UiUtils downloadHelper = UiUtils.getInstance();
							if (game.getStatus() == 1
									|| game.getStatus() == 2
									|| game.getStatus() == 21) {
								adapter.uiHandler.post(new GroupProgressTextTask(this, holder, percent));
							} 
							else {
								adapter.uiHandler.post(new GroupShowButtonTask(this, holder));
							}
							
							adapter.uiHandler.post(new GroupDownloadStateTask(this,downloadHelper, game,holder, ctx));
						}
					}
				}
			}
		}
	}
}
