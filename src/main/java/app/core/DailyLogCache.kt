/*
 * Implements LogFileManager by handing out one output stream per day string, each backed by a
 * DayExpiredCache built on demand inside a two-entry LruCache. All day caches share one
 * single-threaded scheduled executor and the size, file-count, compression, block and buffer
 * settings passed to the constructor. closeAll flushes and closes every cached stream and then
 * empties the cache, so the next openOutputStream call for a date builds a fresh DayExpiredCache.
 * Listing and cleanup work on logDir alone and use LogFiles to recognise log files.
 */
package app.core

import android.util.LruCache
import tv.danmaku.android.log.LogFileManager
import java.io.File
import java.io.OutputStream
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

class DailyLogCache(
        private val logDir: File,
        private val cacheDir: File,
        maxSize: Long = 5 * 1024 * 1024,
        retainDays: Int = 2,
        maxFiles: Int = 5000,
        compress: Boolean = true,
        blocks: Int = 4,
        bufferSize: Int = 8) : LogFileManager {
    private val retainDays: Int
    private val maxFiles: Int
    private val executor: ScheduledExecutorService = Executors.newScheduledThreadPool(1, LogThreads.FACTORY)
    private val cache: LruCache<String, DayExpiredCache>

    init {
        this.retainDays = retainDays
        this.maxFiles = maxFiles
        // At most two dates stay cached at once; a miss in get calls create, which builds the
        // DayExpiredCache from the cache file, that date's primary and secondary log files, and
        // the shared settings.
        cache = object : LruCache<String, DayExpiredCache>(2) {
            override fun create(date: String): DayExpiredCache {
                return DayExpiredCache(
                        LogFiles.cacheFile(cacheDir),
                        LogFiles.logFile(logDir, date),
                        LogFiles.secondaryLogFile(logDir, date),
                        executor,
                        maxSize,
                        maxFiles.toLong(),
                        compress,
                        blocks,
                        bufferSize
                )
            }
        }
    }

    override fun openOutputStream(date: String): OutputStream {
        // The lock on cache makes the lookup-or-create step for a date run for one caller at a
        // time.
        val dayCache = synchronized(cache) { cache[date] }
        return dayCache.outputStream
    }

    override fun closeAll() {
        synchronized(cache) {
            for (dayCache in cache.snapshot().values) {
                dayCache.outputStream.flush()
                dayCache.outputStream.close()
            }
            // Evicting right after closing means a closed stream is never handed out again.
            cache.evictAll()
        }
    }

    override fun deleteFiles(keep: List<File>) {
        // Everything in the default listing of recent days, plus the cache directory and the
        // caller's files, is kept; LogFiles.cleanExcept handles the rest of logDir.
        LogFiles.cleanExcept(logDir, listFiles(null).asList() + cacheDir + keep)
    }

    override fun listFiles(date: Long?): Array<File> {
        // With a date, only files whose names start with that day's string match; without one, the
        // filter from recentDayFilter over retainDays decides.
        val filter: (File) -> Boolean = if (date != null) {
            val day: String = date.formattedDate().toDay();
            { f -> f.getName().startsWith(day) }
        } else {
            recentDayFilter(retainDays)
        }
        // File.listFiles returns null when logDir is missing or unreadable, so an empty array is
        // returned in that case.
        return logDir.listFiles { f -> LogFiles.isLogFile(f) && filter.invoke(f) } ?: emptyArray()
    }
}
