/*
 * Supplies the timestamp comparators used to sort play history. It also merges a cloud list
 * against a local list, keyed by aid. merge pools recent cloud entries, drops those whose local
 * copy is newer, and returns the rest in a new list.
 */
package com.galrator.tv.yst.api.history;

import android.util.LongSparseArray;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.galrator.tv.yst.support.ServerClock;

import java.util.Comparator;
import java.util.List;

public class PlayHistoryMergeHelper {
    /**
     * Ninety days in milliseconds, 7,776,000,000.
     */
    public static final long MERGE_THRESHOLD_MS = 90 * 24 * 60 * 60 * 1000L;

    /**
     * Newest first: when rhs is later the interval is positive, and returning 1 puts lhs after it.
     * For example, lhs 100 and rhs 200 give 1. A null on either side compares as equal.
     */
    public static Comparator<PlayHistory> sHistoryComparator = new Comparator<PlayHistory>() {
        @Override
        public int compare(PlayHistory lhs, PlayHistory rhs) {
            if (lhs == null || rhs == null) return 0;
            long interval = rhs.timestamp - lhs.timestamp;
            if (interval == 0L) return 0;
            return (interval > 0L) ? 1 : -1;
        }
    };

    public static Comparator<PlayHistory> sHistoryAscComparator = new Comparator<PlayHistory>() {
        @Override
        public int compare(PlayHistory lhs, PlayHistory rhs) {
            if (lhs == null || rhs == null) return 0;
            long interval = rhs.timestamp - lhs.timestamp;
            if (interval == 0L) return 0;
            return (interval > 0L) ? -1 : 1;
        }
    };

    /**
     * 当记录的上次观看时间，比历史时间点还要早，则认为过期
     */
    private static boolean isTooOldToMerge(@NonNull PlayHistory his, long threshold) {
        // Server time is in milliseconds, and the device clock is used when the server clock
        // reports -1. The cutoff is then divided by 1000 to match entry timestamps in seconds.
        long serverNow = ServerClock.INSTANCE.now();
        if (serverNow == -1) {
            serverNow = System.currentTimeMillis();
        }
        long endTime = serverNow - threshold;
        return his.timestamp < (endTime / 1000);
    }

    @MainThread
    public static PlayHistoryList merge(@NonNull PlayHistoryList local, @NonNull PlayHistoryList cloud) {
        PlayHistoryList result = new PlayHistoryList();
        // An empty cloud list yields an empty result, whatever the local list holds.
        if (cloud.isEmpty()) return result;
        List<PlayHistory> cloudList = cloud.list;
        List<PlayHistory> localList = local.list;
        // 合并本地和云端
        LongSparseArray<PlayHistory> pool = new LongSparseArray<>();
        for (PlayHistory item : cloudList) {
            if (!isTooOldToMerge(item, MERGE_THRESHOLD_MS)) {
                // Entries are keyed by aid, so a later cloud entry with the same aid replaces an
                // earlier one.
                pool.put(item.aid, item);
            }
        }
        for (PlayHistory loc : localList) {
            int index = pool.indexOfKey(loc.aid);
            if (index >= 0) {
                PlayHistory comp = pool.valueAt(index);
                // A cloud entry is dropped when the local entry with the same aid is later. Local
                // entries themselves are never added to the result.
                if (comp.timestamp < loc.timestamp) {
                    pool.removeAt(index);
                }
            }
        }
        // LongSparseArray keeps keys sorted, so the result comes out in ascending aid order, not
        // by time.
        for (int i = 0; i < pool.size(); i++) {
            result.list.add(pool.valueAt(i));
        }
        return result;
    }
}
