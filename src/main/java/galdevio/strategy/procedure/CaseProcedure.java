/*
 * Dispatches a value to the procedure of the first case whose predicate accepts it, falling back
 * to an optional default. Cases are kept in the order addCase is called, and addCase and
 * setDefault both return this for chaining.
 */
package galdevio.strategy.procedure;

import android.util.Pair;

import java.util.List;

import galdevio.collection.list.GaldevioArrayList;
import galdevio.strategy.predicate.Predicate;

public final class CaseProcedure<T> implements Procedure<T> {
	private final List<Pair<Predicate<? super T>, Procedure<? super T>>> mPredicateProcedures = GaldevioArrayList
			.newList();
	private Procedure<? super T> mDefaultProcedure;

	public CaseProcedure() {

	}

	public CaseProcedure(Procedure<? super T> defaultProcedure) {
		mDefaultProcedure = defaultProcedure;
	}

	public CaseProcedure<T> addCase(Predicate<? super T> p,
			Procedure<? super T> c) {
		mPredicateProcedures.add(new Pair<Predicate<? super T>, Procedure<? super T>>(
				p, c));
		return this;
	}

	public CaseProcedure<T> setDefault(Procedure<? super T> defaultProcedure) {
		mDefaultProcedure = defaultProcedure;
		return this;
	}

	@Override
	public String toString() {
		// Lists only the cases; the default procedure is not shown.
		return "new CaseProcedure(" + mPredicateProcedures + ")";
	}

	@Override
	public void value(T object) {
		// Cases are tested in insertion order and the loop returns on the first match, so a later
		// case never runs when an earlier one also accepts.
		for (Pair<Predicate<? super T>, Procedure<? super T>> predicateProcedure : mPredicateProcedures) {
			if (predicateProcedure.first.accept(object)) {
				predicateProcedure.second.value(object);
				return;
			}
		}
		// With no match and no default, the call does nothing.
		if (mDefaultProcedure != null) {
			mDefaultProcedure.value(object);
		}
	}

}
