/*
 * Orders ItemEntry objects by ascending position; for example, position 2 comes before 5 because 2
 * - 5 is negative.
 */
package com.lenovo.game.phone.introduce;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {

    public int compareItems(ItemEntry item, ItemEntry item2) {
        return item.position - item2.position;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareItems((ItemEntry) obj, (ItemEntry) obj1);
    }
}
