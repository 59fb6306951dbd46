package app.core;

import java.util.ArrayList;
import rx.exceptions.CompositeException;
import java.util.List;

/**
 * Once disposed, stays disposed. Later adds dispose their argument at once, and remove and delete
 * return false.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {
    DisposableList<Disposable> disposables;

    /**
     * Volatile so the lock-free fast-path checks see disposal. Each check is repeated inside the
     * lock.
     */
    volatile boolean disposed;

    /**
     * Removes and disposes the given disposable if it is part of this
     * container.
     *
     * @param disposable the disposable to remove and dispose, not null
     * @return true if the operation was successful
     */
    @Override
    public boolean remove(Disposable disposable) {
        // Disposes the item only if this container held it, so a disposable from elsewhere is left
        // untouched.
        if (!delete(disposable)) {
            return false;
        } else {
            disposable.dispose();
            return true;
        }
    }

    /**
     * Adds the given Disposable to the container or disposes it
     * if the container has been disposed.
     *
     * @param disposable the Disposable to add, not null
     * @return true if the operation was successful, false if the container has been disposed
     */
    @Override
    public boolean add(Disposable disposable) {
        Preconditions.checkNotNull(disposable, "d is null");
        // Double-checked: a dispose() that races past the first test is caught by the second,
        // inside the lock.
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    DisposableList<Disposable> set = this.disposables;
                    if (set == null) {
                        set = new DisposableList<>();
                        this.disposables = set;
                    }

                    set.add(disposable);
                    return true;
                }
            }
        }

        // Reached only after disposal. The item is disposed here so it does not outlive the
        // container.
        disposable.dispose();
        return false;
    }

    /**
     * Removes (but does not dispose) the given disposable if it is part of this
     * container.
     *
     * @param disposable the disposable to remove, not null
     * @return true if the operation was successful
     */
    @Override
    public boolean delete(Disposable disposable) {
        Preconditions.checkNotNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        } else {
            synchronized (this) {
                if (this.disposed) {
                    return false;
                } else {
                    DisposableList<Disposable> set = this.disposables;
                    if (set != null && set.remove(disposable)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
    }

    /**
     * Dispose the contents of the container and reset to a new empty state.
     */
    public void clear() {
        if (!this.disposed) {
            DisposableList<Disposable> set;
            synchronized (this) {
                if (this.disposed) {
                    return;
                }

                // The list is detached under the lock and disposed outside it, so dispose
                // callbacks run without holding this lock. The container stays usable, and the
                // next add creates a new list.
                set = this.disposables;
                this.disposables = null;
            }

            this.disposeAll(set);
        }
    }

    /**
     * Returns true if this container has been disposed.
     *
     * @return true if this container has been disposed
     */
    @Override
    public boolean isDisposed() {
        return this.disposed;
    }

    /**
     * Disposes the container and all the Disposables it holds.
     */
    @Override
    public void dispose() {
        if (!this.disposed) {
            DisposableList<Disposable> set;
            synchronized (this) {
                if (this.disposed) {
                    return;
                }

                // Set before the lock is released, so no later add can slip into the detached
                // list.
                this.disposed = true;
                set = this.disposables;
                this.disposables = null;
            }

            this.disposeAll(set);
        }
    }

    /**
     * Every item is disposed even if some throw. Fatal errors are rethrown immediately, a single
     * error goes through wrapOrThrow, and several are combined into a CompositeException.
     */
    void disposeAll(DisposableList<Disposable> set) {
        if (set != null) {
            List<Throwable> errors = null;
            Object[] keys = set.keys();

            for (Object o : keys) {
                // The instanceof test skips null and non-Disposable slots in the key array.
                if (o instanceof Disposable) {
                    try {
                        ((Disposable) o).dispose();
                    } catch (Throwable error) {
                        ErrorHandler.throwIfFatal(error);
                        if (errors == null) {
                            errors = new ArrayList<>();
                        }

                        errors.add(error);
                    }
                }
            }

            if (errors != null) {
                if (errors.size() == 1) {
                    throw ExceptionHelper.wrapOrThrow(errors.get(0));
                }

                throw new CompositeException(errors);
            }
        }

    }
}
