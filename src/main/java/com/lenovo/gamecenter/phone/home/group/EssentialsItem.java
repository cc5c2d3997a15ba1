/*
 * Converts server essentials records into Game objects for display: one default app plus its
 * affiliate apps per record, each passed through updateGameState. fromUserEssentials maps a list
 * of records one to one.
 */
package com.lenovo.gamecenter.phone.home.group;

import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import com.lenovo.gamecenter.platform.parsejson.model.index5.UserEssentialsInfo;

import java.util.ArrayList;
import java.util.List;

public class EssentialsItem {
    private Game app;
    private ArrayList<Game> affiliateGames;
    
    public EssentialsItem(UserEssentialsInfo data) {
        UiUtils.getInstance();
        // A null record yields an item whose app and affiliate list are both null.
        if(data != null) {
            if(data.app != null) {
                app = UiUtils.toGame(data.app).updateGameState();
            }
            
            List<GameItem> affiliateAppsInfos = data.affiliateApps;
            // The affiliate list stays null when the source list is null, and is empty when every
            // entry is null.
            if(affiliateAppsInfos != null) {
                affiliateGames = new ArrayList<Game>();
                for(GameItem each : affiliateAppsInfos) {
                    if(each != null) {
                        affiliateGames.add(UiUtils.toGame(each).updateGameState());
                    }
                }
            }
        }
    }
    
    public static ArrayList<EssentialsItem> fromUserEssentials(ArrayList<UserEssentialsInfo> data) {
        // Never returns null. A null input gives an empty list, and null entries still produce an
        // item each.
        ArrayList<EssentialsItem> items = new ArrayList<EssentialsItem>();
        if(data != null) {
            for(UserEssentialsInfo each : data) {
                items.add(new EssentialsItem(each));
            }
        }
        return items;
    }
    /**
     * Get default app in this group.
     * 
     * @return Game
     */
    public Game getApp() {
        return app;
    }
    /**
     * get affiliate apps of default app.
     * 
     * @return ArrayList
     */
    public ArrayList<Game> getAffiliateGames() {
        return affiliateGames;
    }
}
