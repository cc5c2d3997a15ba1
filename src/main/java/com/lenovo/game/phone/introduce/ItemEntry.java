/*
 * Holds an item with its position and selected flag; ItemOrderComparator sorts entries by
 * position.
 */
package com.lenovo.game.phone.introduce;

class ItemEntry {

    Object item;
    int position;
    boolean selected;
}
