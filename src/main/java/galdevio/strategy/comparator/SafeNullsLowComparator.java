/*
 * Places nulls before all non-null values, so the wrapped comparator is only ever called with two
 * non-null arguments.
 */
package galdevio.strategy.comparator;

import java.util.Comparator;

final class SafeNullsLowComparator<T> implements Comparator<T> {

    private final Comparator<T> mNotNullSafeComparator;

    SafeNullsLowComparator(Comparator<T> notNullSafeComparator) {
        mNotNullSafeComparator = notNullSafeComparator;
    }

    @Override
    public int compare(T t1, T t2) {
        if (t1 != null && t2 != null) {
            return mNotNullSafeComparator.compare(t1, t2);
        } else if (t1 == null && t2 == null) {
            return 0;
        } else if (t1 == null) {
            // A null first argument sorts before the non-null second one, for example (null, x)
            // gives -1.
            return -1;
        } else {
            return 1;
        }
    }

}
