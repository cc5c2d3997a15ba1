/*
 * Two-argument form of Procedure, which Procedures.bind adapts to one argument.
 */
package galdevio.strategy.procedure;

public interface Procedure2<T1, T2> {
	public void value(T1 object1, T2 object2);
}
