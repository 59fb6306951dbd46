/*
 * Combines several ordered data sources into one and exposes the result of whichever source is
 * current. Each get call builds a SequentialDataSource that asks the suppliers for sources, either
 * right away or, with deferredInit, on first use. Each source is subscribed and kept in a list
 * whose indices match the supplier positions. Subscriber callbacks report results, failures and
 * progress by index. The first source to deliver a result becomes current, a later source takes
 * over only if it has finished and has a lower index, and sources between the old and new current
 * index are closed. The combined source fails only when source 0 has failed and the finished count
 * reaches the supplier count.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * Supplier of a data source that subscribes to the data sources of the given suppliers in order
 * and exposes the result of the best one so far, where a lower index means a better result.
 * Subscribing stops at the first data source that already has a result.
 */
public class IncreasingQualityDataSourceSupplier<T>
        implements BooleanSwitcher<DataSource<T>> {

    /** List of DataSource suppliers to be tried */
    private final List<BooleanSwitcher<DataSource<T>>> suppliers;
    /**
     * When true, sources are created by the first close, hasResult or getResult call instead of in
     * the constructor.
     */
    private final boolean deferredInit;

    private IncreasingQualityDataSourceSupplier(List<BooleanSwitcher<DataSource<T>>> suppliers,
                                                boolean deferredInit) {
        // An empty list is rejected here, so every data source has at least one slot.
        Checks.checkArgument(!suppliers.isEmpty(), "List of suppliers is empty!");
        this.suppliers = suppliers;
        this.deferredInit = deferredInit;
    }

    /**
     * Creates IncreasingQualityDataSourceSupplier for the given suppliers
     * @param suppliers list of suppliers to try
     * @param <T> Type of the data source
     */
    public static <T> IncreasingQualityDataSourceSupplier<T> create(
            List<BooleanSwitcher<DataSource<T>>> suppliers,
            boolean deferredInit) {
        return new IncreasingQualityDataSourceSupplier<>(suppliers, deferredInit);
    }

    /**
     * Creates a new data source over the data sources of the suppliers.
     */
    @Override
    public DataSource<T> get() {
        return new SequentialDataSource();
    }

    /**
     * Equality and the hash code depend only on the suppliers list, so two instances that differ
     * only in deferredInit are equal.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof  IncreasingQualityDataSourceSupplier)) {
            return false;
        }
        IncreasingQualityDataSourceSupplier<?> other = (IncreasingQualityDataSourceSupplier<?>) o;
        return ObjectInfo.equal(suppliers, other.suppliers);
    }

    @Override
    public int hashCode() {
        return suppliers.hashCode();
    }

    @Override
    public String toString() {
        ObjectInfo.ToStringHelper helper = ObjectInfo.toStringHelper(this);
        helper.add("list", suppliers);
        return helper.toString();
    }

    private class SequentialDataSource extends BaseDataSource<T> {

        @Nullable
        @GuardedBy("IncreasingQualityDataSource.this")
        private ArrayList<DataSource<T>> results;
        /**
         * Starts at the supplier count, one past the last slot, so getCurrentSource returns null
         * until some source delivers a result.
         */
        @GuardedBy("IncreasingQualityDataSource.this")
        private int currentIndex;
        /**
         * Counts calls to onSourceFinished. Once it is non-null, it also marks that initSources
         * has run.
         */
        private AtomicInteger finishedCount;
        private int expectedCount;
        @Nullable
        private Throwable failureCause;
        @Nullable
        private Map<String, Object> extras;

        public SequentialDataSource() {
            if (!deferredInit) {
                initSources();
            }
        }

        /**
         * Closes the given source if it is not null.
         */
        private void closeSource(@Nullable DataSource<T> source) {
            if (source != null) {
                source.close();
            }
        }

        private void initSources() {
            // Checked once without the lock and again with it, so only the first of several
            // concurrent callers builds the list.
            if (this.finishedCount != null) {
                return;
            }

            synchronized (this) {
                if (this.finishedCount != null) {
                    return;
                }

                this.finishedCount = new AtomicInteger(0);
                this.expectedCount = suppliers.size();
                this.currentIndex = this.expectedCount;
                this.results = new ArrayList<>(expectedCount);
                for (int i = 0; i < expectedCount; i++) {
                    // Each source is subscribed through CallerThreadExecutor, which runs the
                    // callbacks directly on the thread that delivers them.
                    DataSource<T> source = suppliers.get(i).get();
                    this.results.add(source);
                    source.subscribe(new IndexedSubscriber(i),
                            com.facebook.common.executors.CallerThreadExecutor.getInstance());
                    if (source.hasResult()) {
                        break;
                    }
                }
            }
        }

        /**
         * Replaces the source at the given index with null and returns the replaced source.
         */
        @Nullable
        private synchronized DataSource<T> removeSource(int index) {
            if (results == null || index >= results.size()) {
                return null;
            }
            // Slots are set to null rather than removed, so indices keep matching supplier
            // positions. Out-of-range indices, including the starting currentIndex, give null.
            return results.set(index, null);
        }

        @Nullable
        private synchronized DataSource<T> getSource(int index) {
            if (results == null || index >= results.size()) {
                return null;
            }
            return results.get(index);
        }

        @Nullable
        private synchronized DataSource<T> getCurrentSource() {
            return getSource(this.currentIndex);
        }

        @Nullable
        private synchronized DataSource<T> replaceIfNotCurrent(
                int index,
                DataSource<T> source) {
            // Returns null for the current source so that it is never closed. If the source is
            // still stored at index, the slot is cleared and the source returned. Otherwise the
            // source has already left the list and is returned as is for the caller to close.
            if (source == getCurrentSource()) {
                return null;
            }
            if (source == getSource(index)) {
                return removeSource(index);
            }

            return source;
        }

        private void onSourceFailed(int index, DataSource<T> source) {
            closeSource(replaceIfNotCurrent(index, source));

            // Only a failure of source 0 is kept as the cause and extras of the overall failure.
            if (index == 0) {
                failureCause = source.getFailureCause();
                extras = source.getExtras();
            }

            onSourceFinished();
        }

        private void onSourceFinished() {
            int numFinished = finishedCount.incrementAndGet();
            // With three suppliers and source 0 failed, the third finished callback sets the
            // overall failure.
            if (numFinished == expectedCount && failureCause != null) {
                setFailure(failureCause, extras);
            }
        }

        private void onSourceResult(int index, DataSource<T> source) {
            boolean isFinished = source.isFinished();
            updateCurrent(index, source, isFinished);
            if (source == getCurrentSource()) {
                // The second argument is true only when source 0 has finished. The value passed is
                // null because getResult reads from the current source instead.
                boolean isFirstDataSource = (index == 0) && source.isFinished();
                setResult(null, 
                        isFirstDataSource, 
                        source.getExtras());
            }
            onSourceFinished();
        }

        /**
         * Makes the given source the current one if there is no current source yet, or if it
         * has finished and has a lower index than the current one.
         */
        private void updateCurrent(int index, DataSource<T> source, boolean isFinished) {
            int oldCurrentIndex;
            synchronized (this) {
                oldCurrentIndex = currentIndex;
                // Skips sources already cleared from their slot and the source that is already
                // current.
                if (source != getSource(index)
                        || index == currentIndex) {
                    return;
                }

                // When there is a current source, only a finished source with a lower index takes
                // over. When there is none, any source that delivered a result becomes current.
                if (getCurrentSource() != null && (!isFinished || index >= currentIndex)) {
                    return;
                }

                currentIndex = index;
            }
            
            // Close the sources with a higher index than the new current one
            for (int i = oldCurrentIndex; i > index; i--) {
                DataSource<T> sourceToReplace = removeSource(i);
                closeSource(sourceToReplace);
            }
        }

        @Override
        public boolean close() {
            // With deferred setup the sources are created first, so that close has a list to
            // close.
            if (deferredInit) {
                initSources();
            }

            ArrayList<DataSource<T>> oldResults;
            synchronized (this) {
                // If super.close returns false, this close returns false and no source is closed.
                if (!super.close()) {
                    return false;
                }
                oldResults = results;
                // Clearing the list under the lock makes later getSource calls return null, so
                // hasResult and getResult report nothing after close.
                results = null;
            }

            if (oldResults != null) {
                for (int i = 0, numElements = oldResults.size(); i < numElements; i++) {
                    DataSource<T> source = oldResults.get(i);
                    closeSource(source);
                }
            }

            return true;
        }

        @Override
        public synchronized boolean hasResult() {
            if (deferredInit) {
                initSources();
            }

            DataSource<T> currentSource = getCurrentSource();
            return currentSource != null && currentSource.hasResult();
        }

        @Nullable
        @Override
        public synchronized T getResult() {
            if (deferredInit) {
                initSources();
            }

            DataSource<T> currentSource = getCurrentSource();
            return currentSource != null ? currentSource.getResult() : null;
        }

        private class IndexedSubscriber implements DataSourceSubscriber<T> {

            private int index;

            public IndexedSubscriber(int index) {
                this.index = index;
            }

            @Override
            public void onNewResult(DataSource<T> source) {
                // A source that has finished without a result is handled as a failure.
                if (source.hasResult()) {
                    onSourceResult(this.index, source);
                } else if (source.isFinished()) {
                    onSourceFailed(this.index, source);
                }
            }

            @Override
            public void onFailure(DataSource<T> source) {
                onSourceFailed(this.index, source);
            }

            @Override
            public void onCancellation(DataSource<T> source) {}

            @Override
            public void onProgress(DataSource<T> source) {
                // Only the progress of source 0 is forwarded as the progress of the combined
                // source.
                if (this.index == 0) {
                    float progress = source.getProgress();
                    setProgress(progress);
                }
            }
        }
    }
}
