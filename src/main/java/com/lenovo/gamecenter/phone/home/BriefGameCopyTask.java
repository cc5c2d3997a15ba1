/*
 * Builds a BriefGame summary of each group's headline game and appends it to the adapter's
 * briefGames list. The adapter posts it once, from its constructor, to the group thread, so the
 * list fills only after construction has returned.
 */
package com.lenovo.gamecenter.phone.home;

import com.lenovo.gamecenter.phone.home.group.EssentialsItem;
import com.lenovo.gamecenter.platform.model.BriefGame;
import com.lenovo.gamecenter.platform.model.Game;

import java.util.ArrayList;

/*
 * Copies the game of each group into the adapter's briefGames list.
 */
class BriefGameCopyTask implements Runnable {
	final GameExpandableAdapter adapter;
	final ArrayList groupList;
	
	BriefGameCopyTask(GameExpandableAdapter adapterRef, ArrayList array) {
		adapter = adapterRef;
		groupList = array;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		// Does nothing when the group list is null or empty. Null entries are skipped, so
		// briefGames can hold fewer entries than there are groups.
		if (adapter.briefGames != null && groupList != null && !groupList.isEmpty()) {
              for (EssentialsItem item : (ArrayList<EssentialsItem>) groupList) {
            	  if(null != item) {
            		  BriefGame brief = new BriefGame();
                      Game game = item.getApp();
	                  brief.setGameName(game.mGameName);
	                  brief.setIconAddr(game.mIconAddr);
	                  brief.setPackageName(game.mPackageName);
	                  brief.setVersionCode(game.mVersionCode);
	                  adapter.briefGames.add(brief);
            	  }
              }
          }
	}

}
