/*
 * Batches release calls onto the main thread. post either releases at once when shouldDeferRelease
 * returns false, or queues the item once in pendingReleases and schedules releaseTask when the
 * queue grows from empty to one item. remove drops a queued item. releaseTask swaps the lists
 * under the lock and then releases the batch outside it.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;

import java.util.ArrayList;

class MainThreadReleaser extends ReleaseDispatcherBase {
    private final Object lock = new Object();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ArrayList<Releasable> pendingReleases = new ArrayList<>();
    /**
     * Outside the lock, only releaseTask on the main thread touches this list, and it leaves the
     * list empty again after each batch.
     */
    private ArrayList<Releasable> activeReleases = new ArrayList<>();
    private final Runnable releaseTask = new Runnable() {
        @Override
        @MainThread
        public void run() {
            int size;
            // Swap the lists so new releases can queue up while this batch is processed.
            synchronized (lock) {
                ArrayList<Releasable> temp = activeReleases;
                activeReleases = pendingReleases;
                pendingReleases = temp;
            }
            int count = activeReleases.size();
            size = count;
            // Items are released without holding the lock, so other threads can keep posting. An
            // item posted during this loop lands in the fresh pending list and schedules its own
            // batch.
            for (int i = 0; i < size; i++) {
                activeReleases.get(i).release();
            }
            activeReleases.clear();
        }
    };

    @Override
    @AnyThread
    public void remove(Releasable releasable) {
        synchronized (lock) {
            pendingReleases.remove(releasable);
        }
    }

    @Override
    @AnyThread
    public void post(Releasable releasable) {
        if (!shouldDeferRelease()) {
            releasable.release();
            return;
        }
        boolean firstPost = false;
        synchronized (lock) {
            // Posting an item that is already queued does nothing, so each item is released at
            // most once per batch.
            if (pendingReleases.contains(releasable)) {
            } else {
                pendingReleases.add(releasable);
                // Only the first pending item schedules the batch.
                if (pendingReleases.size() == 1) {
                    firstPost = true;
                }
            }
        }
        if (firstPost) {
            mainHandler.post(releaseTask);
        }
    }
}
