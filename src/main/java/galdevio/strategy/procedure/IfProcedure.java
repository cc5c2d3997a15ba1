/*
 * Runs a procedure on each value the predicate accepts, and otherwise the else procedure; with no
 * else procedure a rejected value is left alone.
 */
package galdevio.strategy.procedure;

import galdevio.strategy.predicate.Predicate;

/**
 * Runs the first procedure when the predicate accepts the value, and otherwise the else procedure,
 * if there is one.
 */
public final class IfProcedure<T> implements Procedure<T> {
	private final Predicate<? super T> mPredicate;
	private final Procedure<? super T> mProcedure;
	/**
	 * May be null, in which case value does nothing for a rejected object.
	 */
	private final Procedure<? super T> mElseProcedure;

	public IfProcedure(Predicate<? super T> predicate,
			Procedure<? super T> procedure) {
		this(predicate, procedure, null);
	}

	public IfProcedure(Predicate<? super T> predicate,
			Procedure<? super T> procedure, Procedure<? super T> elseProcedure) {
		mPredicate = predicate;
		mProcedure = procedure;
		mElseProcedure = elseProcedure;
	}

	@Override
	public String toString() {
		// Each part prints through its own toString, so a missing else branch appears as "null".
		return "new IfProcedure(" + mPredicate + ", " + mProcedure + ", " + mElseProcedure + ")";
	}

	@Override
	public void value(T object) {
		if (mPredicate.accept(object)) {
			mProcedure.value(object);
		} else if (mElseProcedure != null) {
			mElseProcedure.value(object);
		}
	}
}
