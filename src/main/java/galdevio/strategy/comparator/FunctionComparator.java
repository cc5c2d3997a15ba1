/*
 * Orders items by a derived key: each item is mapped through a function and the two results are
 * compared with a given value comparator.
 */
package galdevio.strategy.comparator;

import java.util.Comparator;

import galdevio.strategy.function.Function;

public class FunctionComparator<T, V> implements Comparator<T> {

    private final Function<? super T, ? extends V> mFunction;
    private final Comparator<V> mComparator;

    public FunctionComparator(Function<? super T, ? extends V> function, Comparator<V> comparator) {
        mFunction = function;
        mComparator = comparator;
    }

    @Override
    public int compare(T t1, T t2) {
        // The function runs on both arguments for every comparison, so during a sort it runs many
        // times per item.
        V v1 = mFunction.valueOf(t1);
        V v2 = mFunction.valueOf(t2);
        return mComparator.compare(v1, v2);
    }

}
