/*
 * Chooses between two functions by testing one predicate. Inputs the predicate accepts go to the
 * main function, and rejected inputs go to the else function. When there is no else function, a
 * rejected input yields null. The two-argument constructor supplies a null else function.
 */
package galdevio.strategy.function;

import galdevio.strategy.predicate.Predicate;

public class IfFunction<T, V> implements Function<T, V> {

    private final Predicate<? super T> mPredicate;
    private final Function<? super T, ? extends V> mFunction;
    private final Function<? super T, ? extends V> mElseFunction;

    public IfFunction(Predicate<? super T> predicate, Function<? super T, ? extends V> function) {
        this(predicate, function, null);
    }

    public IfFunction(Predicate<? super T> predicate, Function<? super T, ? extends V> function,
                      Function<? super T, ? extends V> elseFunction) {
        mPredicate = predicate;
        mFunction = function;
        mElseFunction = elseFunction;
    }

    @Override
    public String toString() {
        // Prints the predicate and both functions in constructor-like form, showing null when
        // there is no else function.
        return "new IfFunction(" + mPredicate + ", " + mFunction + ", " + mElseFunction + ")";
    }

    @Override
    public V valueOf(T t) {
        if (mPredicate.accept(t)) {
            return mFunction.valueOf(t);
        } else {
            // A missing else function makes a rejected input map to null instead of raising an
            // error.
            if (mElseFunction != null) {
                return mElseFunction.valueOf(t);
            } else {
                return null;
            }
        }
    }

}
