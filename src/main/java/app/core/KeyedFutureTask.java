package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A future task that carries the key it is shared under in ResolveTaskManager.
 */
class KeyedFutureTask<K, V> extends FutureTask<V> {

    private K key;

    KeyedFutureTask(Callable<V> callable) {
        super(callable);
    }

    K getKey() {
        return key;
    }

    void setKey(K key) {
        this.key = key;
    }

    @Override
    public void setException(Throwable t) {
        super.setException(t);
    }
}
