/*
 * Records the call stack of one thread each time doSample runs, and answers queries over a time
 * window. Each sample is the thread's frames joined as text, stored in an insertion-ordered map
 * keyed by capture time in milliseconds. The oldest entry is evicted once the cap is reached.
 * Sampling and both queries lock the same map, so they can run on different threads.
 */
package com.galrator.yst.blockInspector.sample

import java.text.SimpleDateFormat
import java.util.Locale

class StackSample(var thread: Thread, var maxEntryCount: Int, sampleIntervalMillis: Long) : AbstractSample(sampleIntervalMillis) {
   private val DEFAULT_MAX_ENTRY_COUNT = 20

    private var mStackMap: LinkedHashMap<Long, StackInfo> = LinkedHashMap()

    init {
        // A zero or negative cap falls back to 20.
        if (maxEntryCount <= 0) {
            this.maxEntryCount = DEFAULT_MAX_ENTRY_COUNT
        }
    }

    class StackInfo(var stackInfo: String, var repeatCount: Int) {
        fun addRepeatCount(): StackInfo {
            ++repeatCount
            return this
        }
    }

    private val TIME_FORMATTER: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    private val SEPARATOR = "\r\n"

    override fun doSample() {
        val stringBuilder = StringBuilder()
        for (entry in thread.stackTrace) {
            stringBuilder
                    .append(entry.toString())
                    .append(SEPARATOR)
        }
        synchronized(mStackMap) {
            try {
                if (mStackMap.size >= maxEntryCount && maxEntryCount > 0) {
                    // LinkedHashMap keeps insertion order, so the first key is the oldest sample;
                    // with a cap of 20, the 21st sample drops the first.
                    mStackMap.remove(mStackMap.keys.iterator().next())
                }
                // Two samples taken in the same millisecond share a key, so the later text
                // overwrites the earlier one.
                mStackMap.put(System.currentTimeMillis(), StackInfo(stringBuilder.toString(), 1))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getStackCount(startTime: Long, endTime: Long): Int {
        var count = 0
        synchronized(mStackMap) {
            for (time in mStackMap.keys.reversed()) {
                // Both ends of the window are excluded: with startTime 1000 and endTime 1005, only
                // keys 1001 to 1004 are counted.
                if (startTime + 1 <= time && time < endTime) {
                    val stackInfo: StackInfo? = mStackMap[time]
                    count += stackInfo?.repeatCount ?: 1
                }
            }
        }

        return count
    }

    fun getThreadStackEntries(startTime: Long, endTime: Long): List<String> {
        val result : MutableList<String> = ArrayList()

        synchronized(mStackMap) {
            // Walking the keys in reverse puts the newest stack first in the result.
            for (entryTime in mStackMap.keys.reversed()) {
                if (startTime + 1 <= entryTime && entryTime < endTime) {
                    val stackInfo: StackInfo? = mStackMap[entryTime]
                    result.add(stackInfo?.stackInfo ?: "")
                }
            }
        }
        return result
    }
}
