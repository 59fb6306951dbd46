/*
 * Samples system-wide and per-process CPU counters from /proc and keeps a bounded, time-ordered
 * history of usage percentages. Each doSample reads the first line of /proc/stat and of
 * /proc/<pid>/stat and hands them to parse. parse compares them with the counters kept from the
 * previous sample and stores a formatted line. The first sample after start only records a
 * baseline, and getCpuRateInfo renders the history.
 */
package com.galrator.yst.blockInspector.sample

import android.os.Process

import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Locale

class CpuSample(maxEntryCount: Int, sampleIntervalMillis: Long) :
    AbstractSample(sampleIntervalMillis) {
    /**
     * Insertion-ordered and keyed by wall-clock millis, so iteration starts at the oldest sample;
     * a second sample in the same millisecond replaces the earlier entry's text.
     */
    private val mCpuInfoEntries: MutableMap<Long, String>
    private var mPid = 0
    /**
     * Cumulative counters from the previous sample; a zero mTotalLast marks that no baseline
     * exists yet.
     */
    private var mUserLast: Long = 0
    private var mSystemLast: Long = 0
    private var mIdleLast: Long = 0
    private var mIoWaitLast: Long = 0
    private var mTotalLast: Long = 0
    private var mAppCpuTimeLast: Long = 0
    var maxEntryCount = 0
    private val BUFFER_SIZE = 1000

    init {
        mCpuInfoEntries = LinkedHashMap()
        this.maxEntryCount = maxEntryCount

        // A zero or negative limit falls back to 20 entries.
        if (this.maxEntryCount <= 0) {
            this.maxEntryCount = DEFAULT_MAX_ENTRY_COUNT
        }
    }

    private fun parse(cpuRate: String, pidCpuRate: String) {
        try {
            // The aggregate line of /proc/stat starts with "cpu" and two spaces, so splitting on
            // single spaces leaves an empty field at index 1 and puts user at index 2; indices 7
            // and 8 are irq and softirq.
            val cpuInfoArray = cpuRate.split(" ").toTypedArray()
            if (cpuInfoArray.size < 9) {
                return
            }

            val user = cpuInfoArray[2].toLong()
            val nice = cpuInfoArray[3].toLong()
            val system = cpuInfoArray[4].toLong()
            val idle = cpuInfoArray[5].toLong()
            val ioWait = cpuInfoArray[6].toLong()

            val totalCpuTime =
                (user + nice + system + idle + ioWait + cpuInfoArray[7].toLong() + cpuInfoArray[8].toLong())
            val pidCpuInfoList = pidCpuRate.split(" ").toTypedArray()
            if (pidCpuInfoList.size < 17) {
                return
            }

            // Indices 13 to 16 are the process's utime, stime, cutime and cstime, counted in the
            // same clock ticks as /proc/stat.
            val appCpuTime =
                (pidCpuInfoList[13].toLong() + pidCpuInfoList[14].toLong() + pidCpuInfoList[15].toLong() + pidCpuInfoList[16].toLong())

            if (mTotalLast != 0L) {
                val idleTime = idle - mIdleLast
                val totalTime = totalCpuTime - mTotalLast

                val stringBuilder = StringBuilder()
                // Each percentage is a delta over the total elapsed ticks, using integer division:
                // a totalTime of 200 and an idleTime of 50 give 100*150/200 = 75%.
                stringBuilder.append("cpu:" + 100 * (totalTime - idleTime) / totalTime + "% ")
                stringBuilder.append("app:" + 100 * (appCpuTime - mAppCpuTimeLast) / totalTime + "% ")
                stringBuilder.append("[")
                stringBuilder.append("user:" + 100 * (user - mUserLast) / totalTime + "% ")
                stringBuilder.append("system:" + 100 * (system - mSystemLast) / totalTime + "% ")
                stringBuilder.append("ioWait:" + 100 * (ioWait - mIoWaitLast) / totalTime + "% ")
                stringBuilder.append("]")
                synchronized(mCpuInfoEntries) {
                    mCpuInfoEntries.put(
                        System.currentTimeMillis(),
                        stringBuilder.toString()
                    )
                    // Drop the oldest entry once the limit is exceeded
                    if (mCpuInfoEntries.size > maxEntryCount) {
                        // The first entry the iterator returns is the oldest insertion, so
                        // removing it keeps the history at maxEntryCount.
                        val iterator = mCpuInfoEntries.entries.iterator()
                        if (iterator.hasNext()) {
                            val time = iterator.next().key
                            mCpuInfoEntries.remove(time)
                        }
                    }
                }
            }

            // This also runs on the first sample, so that sample becomes the baseline for the next
            // one.
            mUserLast = user
            mSystemLast = system
            mIdleLast = idle
            mIoWaitLast = ioWait
            mTotalLast = totalCpuTime
            mAppCpuTimeLast = appCpuTime
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun reset() {
        mUserLast = 0
        mSystemLast = 0
        mIdleLast = 0
        mIoWaitLast = 0
        mTotalLast = 0
        mAppCpuTimeLast = 0
    }

    override fun doSample() {
        var reader: BufferedReader? = null
        var pidCpuReader: BufferedReader? = null
        val sampleTime = System.currentTimeMillis()
        try {
            reader = BufferedReader(InputStreamReader(FileInputStream("/proc/stat")), BUFFER_SIZE)
            val cpuRate = reader.readLine() ?: ""
            // The pid is looked up once and reused for every later read.
            if (mPid == 0) {
                mPid = Process.myPid()
            }

            pidCpuReader = BufferedReader(
                InputStreamReader(FileInputStream("/proc/" + mPid + "/stat")),
                BUFFER_SIZE
            )
            // An unreadable or empty line becomes an empty string, which parse rejects through its
            // field-count checks.
            val pidCpuRate = pidCpuReader.readLine() ?: ""
            parse(cpuRate, pidCpuRate)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            reader?.close()
            pidCpuReader?.close()
        }
    }

    fun getCpuRateInfo(): String {
        val stringBuilder = StringBuilder()
        synchronized(mCpuInfoEntries) {
            for (entry in mCpuInfoEntries.entries) {
                val time = entry.key
                val cpuRate = entry.value

                stringBuilder.append(TIME_FORMATTER.format(time))
                stringBuilder.append(' ')
                stringBuilder.append(cpuRate)
                stringBuilder.append(SEPARATOR)
            }
        }
        return stringBuilder.toString()
    }

    /**
     * super.start returns early when sampling is already running, yet reset still runs, so the
     * next sample then only sets a new baseline.
     */
    public override fun start() {
        super.start()
        reset()
    }

    companion object {
        private const val DEFAULT_MAX_ENTRY_COUNT = 20
        private val TIME_FORMATTER: SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        private const val SEPARATOR = "\r\n"
    }
}
