/*
 * Plain record that pairs a game with its group and child positions.
 */
package com.lenovo.gamecenter.phone.home;

import com.lenovo.gamecenter.platform.model.Game;

final class GameItemInfo {
    Game game;
    int groupPosition;
    int childPosition;
    
    GameItemInfo() {
    }
}
