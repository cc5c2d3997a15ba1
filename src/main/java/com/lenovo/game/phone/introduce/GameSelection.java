/*
 * Pairs one game with whether it is ticked in the download list.
 */
package com.lenovo.game.phone.introduce;

public class GameSelection {
    GameInfo2 game;
    Boolean selected;
}
