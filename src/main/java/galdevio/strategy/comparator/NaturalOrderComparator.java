package galdevio.strategy.comparator;

import java.util.Comparator;

final class NaturalOrderComparator<T extends Comparable<T>> implements Comparator<T> {

    @Override
    public int compare(T t1, T t2) {
        // A null on either side compares equal to anything instead of throwing.
        if (t1 == null || t2 == null) {
            return 0;
        }
        return t1.compareTo(t2);
    }

}
