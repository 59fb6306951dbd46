package app.core;

/**
 * Holds disposables: remove disposes the one taken out, delete only takes it out.
 */
public interface DisposableContainer {
    boolean add(Disposable disposable);

    boolean remove(Disposable disposable);

    boolean delete(Disposable disposable);
}
