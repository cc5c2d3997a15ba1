/*
 * Declares a collection contract layered on Iterable, covering element queries (first, last,
 * emptiness, size, containment, count, detect), filtering into selected and rejected results,
 * mapping, flattening, grouping into Guava Multimaps, folding with injectInto, min and max by a
 * derived key, chunking and array conversion. Most transforms come in two forms: one that returns
 * a fresh RichIterable, and one that takes a target and returns it typed as that target's own
 * class, so the caller picks the result container. Each ...With variant hands a second value to a
 * two-argument predicate, function or procedure along with every element.
 */
package galdevio.collection;

import com.google.common.collect.Multimap;

import java.util.Collection;

import galdevio.strategy.function.Function;
import galdevio.strategy.function.Function0;
import galdevio.strategy.function.Function2;
import galdevio.strategy.predicate.Predicate;
import galdevio.strategy.predicate.Predicate2;
import galdevio.strategy.procedure.Procedure;
import galdevio.strategy.procedure.Procedure2;

public interface RichIterable<T> extends Iterable<T> {
    T getFirst();

    T getLast();

    boolean noneSatisfy(Predicate<? super T> predicate);

    <P> boolean noneSatisfyWith(Predicate2<? super T, ? super P> predicate, P parameter);

    boolean anySatisfy(Predicate<? super T> predicate);

    <P> boolean anySatisfyWith(Predicate2<? super T, ? super P> predicate, P parameter);

    boolean allSatisfy(Predicate<? super T> predicate);

    <P> boolean allSatisfyWith(Predicate2<? super T, ? super P> predicate, P parameter);

    RichIterable<T> reject(Predicate<? super T> predicate);

    <R extends RichIterable<T>> R reject(Predicate<? super T> predicate, R target);

    <P, R extends RichIterable<T>> R rejectWith(Predicate2<? super T, ? super P> predicate, P parameter, R target);

    boolean isEmpty();

    boolean notEmpty();

    RichIterable<T> select(Predicate<? super T> predicate);

    <R extends RichIterable<T>> R select(Predicate<? super T> predicate, R target);

    <P, R extends RichIterable<T>> R selectWith(Predicate2<? super T, ? super P> predicate, P parameter, R target);

    PartitionIterable<T> partition(Predicate<? super T> predicate);

    int count(Predicate<? super T> predicate);

    <P> int countWith(Predicate2<? super T, ? super P> predicate, P parameter);

    <V> Multimap<V, T> groupBy(Function<? super T, ? extends V> function);

    <V, R extends Multimap<V, T>> R groupBy(Function<? super T, ? extends V> function, R target);

    <V> Multimap<V, T> groupByEach(Function<? super T, ? extends Iterable<V>> function);

    <V, R extends Multimap<V, T>> R groupByEach(Function<? super T, ? extends Iterable<V>> function, R target);

    <V> RichIterable<V> collect(Function<? super T, ? extends V> function);

    <V, R extends Collection<V>> R collect(Function<? super T, ? extends V> function, R target);

    <V> RichIterable<V> collectIf(Predicate<? super T> predicate, Function<? super T, ? extends V> function);

    <V, R extends RichIterable<V>> R collectIf(Predicate<? super T> predicate, Function<? super T, ? extends V> function, R target);

    <P, V, R extends Collection<V>> R collectWith(Function2<? super T, ? super P, ? extends V> function2, P parameter, R target);

    <V> RichIterable<V> flatCollect(Function<? super T, ? extends Iterable<V>> function);

    <V, R extends Collection<V>> R flatCollect(Function<? super T, ? extends Iterable<V>> function, R target);

    <IV> IV injectInto(IV injectValue, Function2<? super IV, ? super T, ? extends IV> function);

    <V extends Comparable<? super V>> T maxBy(Function<? super T, ? extends V> function);

    void forEach(Procedure<? super T> procedure);

    <P> void forEachWith(Procedure2<? super T, ? super P> procedure, P parameter);

    void forEachWithIndex(Procedure2<? super T, Integer> procedure);

    /**
     * The Function0 supplies the result in place of a match; GaldevioArrayList calls it whenever
     * detect yields null.
     */
    T detectIfNone(Predicate<? super T> predicate, Function0<? extends T> function);

    T detect(Predicate<? super T> predicate);

    <V extends Comparable<? super V>> T minBy(Function<? super T, ? extends V> function);

    RichIterable<RichIterable<T>> chunk(int size);

    boolean contains(Object object);

    /**
     * The three containment tests differ only in the argument's shape: a Collection, a varargs
     * array, or any Iterable.
     */
    boolean containsAll(Collection<?> collection);

    boolean containsAllArguments(Object... elements);

    boolean containsAllIterable(Iterable<?> iterable);

    int size();

    Object[] toArray();

    /**
     * The method-level T shadows the interface's T, which is why the hiding warning is suppressed,
     * so the array's component type is chosen by the caller and need not match the element type.
     */
    @SuppressWarnings("hiding")
    <T> T[] toArray(T[] array);

    /**
     * Pairs the two halves produced by partition; GaldevioArrayList's partition returns
     * PartitionGaldevioArrayList, whose halves are GaldevioArrayList instances.
     */
    interface PartitionIterable<T> {
        RichIterable<T> getSelected();

        RichIterable<T> getRejected();
    }
}
