/*
 * Orders Android Pair objects by their second element only, passing both second elements to a
 * wrapped comparator, so first elements never affect the result.
 */
package galdevio.strategy.comparator;

import android.util.Pair;

import java.util.Comparator;

final class BySecondOfPairComparator<T> implements Comparator<Pair<?, T>> {

    private final Comparator<? super T> mComparator;

    BySecondOfPairComparator(Comparator<? super T> comparator) {
        mComparator = comparator;
    }

    @Override
    public int compare(Pair<?, T> pair1, Pair<?, T> pair2) {
        return mComparator.compare(pair1.second, pair2.second);
    }

}
