/*
 * Deduplicates keyed background work. getOrSubmit either returns a wrapper around a pending task
 * with an equal key, or wraps the callable in a KeyedFutureTask, records it in pendingTasks and
 * runs it on a cached thread pool through ResolveCallable. ResolveCallable removes the task from
 * the list when it ends, so a later call with that key starts new work. Each method guards
 * pendingTasks with the list's own monitor, and callers sharing a task get a TaskFutureWrapper
 * that cannot cancel it.
 */
package app.core;

import androidx.annotation.NonNull;

import com.bilibili.lib.media.MediaLog;

import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

class ResolveTaskManager<K, V> {

    private final LinkedList<KeyedFutureTask<K, V>> pendingTasks = new LinkedList<>();
    /**
     * Threads are created on demand and named resolve-thread-#1, #2 and so on.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "resolve-thread-#" + counter.getAndIncrement());
        }
    });

    public ResolveTaskManager() {}

    /**
     * Runs with the pendingTasks lock already held by getOrSubmit, which Java's reentrant monitors
     * allow. The returned Future is the executor's, not the KeyedFutureTask itself.
     */
    @NonNull
    private Future<V> submitTask(K key, Callable<V> callable) {
        KeyedFutureTask<K, V> newTask = new KeyedFutureTask<K, V>(callable);
        newTask.setKey(key);
        synchronized (pendingTasks) {
            pendingTasks.add(newTask);
        }
        ResolveCallable rc = new ResolveCallable(this, newTask);
        return executor.submit(rc);
    }

    private boolean removeTask(KeyedFutureTask<K, V> task) {
        // A task with a null key returns false without touching the list.
        if (task.getKey() == null) {
            return false;
        }
        synchronized (pendingTasks) {
            return pendingTasks.remove(task);
        }
    }

    /**
     * Fails and removes only the first pending task with an equal key; breaking right after remove
     * stops the for-each from continuing over the modified list. Stored keys must be non-null,
     * because equals is called on each of them.
     */
    void failTask(K key,Exception e){
        synchronized (pendingTasks) {
            for(KeyedFutureTask<K, V> task : pendingTasks){
                if(task.getKey().equals(key)){
                    task.setException(e);
                    pendingTasks.remove(task);
                    break;
                }
            }
        }
    }

    public Future<V> getOrSubmit(K key, Callable<V> task) {
        synchronized (pendingTasks) {
            for (KeyedFutureTask<K, V> pendingTask : pendingTasks) {
                if (pendingTask.getKey().equals(key)) {
                    MediaLog.info("ResolveTaskManager", "hit an exist working task, key : " + key);
                    // The caller's own callable is dropped; the caller shares the running task's
                    // result instead.
                    return new TaskFutureWrapper<V>(pendingTask);
                }
            }
            MediaLog.info("ResolveTaskManager", "create a new task, key : " + key);
            return submitTask(key, task);
        }
    }


    void cancelAll(boolean interrupt) {
        synchronized (pendingTasks) {
            for (KeyedFutureTask<K, V> pendingTask : pendingTasks) {
                // Each task is cancelled and the list emptied; a ResolveCallable still running
                // later finds nothing to remove.
                pendingTask.cancel(interrupt);
            }
            pendingTasks.clear();
        }
    }

    private static class ResolveCallable<K, V> implements Callable<V> {

        private KeyedFutureTask<K, V> task;
        private ResolveTaskManager<K, V> manager;

        public ResolveCallable(ResolveTaskManager<K, V> manager, KeyedFutureTask<K, V> task) {
            this.task = task;
            this.manager = manager;
        }

        @Override
        public V call() throws Exception {
            try {
                // run executes the callable on this pool thread; get then returns its result or
                // rethrows its failure or cancellation to whoever holds the executor's Future.
                task.run();
                return task.get();
            } finally {
                manager.removeTask(task);
                // Clearing the fields drops the references to the task and manager once this call
                // ends.
                task = null;
                manager = null;
            }
        }
    }

    // Shares a running task with another caller, who must not be able to cancel it.
    private static class TaskFutureWrapper<V> implements Future<V> {

        private Future<V> delegate;

        public TaskFutureWrapper(Future<V> delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return delegate.isDone();
        }

        @Override
        public V get() throws InterruptedException, ExecutionException {
            return delegate.get();
        }

        @Override
        public V get(long timeout, @NonNull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return delegate.get(timeout, unit);
        }
    }
}
