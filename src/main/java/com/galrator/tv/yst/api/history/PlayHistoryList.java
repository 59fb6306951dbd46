/*
 * Holds one user's play history as a flat list plus five date buckets that groupByDate fills from
 * it. Entries enter through add or addAll and can be sorted, trimmed with limitSize or filtered
 * with removeUgc. The selected flag on each entry drives the selection helpers.
 * deleteSelectedHistory strips selected entries from the flat list and from every bucket.
 * Otherwise the buckets change only when groupByDate rebuilds them.
 */
package com.galrator.tv.yst.api.history;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.support.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PlayHistoryList {
    /**
     * These values tag where the list came from. An int field starts at 0, so a new list counts as
     * SOURCE_CLOUD until source is set, and tuneForCloud will act on it.
     */
    public static final int SOURCE_CLOUD = 0;
    public static final int SOURCE_LOCAL = 1;
    /**
     * The flat list maps to the JSON key list, and the date buckets below only ever hold entries
     * taken from it.
     */
    @JSONField(name = "list")
    @NonNull
    public List<PlayHistory> list = new ArrayList<>();

    @NonNull
    public List<PlayHistory> today = new ArrayList<>();
    @NonNull
    public List<PlayHistory> yesterday = new ArrayList<>();
    @NonNull
    public List<PlayHistory> oneWeek = new ArrayList<>();
    @NonNull
    public List<PlayHistory> oneMonth = new ArrayList<>();
    @NonNull
    public List<PlayHistory> earlier = new ArrayList<>();

    public int source;

    public void add(PlayHistory his) {
        if (his != null) {
            list.add(his);
        }
    }

    public void addAll(List<PlayHistory> hiss) {
        if (hiss != null) {
            list.addAll(hiss);
        }
    }

    public void addAll(PlayHistoryList historyList) {
        if (historyList != null) {
            addAll(historyList.list);
        }
    }

    public void clear() {
        list.clear();
        clearSorted();
    }

    public void clearSorted() {
        today.clear();
        yesterday.clear();
        oneWeek.clear();
        oneMonth.clear();
        earlier.clear();
    }

    /**
     * Removes selected entries from list, today, yesterday, oneWeek, oneMonth and earlier.
     */
    public void deleteSelectedHistory() {
        deleteSelectedHistory(list);
        deleteSelectedHistory(today);
        deleteSelectedHistory(yesterday);
        deleteSelectedHistory(oneWeek);
        deleteSelectedHistory(oneMonth);
        deleteSelectedHistory(earlier);
    }

    /**
     * Removal goes through the iterator so entries can be dropped while walking the list.
     */
    private void deleteSelectedHistory(@NonNull List<PlayHistory> all) {
        Iterator<PlayHistory> iterator = all.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().selected) {
                iterator.remove();
            }
        }
    }

    /**
     * The index wraps around the list size, so with 3 entries index 4 returns the entry at 1. An
     * empty list gives null.
     */
    public PlayHistory getItem(int i) {
        if (list.size() == 0) {
            return null;
        }
        return list.get(i % list.size());
    }

    /**
     * Unlike getItem, an index at or past the end returns null instead of wrapping.
     */
    public PlayHistory getOriginItem(int i) {
        if (list.size() == 0) {
            return null;
        }

        if (i >= list.size()) {
            return null;
        }

        return list.get(i);
    }

    public int getSize() {
        return list.size();
    }

    public void groupByDate() {
        clearSorted();
        // Bucket limits are in seconds: the start of today is divided by 1000 and compared with
        // entry timestamps as seconds.
        long todayStart = TimeUtils.INSTANCE.getTodaysFirstTimestamp() / 1000;
        long yesterdayStart = todayStart - 24 * 3600;
        long oneWeekStart = todayStart - 7 * 24 * 3600;
        // Example: with todayStart at 1,000,000, an entry at 950,000 is above yesterdayStart
        // 913,600 and lands in yesterday. An entry at exactly 1,000,000 also goes to yesterday,
        // because the test is strictly greater.
        long oneMonthStart = todayStart - 31 * 24 * 3600;
        for (PlayHistory his : list) {
            long time = his.timestamp;
            // date records the coarse group: 0 for today, 1 for yesterday through the last 31
            // days, and 2 for anything older.
            if (time > todayStart) {
                his.date = 0;
                today.add(his);
            } else if (time > yesterdayStart) {
                his.date = 1;
                yesterday.add(his);
            } else if (time > oneWeekStart) {
                his.date = 1;
                oneWeek.add(his);
            } else if (time > oneMonthStart) {
                his.date = 1;
                oneMonth.add(his);
            } else {
                his.date = 2;
                earlier.add(his);
            }
        }
    }

    public boolean hasSelected() {
        for (PlayHistory his : list) {
            if (his.selected) {
                return true;
            }
        }
        return false;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public boolean isSelectedForAll() {
        for (PlayHistory his : list) {
            if (!his.selected) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the first total entries in their current order, so sort first to keep the newest. A
     * negative total, or a list already within the limit, is left alone. The date buckets are not
     * trimmed.
     */
    public void limitSize(int total) {
        if (total < 0) return;
        if (list.size() <= total) return;
        List<PlayHistory> newList = new ArrayList<>(total);
        for (int i = 0; i < total; i++) {
            newList.add(list.get(i));
        }
        list = newList;
    }

    public void removeUgc() {
        Iterator<PlayHistory> iter = list.iterator();
        while (iter.hasNext()) {
            PlayHistory item = iter.next();
            // Only entries whose isBangumi is true are kept.
            if (!item.isBangumi()) {
                iter.remove();
            }
        }
    }

    public void setSelectionForAll(boolean sele) {
        for (PlayHistory his : list) {
            his.selected = sele;
        }
    }

    public void sort() {
        if (list == null) return;
        // Orders by timestamp, newest first.
        Collections.sort(list, PlayHistoryMergeHelper.sHistoryComparator);
    }

    public void sortAsc() {
        if (list == null) return;
        Collections.sort(list, PlayHistoryMergeHelper.sHistoryAscComparator);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (PlayHistory his : list) {
            sb.append(his.toString());
        }
        return sb.toString();
    }

    public void tuneForCloud() {
        if (source != SOURCE_CLOUD) {
            return;
        }
        if (list != null && list.size() > 0) {
            for (PlayHistory item : list) {
                item.tuneForCloud();
            }
        }
    }
}
