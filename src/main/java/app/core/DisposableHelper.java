package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A disposable held in a reference: once disposed, the reference keeps a marker and anything set
 * later is disposed at once.
 */
enum DisposableHelper implements Disposable {
    DISPOSED;

    static boolean isDisposed(Disposable d) {
        return d == DISPOSED;
    }

    /** Puts [next] in, disposing the one it replaces; false (and [next] disposed) when already disposed. */
    static boolean set(AtomicReference<Disposable> field, Disposable next) {
        for (;;) {
            Disposable current = field.get();
            if (current == DISPOSED) {
                if (next != null) {
                    next.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, next)) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
    }

    /** Like set, but the one replaced is not disposed. */
    static boolean replace(AtomicReference<Disposable> field, Disposable next) {
        for (;;) {
            Disposable current = field.get();
            if (current == DISPOSED) {
                if (next != null) {
                    next.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, next)) {
                return true;
            }
        }
    }

    static boolean dispose(AtomicReference<Disposable> field) {
        Disposable current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
