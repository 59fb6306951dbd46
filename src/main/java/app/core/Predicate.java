/*
 * A single test that returns true or false for one input of type T.
 */
package app.core;

public interface Predicate<T> {
    boolean apply(T input);
}
