/*
 * Static loops behind RichIterable operations: tests (any, all, none), filters (select, reject,
 * partition), counting, grouping into Guava multimaps, mapping, folding, extremes, visiting,
 * search and chunking. Each walks the iterable at most once with for-each or one iterator, and the
 * short-circuiting tests stop early. Overloads without a target create a fresh GaldevioArrayList
 * or ArrayListMultimap and delegate to the target form. That form appends to the caller's target,
 * keeping what it held, and returns it. The With forms pass the same parameter to every predicate
 * or function call.
 */
package galdevio.collection;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.Iterator;

import galdevio.collection.list.GaldevioArrayList;
import galdevio.collection.list.PartitionGaldevioArrayList;
import galdevio.strategy.function.Function;
import galdevio.strategy.function.Function2;
import galdevio.strategy.predicate.Predicate;
import galdevio.strategy.predicate.Predicate2;
import galdevio.strategy.procedure.Procedure;
import galdevio.strategy.procedure.Procedure2;

/**
 * The loops behind RichIterable: each method walks the iterable once, in its own order. Targets
 * typed as RichIterable are filled through their Collection side.
 */
public final class IterableUtility {
    private IterableUtility() {
    }

    /**
     * Casts a RichIterable target to Collection; a target that is not a Collection throws
     * ClassCastException at its first add, and nothing is cast when no element qualifies.
     */
    @SuppressWarnings("unchecked")
    private static <T> void addTo(Object target, T object) {
        ((Collection<T>) target).add(object);
    }

    public static <T> boolean addAllIterable(Iterable<? extends T> iterable, Collection<T> target) {
        boolean changed = false;
        for (T each : iterable) {
            // The non-short-circuit |= adds every element even after one add returned true; adding
            // [a, a] to an empty set gives true, but to a set already holding a gives false.
            changed |= target.add(each);
        }
        return changed;
    }

    public static <T> boolean noneSatisfy(Iterable<T> iterable, Predicate<? super T> predicate) {
        // Empty iterable gives true, because anySatisfy then finds nothing.
        return !anySatisfy(iterable, predicate);
    }

    public static <T, P> boolean noneSatisfyWith(Iterable<T> iterable, Predicate2<? super T, ? super P> predicate, P parameter) {
        return !anySatisfyWith(iterable, predicate, parameter);
    }

    /**
     * Stops at the first accepted element; an empty iterable gives false.
     */
    public static <T> boolean anySatisfy(Iterable<T> iterable, Predicate<? super T> predicate) {
        for (T each : iterable) {
            if (predicate.accept(each)) {
                return true;
            }
        }
        return false;
    }

