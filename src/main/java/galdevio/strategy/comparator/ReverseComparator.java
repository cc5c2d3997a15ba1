/*
 * Inverts a wrapped comparator's order by calling it with the two arguments swapped; ties remain
 * ties.
 */
package galdevio.strategy.comparator;

import java.util.Comparator;

final class ReverseComparator<T> implements Comparator<T> {

    private final Comparator<T> mComparator;

    ReverseComparator(Comparator<T> comparator) {
        mComparator = comparator;
    }

    @Override
    public int compare(T t1, T t2) {
        return mComparator.compare(t2, t1);
    }

}
