package app.core;

/**
 * Something running or held that can be let go of once.
 */
public interface Disposable {
    void dispose();

    boolean isDisposed();
}
