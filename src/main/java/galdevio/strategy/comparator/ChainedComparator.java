/*
 * Compares with a sequence of comparators tried in array order, so each later comparator only
 * breaks ties left by the earlier ones.
 */
package galdevio.strategy.comparator;

import java.util.Comparator;

final class ChainedComparator<T> implements Comparator<T> {

    private final Comparator<T>[] mComparators;

    ChainedComparator(Comparator<T>[] comparators) {
        mComparators = comparators;
    }

    @Override
    public int compare(T o1, T o2) {
        for (Comparator<T> comparator : mComparators) {
            int result = comparator.compare(o1, o2);
            if (result != 0) {
                return result;
            }
        }
        // Reached only when every comparator reported equality.
        return 0;
    }

}
