/*
 * Two-argument function combining values of types T1 and T2 into a result R.
 */
package galdevio.strategy.function;

public interface Function2<T1, T2, R> {

    R value(T1 v1, T2 v2);

}
