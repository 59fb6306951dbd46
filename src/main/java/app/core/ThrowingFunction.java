/*
 * Function from T to R whose apply may throw any checked Exception.
 */
package app.core;

public interface ThrowingFunction<T, R> {
    R apply(T t) throws Exception;
}
