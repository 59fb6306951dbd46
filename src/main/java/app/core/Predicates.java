package app.core;

public class Predicates {

    /**
     * Returns a predicate that always evaluates to {@code true}.
     */
    public static <T> Predicate<T> alwaysTrue() {
        // A new instance each call; it ignores its input, including null.
        return new Predicate<T>() {
            @Override
            public boolean apply(T input) {
                return true;
            }
        };
    }
}
