package galdevio.strategy.comparator;

import java.util.Comparator;

final class NaturalOrderComparator<T extends Comparable<T>> implements Comparator<T> {

    @Override
    public int compare(T t1, T t2) {
        // A null orders before any non-null value instead of throwing.
        if (t1 == null || t2 == null) {
            return t1 == t2 ? 0 : (t1 == null ? -1 : 1);
        }
        return t1.compareTo(t2);
    }

}
