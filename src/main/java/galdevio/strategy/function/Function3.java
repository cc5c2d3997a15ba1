/*
 * Three-argument function combining values of types T1, T2 and T3 into a result R.
 */
package galdevio.strategy.function;

public interface Function3<T1, T2, T3, R> {

    R value(T1 v1, T2 v2, T3 v3);

}
