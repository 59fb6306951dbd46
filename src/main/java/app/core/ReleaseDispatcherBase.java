package app.core;

import android.os.Looper;

/**
 * Releases resources later on the main thread: a release posted there waits for the next message,
 * so a view that is detached and attached again in one frame keeps its resources.
 */
abstract class ReleaseDispatcherBase {
    /** Something whose release may wait for the main thread's next message. */
    interface Releasable {
        void release();
    }

    abstract void post(Releasable releasable);

    abstract void remove(Releasable releasable);

    /** Only a release on the main thread waits; one on another thread happens at once. */
    static boolean shouldDeferRelease() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
