/*
 * Orders Android Pair objects by their first element only, passing both first elements to a
 * wrapped comparator, so second elements never affect the result.
 */
package galdevio.strategy.comparator;

import android.util.Pair;

import java.util.Comparator;

final class ByFirstOfPairComparator<T> implements Comparator<Pair<T, ?>> {

    private final Comparator<? super T> mComparator;

    ByFirstOfPairComparator(Comparator<? super T> comparator) {
        mComparator = comparator;
    }

    @Override
    public int compare(Pair<T, ?> pair1, Pair<T, ?> pair2) {
        return mComparator.compare(pair1.first, pair2.first);
    }

}
