package app.core;

import java.util.concurrent.ThreadFactory;

import rx.Scheduler;
import rx.internal.schedulers.NewThreadWorker;

/**
 * Executes work on a new thread each.
 */
public final class NewThreadScheduler extends Scheduler {

    private static final RxThreadFactory DEFAULT_FACTORY;

    static {
        // Clamps the property to [MIN_PRIORITY, MAX_PRIORITY]: 15 becomes 10, 0 becomes 1, and an
        // absent property gives NORM_PRIORITY.
        int priority = Math.max(
                Thread.MIN_PRIORITY,
                Math.min(
                        Thread.MAX_PRIORITY,
                        Integer.getInteger("rx2.newthread-priority", Thread.NORM_PRIORITY)
                )
        );
        // The priority is read only once, when the class is first loaded.
        DEFAULT_FACTORY = new RxThreadFactory("RxNewThreadScheduler", priority);
    }

    final ThreadFactory threadFactory;

    /**
     * Constructs a NewThreadScheduler with the default thread factory.
     */
    public NewThreadScheduler() {
        this(DEFAULT_FACTORY);
    }

    /**
     * Constructs a NewThreadScheduler with the given thread factory.
     * @param threadFactory thread factory to use for creating worker threads.
     */
    public NewThreadScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    @Override
    public Worker createWorker() {
        // Each worker gets its own factory-made thread; threads are not pooled.
        return new NewThreadWorker(threadFactory);
    }
}
