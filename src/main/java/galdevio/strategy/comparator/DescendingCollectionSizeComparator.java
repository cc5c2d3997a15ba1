/*
 * Orders collections by element count, largest first, by subtracting the first collection's size
 * from the second's.
 */
package galdevio.strategy.comparator;

import java.util.Collection;
import java.util.Comparator;

final class DescendingCollectionSizeComparator implements Comparator<Collection<?>> {

    @Override
    public int compare(Collection<?> collection1, Collection<?> collection2) {
        return collection2.size() - collection1.size();
    }

}
