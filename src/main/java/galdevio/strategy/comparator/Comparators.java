/*
 * Static factory for comparators and null-aware equality and comparison helpers, with no instances
 * allowed. Stateless comparators are built once and shared, while the wrapping factories create a
 * new adapter around the comparator or function they are given. fromFunctions and chain build
 * multi-key orderings in which later keys only break ties among earlier ones.
 */
package galdevio.strategy.comparator;

import android.util.Pair;

import java.util.Collection;
import java.util.Comparator;

import galdevio.strategy.function.Function;

public final class Comparators {

    private Comparators() {
        throw new AssertionError("Suppress default constructor for noninstantiability");
    }

    /**
     * Shared instance handed out by naturalOrder; its compare orders null before any non-null
     * value and otherwise uses compareTo.
     */
    private static final Comparator<?> NATURAL_ORDER_COMPARATOR =
            new NaturalOrderComparator();

    /**
     * Swaps the arguments to the natural-order instance, so nulls sort last and larger values
     * first.
     */
    private static final Comparator<?> REVERSE_NATURAL_ORDER_COMPARATOR =
            new ReverseComparator(NATURAL_ORDER_COMPARATOR);

    private static final Comparator<Collection<?>> ASCENDING_COLLECTION_SIZE_COMPARATOR =
            new AscendingCollectionSizeComparator();

    private static final Comparator<Collection<?>> DESCENDING_COLLECTION_SIZE_COMPARATOR =
            new DescendingCollectionSizeComparator();

    /**
     * Unchecked cast of the shared instance: T must be mutually Comparable, otherwise compare
     * fails with a ClassCastException at runtime.
     */
    public static <T> Comparator<T> naturalOrder() {
        return (Comparator<T>) NATURAL_ORDER_COMPARATOR;
    }

    public static <T> Comparator<T> reverseNaturalOrder() {
        return (Comparator<T>) REVERSE_NATURAL_ORDER_COMPARATOR;
    }

    public static Comparator<Collection<?>> ascendingCollectionSizeComparator() {
        return ASCENDING_COLLECTION_SIZE_COMPARATOR;
    }

    public static Comparator<Collection<?>> descendingCollectionSizeComparator() {
        return DESCENDING_COLLECTION_SIZE_COMPARATOR;
    }

    /**
     * Two nulls are equal; a null lhs with a non-null rhs is unequal; every other case is decided
     * by lhs.equals.
     */
    public static boolean nullSafeEquals(Object lhs, Object rhs) {
        return lhs == null ? rhs == null : lhs.equals(rhs);
    }

    /**
     * Nulls order first: (null, "a") gives -1, ("a", null) gives 1, (null, null) gives 0.
     */
    public static <T extends Comparable<T>> int nullSafeCompare(T o1, T o2) {
        if (o1 != null && o2 != null) {
            return o1.compareTo(o2);
        } else if (o1 == null && o2 == null) {
            return 0;
        } else if (o1 == null) {
            return -1;
        } else {
            return 1;
        }
    }

    public static <T> Comparator<T> safeNullsLow(Comparator<T> notNullSafeComparator) {
        return new SafeNullsLowComparator<T>(notNullSafeComparator);
    }

    public static <T> Comparator<T> safeNullsHigh(Comparator<T> notNullSafeComparator) {
        return new SafeNullsHighComparator<T>(notNullSafeComparator);
    }

    /**
     * A null comparator is returned unchanged instead of being wrapped.
     */
    public static <T> Comparator<T> reverse(Comparator<T> comparator) {
        if (comparator != null) {
            return new ReverseComparator<T>(comparator);
        } else {
            return comparator;
        }
    }

    /**
     * Compares the function's results by natural order, so items whose function gives null sort
     * first.
     */
    public static <T, V extends Comparable<? super V>> Comparator<T> byFunction(
            Function<? super T, ? extends V> function) {
        return byFunction(function, Comparators.<V>naturalOrder());
    }

    public static <T, V> Comparator<T> byFunction(
            Function<? super T, ? extends V> function, Comparator<V> valueComparator) {
        return new FunctionComparator<T, V>(function, valueComparator);
    }

    public static <T, V extends Comparable<? super V>> Comparator<T> fromFunctions(
            Function<? super T, ? extends V> function1) {
        return byFunction(function1);
    }

    /**
     * The second function is consulted only when the first gives equal values, for example
     * ordering by last name and then by first name.
     */
    public static <T, V1 extends Comparable<? super V1>, V2 extends Comparable<? super V2>>
    Comparator<T> fromFunctions(
            Function<? super T, ? extends V1> function1,
            Function<? super T, ? extends V2> function2) {
        return chain(byFunction(function1), byFunction(function2));
    }

    public static <T, V1 extends Comparable<? super V1>, V2 extends Comparable<? super V2>,
            V3 extends Comparable<? super V3>>
    Comparator<T> fromFunctions(
            Function<? super T, ? extends V1> function1,
            Function<? super T, ? extends V2> function2,
            Function<? super T, ? extends V3> function3) {
        return chain(byFunction(function1), byFunction(function2), byFunction(function3));
    }

    public static <T> Comparator<Pair<T, ?>> byFirstOfPair(Comparator<? super T> comparator) {
        return new ByFirstOfPairComparator<T>(comparator);
    }

    public static <T> Comparator<Pair<?, T>> bySecondOfPair(Comparator<? super T> comparator) {
        return new BySecondOfPairComparator<T>(comparator);
    }

    /**
     * An empty argument list is rejected, so every chain holds at least one comparator.
     */
    public static <T> Comparator<T> chain(Comparator<T>... comparators) {
        if (comparators.length == 0) {
            throw new IllegalArgumentException("Nothing to chain");
        }

        return new ChainedComparator<T>(comparators);
    }

}
