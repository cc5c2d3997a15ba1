/*
 * Implements RichIterable by extending ArrayList, so standard list behavior stays intact while
 * almost every rich operation forwards to a static helper in IterableUtility, with this list as
 * the source. Every constructor is private, so instances come only from the newList factories.
 * Only notEmpty, detectIfNone, getFirst, getLast, containsAllArguments and containsAllIterable are
 * computed in this class. The rest pass their arguments through unchanged, so results and handling
 * of empty or null input are whatever the matching helper does.
 */
package galdevio.collection.list;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;

import galdevio.collection.IterableUtility;
import galdevio.collection.RichIterable;
import galdevio.strategy.function.Function;
import galdevio.strategy.function.Function0;
import galdevio.strategy.function.Function2;
import galdevio.strategy.predicate.Predicate;
import galdevio.strategy.predicate.Predicate2;
import galdevio.strategy.procedure.Procedure;
import galdevio.strategy.procedure.Procedure2;

public final class GaldevioArrayList<T> extends ArrayList<T> implements RichIterable<T> {
    /**
     * ArrayList is Serializable, so this subclass declares its own fixed stream version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Private constructors leave the newList factories as the only way to build an instance.
     */
    private GaldevioArrayList() {
        super();
    }

    private GaldevioArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    private GaldevioArrayList(Collection<? extends T> c) {
        super(c);
    }

    public static <E> GaldevioArrayList<E> newList() {
        return new GaldevioArrayList<E>();
    }

    public static <E> GaldevioArrayList<E> newList(int initialCapacity) {
        return new GaldevioArrayList<E>(initialCapacity);
    }

    /**
     * Taken when the argument is not statically a Collection<E>, for example a plain Iterable, or
     * a List<? extends Number> passed for GaldevioArrayList<Number>; the list starts with the
     * default capacity and IterableUtility.addAllIterable fills it.
     */
    public static <E> GaldevioArrayList<E> newList(Iterable<? extends E> c) {
        GaldevioArrayList<E> list = GaldevioArrayList.newList();
        IterableUtility.addAllIterable(c, list);
        return list;
    }

    /**
     * When the static type is Collection<E>, this overload wins as the more specific match, and
     * ArrayList's copy constructor takes the elements in the collection's iteration order with a
     * backing array sized to them.
     */
    public static <E> GaldevioArrayList<E> newList(Collection<E> c) {
        return new GaldevioArrayList<E>(c);
    }

    @Override
    public boolean noneSatisfy(Predicate<? super T> predicate) {
        // Each method from here down to chunk only hands this list and its own arguments to the
        // like-named IterableUtility helper.
        return IterableUtility.noneSatisfy(this, predicate);
    }

    @Override
    public <P> boolean noneSatisfyWith(Predicate2<? super T, ? super P> predicate, P parameter) {
        return IterableUtility.noneSatisfyWith(this, predicate, parameter);
    }

    @Override
    public boolean anySatisfy(Predicate<? super T> predicate) {
        return IterableUtility.anySatisfy(this, predicate);
    }

    @Override
    public <P> boolean anySatisfyWith(Predicate2<? super T, ? super P> predicate, P parameter) {
        return IterableUtility.anySatisfyWith(this, predicate, parameter);
    }

    @Override
    public boolean allSatisfy(Predicate<? super T> predicate) {
        return IterableUtility.allSatisfy(this, predicate);
    }

    @Override
    public <P> boolean allSatisfyWith(Predicate2<? super T, ? super P> predicate, P parameter) {
        return IterableUtility.allSatisfyWith(this, predicate, parameter);
    }

    /**
     * Narrows the return type to GaldevioArrayList, as select, collect and collectIf also do, so
     * callers can chain list methods without a cast.
     */
    @Override
    public GaldevioArrayList<T> reject(Predicate<? super T> predicate) {
        return IterableUtility.reject(this, predicate);
    }

    @SuppressWarnings("hiding")
    @Override
    public <R extends RichIterable<T>> R reject(Predicate<? super T> predicate, R target) {
        return IterableUtility.reject(this, predicate, target);
    }

    @Override
    public <P, R extends RichIterable<T>> R rejectWith(Predicate2<? super T, ? super P> predicate, P parameter, R target) {
        return IterableUtility.rejectWith(this, predicate, parameter, target);
    }

    @Override
    public boolean notEmpty() {
        // Calls super.isEmpty directly, so the result is exactly the negation of ArrayList's
        // emptiness check.
        return !super.isEmpty();
    }

    @Override
    public GaldevioArrayList<T> select(Predicate<? super T> predicate) {
        return IterableUtility.select(this, predicate);
    }

    @SuppressWarnings("hiding")
    @Override
    public <R extends RichIterable<T>> R select(Predicate<? super T> predicate, R target) {
        return IterableUtility.select(this, predicate, target);
    }

    @Override
    public <P, R extends RichIterable<T>> R selectWith(Predicate2<? super T, ? super P> predicate, P parameter, R target) {
        return IterableUtility.selectWith(this, predicate, parameter, target);
    }

    /**
     * Returns the concrete partition type, whose halves are GaldevioArrayList instances.
     */
    @Override
    public PartitionGaldevioArrayList<T> partition(Predicate<? super T> predicate) {
        return IterableUtility.partition(this, predicate);
    }

