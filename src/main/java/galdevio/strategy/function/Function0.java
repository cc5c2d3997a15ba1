/*
 * No-argument function whose value method produces a result of type R.
 */
package galdevio.strategy.function;

public interface Function0<R> {

    R value();

}
