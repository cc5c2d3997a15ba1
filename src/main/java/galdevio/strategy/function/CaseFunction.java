/*
 * Maps an input by testing predicates in the order their cases were added: the first predicate
 * that accepts decides which function computes the result, and later cases are not tested. With no
 * match the default function is used, and with no default the result is null. addCase and
 * setDefault return this same instance, so the cases can be built in one chained expression.
 */
package galdevio.strategy.function;

import android.util.Pair;

import galdevio.collection.list.GaldevioArrayList;
import galdevio.strategy.predicate.Predicate;

public class CaseFunction<T extends Comparable<? super T>, V>
        implements Function<T, V> {

    private final GaldevioArrayList<Pair<Predicate<? super T>, Function<? super T, ? extends V>>>
            mPredicateFunctions;
    /**
     * Optional fallback; null means unmatched inputs yield null. It is not final so that
     * setDefault can replace it after construction.
     */
    private Function<? super T, ? extends V> mDefaultFunction;

    public CaseFunction() {
        mPredicateFunctions = GaldevioArrayList.newList();
    }

    public CaseFunction(Function<? super T, ? extends V> defaultFunction) {
        mPredicateFunctions = GaldevioArrayList.newList();
        mDefaultFunction = defaultFunction;
    }

    public CaseFunction<T, V>  addCase(Predicate<? super T> predicate,
                                Function<? super T, ? extends V> function) {
        mPredicateFunctions.add(new Pair<Predicate<? super T>, Function<? super T,
                ? extends V>>(predicate, function));
        return this;
    }

    public CaseFunction<T, V> setDefault(Function<? super T, ? extends V> function) {
        mDefaultFunction = function;
        return this;
    }

    @Override
    public String toString() {
        // Lists only the case pairs; the default function does not appear in this text.
        return "new CaseFunction(" + mPredicateFunctions + ")";
    }

    @Override
    public V valueOf(T t) {
        for (Pair<Predicate<? super T>, Function<? super T, ? extends V>> pf :
                mPredicateFunctions) {
            // When several predicates accept the same input, the case added earliest wins.
            if (pf.first.accept(t)) {
                return pf.second.valueOf(t);
            }
        }
        if (mDefaultFunction != null) {
            return mDefaultFunction.valueOf(t);
        } else {
            return null;
        }
    }

}
