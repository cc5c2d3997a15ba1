/*
 * Callback that consumes one value and returns nothing.
 */
package galdevio.strategy.procedure;

public interface Procedure<T> {
	public void value(T object);
}
