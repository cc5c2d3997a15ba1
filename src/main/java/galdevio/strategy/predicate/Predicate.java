package galdevio.strategy.predicate;

/**
 * Single-argument test, where accept tells whether the object passes.
 */
public interface Predicate<T> {
    boolean accept(T object);
}
