/*
 * Single-argument function turning a T into a V, used by the function-based comparators and the
 * conditional functions.
 */
package galdevio.strategy.function;

public interface Function<T, V> {
    V valueOf(T t);
}
