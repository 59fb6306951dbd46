/*
 * Supplies Fresco with its executors: fixed pools of coreCount threads for decoding and background
 * work, a scheduled pool of the same size, a single-thread pool for lightweight tasks, and one
 * two-thread pool shared by local reads, writes and thumbnails. Every pool is created when the
 * supplier is built, and each getter hands back the same instance on every call.
 */
package com.bilibili.lib.image;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.facebook.imagepipeline.core.ExecutorSupplier;
import com.facebook.imagepipeline.core.PriorityThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 统一的 fresco 线程池
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ImageExecutors implements ExecutorSupplier {
    private final Executor lightweightExecutor;
    private final Executor decodeExecutor;
    private final Executor backgroundExecutor;
    /**
     * Fixed at two threads whatever coreCount is. Local storage reads and writes and thumbnails all share this same pool.
     */
    private final Executor ioExecutor = Executors.newFixedThreadPool(2, new NamedThreadFactory("IO"));
    private final ScheduledExecutorService scheduledExecutor;

    /**
     * coreCount must be positive; the JDK pool factories throw IllegalArgumentException for zero
     * or a negative size.
     */
    public ImageExecutors(int coreCount) {
        this.decodeExecutor = Executors.newFixedThreadPool(coreCount, new NamedThreadFactory("Decode"));
        this.backgroundExecutor = Executors.newFixedThreadPool(coreCount, new NamedThreadFactory("Back"));
        this.lightweightExecutor = Executors.newFixedThreadPool(1, new NamedThreadFactory("LW"));
        // Only scheduledExecutorServiceForBackgroundTasks returns this pool; forBackgroundTasks
        // uses the separate fixed pool above.
        this.scheduledExecutor = Executors.newScheduledThreadPool(coreCount, new NamedThreadFactory("BS"));
    }

    @Override
    public Executor forLightweightBackgroundTasks() {
        return lightweightExecutor;
    }

    @Override
    public Executor forLocalStorageRead() {
        return ioExecutor;
    }

    //ScheduledExecutorService is a Executor too
    @Override
    public ScheduledExecutorService scheduledExecutorServiceForBackgroundTasks() {
        return scheduledExecutor;
    }

    @Override
    public Executor forDecode() {
        return decodeExecutor;
    }

    @Override
    public Executor forBackgroundTasks() {
        return backgroundExecutor;
    }

    @Override
    public Executor forLocalStorageWrite() {
        return ioExecutor;
    }

    @Override
    public Executor forThumbnailProducer() {
        return ioExecutor;
    }

    private static class NamedThreadFactory extends PriorityThreadFactory {
        /**
         * Static, so one count runs across every pool: the first thread made by any factory gets 1
         * and the next gets 2, whatever its type.
         */
        private final static AtomicInteger threadCounter = new AtomicInteger(1);
        private String namePrefix;

        NamedThreadFactory(String type) {
            // Every pool is given the same priority value, 10.
            super(10);
            this.namePrefix = type;
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread thread = super.newThread(r);
            // Renames the thread the parent factory made, e.g. the third thread overall, made for
            // decoding, becomes Fresco#3-Decode.
            thread.setName("Fresco#" + threadCounter.getAndIncrement() + '-' + namePrefix);
            return thread;
        }
    }
}
