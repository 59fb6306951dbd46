package app.core;

import android.os.SystemClock;

import com.bilibili.lib.media.resolver.exception.ResolveException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Runs keyed tasks once for all callers that ask at the same time (ResolveTaskManager) and keeps
 * the last results for a while: up to capacity results, each for timeout milliseconds.
 */
public abstract class ExpiringTaskCache<K, V> {

    /** A task and the key that identifies what it computes. */
    public interface KeyedTask<K, V> extends Callable<V> {
        K getKey();
    }

    private final ResolveTaskManager<K, V> manager = new ResolveTaskManager<>();
    private final long timeout;
    private final Map<K, Entry<V>> results;

    public ExpiringTaskCache(final int capacity, long timeout) {
        this.timeout = timeout;
        this.results = new LinkedHashMap<K, Entry<V>>(capacity, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, Entry<V>> eldest) {
                return size() > capacity;
            }
        };
    }

    /** The value handed to a caller; fromCached tells whether it came from the cache. */
    protected abstract V prepareResult(V source, boolean fromCached);

    public V execute(KeyedTask<K, V> task, ResolveTaskOptions options) throws ResolveException {
        K key = task.getKey();
        if (options.useCache) {
            synchronized (results) {
                Entry<V> entry = results.get(key);
                if (entry != null && SystemClock.elapsedRealtime() - entry.time < timeout) {
                    return prepareResult(entry.value, true);
                }
            }
        }
        V value;
        try {
            value = manager.getOrSubmit(key, task).get();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            // A task that joined another caller's run fails through two futures.
            while (cause instanceof ExecutionException && cause.getCause() != null) {
                cause = cause.getCause();
            }
            if (cause instanceof ResolveException) {
                throw (ResolveException) cause;
            }
            throw new ResolveException(cause != null ? cause : e);
        } catch (Exception e) {
            throw new ResolveException(e);
        }
        if (value == null) {
            return null;
        }
        synchronized (results) {
            results.put(key, new Entry<>(value, SystemClock.elapsedRealtime()));
        }
        return prepareResult(value, false);
    }

    public void cancelAll(boolean cancelTask) {
        manager.cancelAll(cancelTask);
    }

    public void clearAll() {
        synchronized (results) {
            results.clear();
        }
    }

    private static final class Entry<V> {
        final V value;
        final long time;

        Entry(V value, long time) {
            this.value = value;
            this.time = time;
        }
    }
}
