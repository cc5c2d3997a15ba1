/*
 * Orders collections by element count, smallest first, by subtracting the second collection's size
 * from the first's.
 */
package galdevio.strategy.comparator;

import java.util.Collection;
import java.util.Comparator;

final class AscendingCollectionSizeComparator implements Comparator<Collection<?>> {

    @Override
    public int compare(Collection<?> collection1, Collection<?> collection2) {
        return collection1.size() - collection2.size();
    }

}
