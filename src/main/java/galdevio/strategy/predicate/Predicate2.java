package galdevio.strategy.predicate;

/**
 * Two-argument form of Predicate, where the second argument is the parameter handed to the
 * ...With methods.
 */
public interface Predicate2<T, P> {
    boolean accept(T object, P parameter);
}
