/*
 * Static factories that build Procedure objects by wrapping other procedures, predicates or output
 * sinks. Each factory returns a new instance of a small nested class that keeps its arguments and
 * acts on them in value. ObjectIntProcedureAdapter is the only one shown with mutable state, a
 * counter shared by all calls on one instance.
 */
package galdevio.strategy.procedure;

import java.io.IOException;
import java.io.PrintStream;

import galdevio.strategy.predicate.Predicate;

public final class Procedures {
	private Procedures() {

	}

	public static <T> Procedure<T> append(Appendable appendable) {
		return new AppendProcedure<T>(appendable);
	}

	public static <T, P> Procedure<T> bind(
			Procedure2<? super T, ? super P> procedure, P parameter) {
		return new BindProcedure<T, P>(procedure, parameter);
	}

	/**
	 * 相当于实现了下面的切换条件分支
	 * 
	 * <pre>
	 * switch (t) {
	 * 	default:
	 * 		break;
	 * }
	 * </pre>
	 */
	public static <T> CaseProcedure<T> caseDefault(
			Procedure<? super T> defaultProcedure) {
		return new CaseProcedure<T>(defaultProcedure);
	}

	/**
	 * 相当于实现了下面的切换条件分支
	 * 
	 * <pre>
	 * switch (t) {
	 * 	default:
	 * 		break;
	 * 	case (p, v):
	 *  	break;
	 * }
	 * </pre>
	 */
	public static <T> CaseProcedure<T> caseDefault(
			Procedure<? super T> defaultProcedure,
			Predicate<? super T> predicate, Procedure<? super T> procedure) {
		// Builds the default-only case procedure first, then adds the one predicate/procedure
		// case; that case is still tested before the default.
		return Procedures.<T>caseDefault(defaultProcedure).addCase(predicate, procedure);
	}

	public static <T> Procedure<T> fromObjectIntProcedure(
			Procedure2<? super T, Integer> fun) {
		return new ObjectIntProcedureAdapter<T>(fun);
	}

	public static <T> Procedure<T> ifElse(Predicate<? super T> predicate,
			Procedure<? super T> trueProcedure,
			Procedure<? super T> falseProcedure) {
		return new IfProcedure<T>(predicate, trueProcedure, falseProcedure);
	}

	public static <T> Procedure<T> ifTrue(Predicate<? super T> predicate,
			Procedure<? super T> trueProcedure) {
		return new IfProcedure<T>(predicate, trueProcedure);
	}

	public static <T> Procedure<T> println(PrintStream stream) {
		return new PrintlnProcedure<T>(stream);
	}

	public static <T> Procedure<T> synchronizedEach(Procedure<T> procedure) {
		return new SynchronizedProcedure<T>(procedure);
	}

	/**
	 * Writes String.valueOf of each value, so null appends the text "null"; any IOException from
	 * append is rethrown wrapped in a RuntimeException.
	 */
	static final class AppendProcedure<T> implements Procedure<T> {
		private final Appendable mAppendable;

		AppendProcedure(Appendable appendable) {
			mAppendable = appendable;
		}

		@Override
		public String toString() {
			// Shows the appendable's own text, so with a StringBuilder this gives everything
			// appended so far.
			return mAppendable.toString();
		}

		@Override
		public void value(T object) {
			try {
				mAppendable.append(String.valueOf(object));
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

	}

	/**
	 * Turns a two-argument procedure into a one-argument one by passing the same stored parameter
	 * as the second argument on every call.
	 */
	static final class BindProcedure<T, P> implements Procedure<T> {
		private final Procedure2<? super T, ? super P> mProcedure;
		private final P mParameter;

		BindProcedure(Procedure2<? super T, ? super P> procedure,
				P parameter) {
			mProcedure = procedure;
			mParameter = parameter;
		}

		@Override
		public void value(T object) {
			mProcedure.value(object, mParameter);
		}

	}

	/**
	 * Passes each value with a running index from 0: the first call gets 0, the second 1. The
	 * count belongs to the instance, so reusing one adapter keeps counting where it stopped.
	 */
	static final class ObjectIntProcedureAdapter<T> implements Procedure<T> {
		private final Procedure2<? super T, Integer> mObjectIntProcedure;
		private int mCount;

		ObjectIntProcedureAdapter(
				Procedure2<? super T, Integer> objectIntProcedure) {
			mObjectIntProcedure = objectIntProcedure;
		}

		@Override
		public void value(T object) {
			mObjectIntProcedure.value(object, mCount);
			mCount++;
		}

	}

	static final class PrintlnProcedure<T> implements Procedure<T> {
		private final PrintStream mStream;

		PrintlnProcedure(PrintStream stream) {
			mStream = stream;
		}

		@Override
		public void value(T object) {
			mStream.println(object);
		}

	}

	public static final class SynchronizedProcedure<T> implements Procedure<T> {
		private final Procedure<T> mProcedure;

		SynchronizedProcedure(Procedure<T> procedure) {
			mProcedure = procedure;
		}

		@Override
		public void value(T object) {
			// Synchronizing on null would throw NullPointerException, so a null value is passed on
			// without a lock.
			if (object == null) {
				mProcedure.value(null);
			} else {
				// The lock is the argument itself, so other code synchronizing on the same object
				// waits while the wrapped procedure runs.
				synchronized (object) {
					mProcedure.value(object);
				}
			}
		}

	}
}