    public static <T, P> boolean anySatisfyWith(Iterable<T> iterable, Predicate2<? super T, ? super P> predicate, P parameter) {
        for (T each : iterable) {
            if (predicate.accept(each, parameter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first refused element; an empty iterable gives true.
     */
    public static <T> boolean allSatisfy(Iterable<T> iterable, Predicate<? super T> predicate) {
        for (T each : iterable) {
            if (!predicate.accept(each)) {
                return false;
            }
        }
        return true;
    }

    public static <T, P> boolean allSatisfyWith(Iterable<T> iterable, Predicate2<? super T, ? super P> predicate, P parameter) {
        for (T each : iterable) {
            if (!predicate.accept(each, parameter)) {
                return false;
            }
        }
        return true;
    }

    public static <T> GaldevioArrayList<T> reject(Iterable<T> iterable, Predicate<? super T> predicate) {
        return reject(iterable, predicate, GaldevioArrayList.<T>newList());
    }

    /**
     * Keeps the elements the predicate refuses, in iteration order, after whatever the target
     * already holds.
     */
    public static <T, R extends RichIterable<T>> R reject(Iterable<T> iterable, Predicate<? super T> predicate, R target) {
        for (T each : iterable) {
            if (!predicate.accept(each)) {
                addTo(target, each);
            }
        }
        return target;
    }

    public static <T, P, R extends RichIterable<T>> R rejectWith(Iterable<T> iterable, Predicate2<? super T, ? super P> predicate, P parameter, R target) {
        for (T each : iterable) {
            if (!predicate.accept(each, parameter)) {
                addTo(target, each);
            }
        }
        return target;
    }

    public static <T> GaldevioArrayList<T> select(Iterable<T> iterable, Predicate<? super T> predicate) {
        return select(iterable, predicate, GaldevioArrayList.<T>newList());
    }

    /**
     * Keeps the accepted elements, in iteration order, after the target's existing contents.
     */
    public static <T, R extends RichIterable<T>> R select(Iterable<T> iterable, Predicate<? super T> predicate, R target) {
        for (T each : iterable) {
            if (predicate.accept(each)) {
                addTo(target, each);
            }
        }
        return target;
    }

    public static <T, P, R extends RichIterable<T>> R selectWith(Iterable<T> iterable, Predicate2<? super T, ? super P> predicate, P parameter, R target) {
        for (T each : iterable) {
            if (predicate.accept(each, parameter)) {
                addTo(target, each);
            }
        }
        return target;
    }

    /**
     * The predicate runs once per element and each element lands in exactly one of the two lists,
     * so selected plus rejected sizes equal the element count.
     */
    public static <T> PartitionGaldevioArrayList<T> partition(Iterable<T> iterable, Predicate<? super T> predicate) {
        PartitionGaldevioArrayList<T> partition = new PartitionGaldevioArrayList<T>();
        for (T each : iterable) {
            if (predicate.accept(each)) {
                partition.getSelected().add(each);
            } else {
                partition.getRejected().add(each);
            }
        }
        return partition;
    }

    /**
     * Example: [1, 2, 3, 4] with an is-even predicate gives 2.
     */
    public static <T> int count(Iterable<T> iterable, Predicate<? super T> predicate) {
        int count = 0;
        for (T each : iterable) {
            if (predicate.accept(each)) {
                count++;
            }
        }
        return count;
    }

    public static <T, P> int countWith(Iterable<T> iterable, Predicate2<? super T, ? super P> predicate, P parameter) {
        int count = 0;
        for (T each : iterable) {
            if (predicate.accept(each, parameter)) {
                count++;
            }
        }
        return count;
    }

    public static <T, V> Multimap<V, T> groupBy(Iterable<T> iterable, Function<? super T, ? extends V> function) {
        return groupBy(iterable, function, ArrayListMultimap.<V, T>create());
    }

    /**
     * The function runs once per element. In the default ArrayListMultimap a key keeps its
     * elements in iteration order: lengths of ["a", "bb", "c"] give 1 to [a, c] and 2 to [bb].
     */
    public static <T, V, R extends Multimap<V, T>> R groupBy(Iterable<T> iterable, Function<? super T, ? extends V> function, R target) {
        for (T each : iterable) {
            target.put(function.valueOf(each), each);
        }
        return target;
    }

    public static <T, V> Multimap<V, T> groupByEach(Iterable<T> iterable, Function<? super T, ? extends Iterable<V>> function) {
        return groupByEach(iterable, function, ArrayListMultimap.<V, T>create());
    }

    /**
     * Files the element under every key its function returns. With ArrayListMultimap, a key
     * repeated in that iterable stores the element twice, and an empty key iterable leaves the
     * element out entirely.
     */
    public static <T, V, R extends Multimap<V, T>> R groupByEach(Iterable<T> iterable, Function<? super T, ? extends Iterable<V>> function, R target) {
        for (T each : iterable) {
            for (V key : function.valueOf(each)) {
                target.put(key, each);
            }
        }
        return target;
    }

    public static <T, V> GaldevioArrayList<V> collect(Iterable<T> iterable, Function<? super T, ? extends V> function) {
        return collect(iterable, function, GaldevioArrayList.<V>newList());
    }

    /**
     * The target is a plain Collection, so results are added without the addTo cast, one per
     * element in iteration order.
     */
    public static <T, V, R extends Collection<V>> R collect(Iterable<T> iterable, Function<? super T, ? extends V> function, R target) {
        for (T each : iterable) {
            target.add(function.valueOf(each));
        }
        return target;
    }

    public static <T, V> GaldevioArrayList<V> collectIf(Iterable<T> iterable, Predicate<? super T> predicate, Function<? super T, ? extends V> function) {
        return collectIf(iterable, predicate, function, GaldevioArrayList.<V>newList());
    }

    /**
     * The function runs only for elements the predicate accepts, so it need not handle the others.
     */
    public static <T, V, R extends RichIterable<V>> R collectIf(Iterable<T> iterable, Predicate<? super T> predicate, Function<? super T, ? extends V> function, R target) {
        for (T each : iterable) {
            if (predicate.accept(each)) {
                addTo(target, function.valueOf(each));
            }
        }
        return target;
    }

    public static <T, P, V, R extends Collection<V>> R collectWith(Iterable<T> iterable, Function2<? super T, ? super P, ? extends V> function, P parameter, R target) {
        for (T each : iterable) {
            target.add(function.value(each, parameter));
        }
        return target;
    }

    public static <T, V> RichIterable<V> flatCollect(Iterable<T> iterable, Function<? super T, ? extends Iterable<V>> function) {
        return flatCollect(iterable, function, GaldevioArrayList.<V>newList());
    }

    /**
     * Concatenates each element's iterable onto the target in order; the changed flag from
     * addAllIterable is dropped.
     */
    public static <T, V, R extends Collection<V>> R flatCollect(Iterable<T> iterable, Function<? super T, ? extends Iterable<V>> function, R target) {
        for (T each : iterable) {
            addAllIterable(function.valueOf(each), target);
        }
        return target;
    }

    /**
     * Left fold: with injectValue 0, elements [1, 2, 3] and addition, the result is ((0 + 1) + 2)
     * + 3 = 6; an empty iterable returns injectValue unchanged.
     */
    public static <T, IV> IV injectInto(IV injectValue, Iterable<T> iterable, Function2<? super IV, ? super T, ? extends IV> function) {
        IV result = injectValue;
        for (T each : iterable) {
            result = function.value(result, each);
        }
        return result;
    }

    /**
     * The first element with the largest value wins; an empty iterable gives null.
     */
    public static <T, V extends Comparable<? super V>> T maxBy(Iterable<T> iterable, Function<? super T, ? extends V> function) {
        T max = null;
        V maxValue = null;
        for (T each : iterable) {
            V value = function.valueOf(each);
            // maxValue doubles as the nothing-seen-yet marker. The strict > keeps the earlier of
            // equal values, so values [3, 5, 5] pick the element at index 1.
            if (maxValue == null || value.compareTo(maxValue) > 0) {
                max = each;
                maxValue = value;
            }
        }
        return max;
    }

    /**
     * The first element with the smallest value wins; an empty iterable gives null.
     */
    public static <T, V extends Comparable<? super V>> T minBy(Iterable<T> iterable, Function<? super T, ? extends V> function) {
        T min = null;
        V minValue = null;
        for (T each : iterable) {
            V value = function.valueOf(each);
            // The strict < keeps the earlier of equal values, so values [4, 2, 2] pick the element
            // at index 1.
            if (minValue == null || value.compareTo(minValue) < 0) {
                min = each;
                minValue = value;
            }
        }
        return min;
    }

    public static <T> void forEach(Iterable<T> iterable, Procedure<? super T> procedure) {
        for (T each : iterable) {
            procedure.value(each);
        }
    }

    public static <T, P> void forEachWith(Iterable<T> iterable, Procedure2<? super T, ? super P> procedure, P parameter) {
        for (T each : iterable) {
            procedure.value(each, parameter);
        }
    }

    public static <T> void forEachWithIndex(Iterable<T> iterable, Procedure2<? super T, Integer> procedure) {
        int index = 0;
        for (T each : iterable) {
            // The index starts at 0, counts visited elements and is boxed to Integer for each
            // call.
            procedure.value(each, index++);
        }
    }

    public static <T> T detect(Iterable<T> iterable, Predicate<? super T> predicate) {
        for (T each : iterable) {
            if (predicate.accept(each)) {
                // Returns null when nothing matches, which looks the same as a matching null
                // element.
                return each;
            }
        }
        return null;
    }

    /**
     * Consecutive runs of size elements; the last one may be shorter. size must be positive.
     */
    public static <T> RichIterable<RichIterable<T>> chunk(Iterable<T> iterable, int size) {
        // Checked before iterating, so a bad size fails even for an empty iterable.
        if (size <= 0) {
            throw new IllegalArgumentException("Size for chunk must be greater than zero.");
        }
        GaldevioArrayList<RichIterable<T>> chunks = GaldevioArrayList.newList();
        Iterator<T> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            GaldevioArrayList<T> chunk = GaldevioArrayList.newList(size);
            // Fills one chunk until it is full or input runs out: five elements with size 2 give
            // [a, b], [c, d], [e], and an empty iterable gives no chunks.
            while (chunk.size() < size && iterator.hasNext()) {
                chunk.add(iterator.next());
            }
            chunks.add(chunk);
        }
        return chunks;
    }
}