    @Override
    public int count(Predicate<? super T> predicate) {
        return IterableUtility.count(this, predicate);
    }

    @Override
    public <P> int countWith(Predicate2<? super T, ? super P> predicate, P parameter) {
        return IterableUtility.countWith(this, predicate, parameter);
    }

    @Override
    public <V> Multimap<V, T> groupBy(Function<? super T, ? extends V> function) {
        return IterableUtility.groupBy(this, function);
    }

    @SuppressWarnings("hiding")
    @Override
    public <V, R extends Multimap<V, T>> R groupBy(Function<? super T, ? extends V> function, R target) {
        return IterableUtility.groupBy(this, function, target);
    }

    @Override
    public <V> Multimap<V, T> groupByEach(Function<? super T, ? extends Iterable<V>> function) {
        return IterableUtility.groupByEach(this, function);
    }

    @SuppressWarnings("hiding")
    @Override
    public <V, R extends Multimap<V, T>> R groupByEach(Function<? super T, ? extends Iterable<V>> function, R target) {
        return IterableUtility.groupByEach(this, function, target);
    }

    @Override
    public <V> GaldevioArrayList<V> collect(Function<? super T, ? extends V> function) {
        return IterableUtility.collect(this, function);
    }

    @Override
    public <V, R extends Collection<V>> R collect(Function<? super T, ? extends V> function, R target) {
        return IterableUtility.collect(this, function, target);
    }

    @Override
    public <V> GaldevioArrayList<V> collectIf(Predicate<? super T> predicate, Function<? super T, ? extends V> function) {
        return IterableUtility.collectIf(this, predicate, function);
    }

    @SuppressWarnings("hiding")
    @Override
    public <V, R extends RichIterable<V>> R collectIf(Predicate<? super T> predicate, Function<? super T, ? extends V> function, R target) {
        return IterableUtility.collectIf(this, predicate, function, target);
    }

    @Override
    public <P, V, R extends Collection<V>> R collectWith(Function2<? super T, ? super P, ? extends V> function2, P parameter, R target) {
        return IterableUtility.collectWith(this, function2, parameter, target);
    }

    @Override
    public <V, R extends Collection<V>> R flatCollect(Function<? super T, ? extends Iterable<V>> function, R target) {
        return IterableUtility.flatCollect(this, function, target);
    }

    @Override
    public <V> RichIterable<V> flatCollect(Function<? super T, ? extends Iterable<V>> function) {
        // Unlike collect, this form is not narrowed and stays typed as RichIterable.
        return IterableUtility.flatCollect(this, function);
    }

    @Override
    public <IV> IV injectInto(IV injectValue, Function2<? super IV, ? super T, ? extends IV> function) {
        // The helper takes the seed value first and the source second, which is the reverse of
        // this method's parameter order.
        return IterableUtility.injectInto(injectValue, this, function);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public <V extends Comparable<? super V>> T maxBy(Function<? super T, ? extends V> function) {
        return IterableUtility.maxBy(this, function);
    }

    @Override
    public void forEach(Procedure<? super T> procedure) {
        IterableUtility.forEach(this, procedure);
    }

    @Override
    public <P> void forEachWith(Procedure2<? super T, ? super P> procedure, P parameter) {
        IterableUtility.forEachWith(this, procedure, parameter);
    }

    @Override
    public void forEachWithIndex(Procedure2<? super T, Integer> procedure) {
        IterableUtility.forEachWithIndex(this, procedure);
    }

    @Override
    public T detect(Predicate<? super T> predicate) {
        return IterableUtility.detect(this, predicate);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public <V extends Comparable<? super V>> T minBy(Function<? super T, ? extends V> function) {
        return IterableUtility.minBy(this, function);
    }

    @Override
    public RichIterable<RichIterable<T>> chunk(int size) {
        return IterableUtility.chunk(this, size);
    }

    @Override
    public T detectIfNone(Predicate<? super T> predicate, Function0<? extends T> function) {
        // Any null from detect counts as no match, so function.value() runs only in that case, and
        // a matching element that is itself null is also replaced by the fallback.
        T result = detect(predicate);
        if (result == null) {
            result = function.value();
        }
        return result;
    }

    @Override
    public T getFirst() {
        // On an empty list ArrayList.get(0) throws IndexOutOfBoundsException, whereas getLast
        // returns null.
        return super.get(0);
    }

    @Override
    public T getLast() {
        // The empty check is needed because size() - 1 would be -1; for a list of size 3 the last
        // index read is 2.
        return this.isEmpty() ? null : super.get(this.size() - 1);
    }

    @Override
    public boolean containsAllArguments(Object... elements) {
        // A bare null argument reaches here as a null array and yields true; an empty argument
        // list also yields true, since the loop never runs.
        if (elements == null) {
            return true;
        }
        // every given argument must be an element of this list
        for (Object element : elements) {
            // ArrayList.contains compares with equals and accepts null; the scan stops at the
            // first absent value, so for list [a, b] and arguments (a, c, b) it returns false at c
            // without checking b.
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each element of the argument is checked with contains, so any Iterable is accepted, not
     * only a Collection.
     */
    @Override
    public boolean containsAllIterable(Iterable<?> iterable) {
        // A null iterable makes the enhanced for loop throw NullPointerException; an empty one
        // returns true.
        for (Object element : iterable) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }
}
