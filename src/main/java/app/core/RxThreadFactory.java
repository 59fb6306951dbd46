/*
 * Creates daemon threads named by the prefix, a dash and a running count, using the AtomicLong it
 * extends as the counter. With prefix "io" the first thread is "io-1" and the next "io-2". The
 * one-argument constructor uses priority 5, Thread.NORM_PRIORITY. nonBlocking makes each thread a
 * NonBlockingThread instead of a plain Thread.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class RxThreadFactory extends AtomicLong implements ThreadFactory {
    private static final long serialVersionUID = -7789753024099756196L;
    final boolean nonBlocking;
    final String prefix;
    final int priority;

    public RxThreadFactory(String prefix2) {
        this(prefix2, 5, false);
    }

    public Thread newThread(Runnable r) {
        String name = this.prefix + '-' + incrementAndGet();
        Thread thread = this.nonBlocking ? new NonBlockingThread(r, name) : new Thread(r, name);
        // setPriority throws IllegalArgumentException for values outside 1 to 10.
        thread.setPriority(this.priority);
        thread.setDaemon(true);
        return thread;
    }

    public String toString() {
        return "RxThreadFactory[" + this.prefix + "]";
    }

    static final class NonBlockingThread extends Thread {
        NonBlockingThread(Runnable run, String prefix) {
            super(run, prefix);
        }
    }

    public RxThreadFactory(String prefix2, int priority2) {
        this(prefix2, priority2, false);
    }

    public RxThreadFactory(String prefix2, int priority2, boolean nonBlocking2) {
        this.prefix = prefix2;
        this.priority = priority2;
        this.nonBlocking = nonBlocking2;
    }
}
