/*
 * Holds the controls of one download, with the OkHttp Call from onCallReady and the worker thread
 * from setWorkerThread kept in volatile fields. This lets cancel and pause, called from another
 * thread, set their flag, cancel the call and interrupt the thread. isIntervalElapsed also
 * measures transfer speed. waitWhilePaused batches byte counts into windows passed to
 * ProgressReporter.throttle.
 */
package app.core

import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call

class DownloadRunnable : DownloadTask, CallCallback {

    @Volatile
    private var thread: Thread? = null

    @Volatile
    private var call: Call? = null

    @Volatile
    private var speed: Long=0L

    override fun getSpeed(): Long = speed
    private val canceled = AtomicBoolean(false)
    private val paused = AtomicBoolean(false)
    private var pendingBytes: Int=0
    private var windowStart:Long=-1
    private var lastCheckTime: Long = -1L
    private var lastBytes: Long = -1L

    override fun onCallReady(call: Call?) {
       this.call = call
    }

    override fun isIntervalElapsed(
        currentBytes: Long,
        totalBytes: Long,
        intervalMs: Long,
    ): Boolean {
        val nowTime = System.currentTimeMillis()
        // Two checks in the same millisecond return false first, which also keeps the speed
        // division below from dividing by zero.
        if (nowTime - lastCheckTime == 0L) return false

        // A finished transfer reports at once, ignoring the interval; a zero total never counts as
        // finished.
        if (totalBytes != 0L && currentBytes == totalBytes) return true

        if (nowTime - lastCheckTime < intervalMs) return false

        this.speed =
            if (lastCheckTime > 0L) {
                val bytesDiff= currentBytes - lastBytes
                // 50,000 new bytes over 500 ms gives 50,000 * 1000 / 500 = 100,000 per second; a
                // negative difference is clamped to 0.
                val speed = (bytesDiff * 1000 / (nowTime - lastCheckTime)).coerceAtLeast(0L)
                speed
            } else {
                0L
            }

        lastCheckTime = nowTime
        lastBytes = currentBytes

        return (nowTime > 0L)
    }


    override fun setWorkerThread(thread: Thread?) {
        this.thread = thread
    }

    override fun cancel() {
        // The flag is set before the call is cancelled and the thread interrupted, so code woken
        // by either already sees isCanceled() true.
        canceled.getAndSet(true)
        call?.cancel()
        this.interruptThread()

    }

    @Throws(InterruptedException::class)
    override fun waitWhilePaused(reportInterval: Int, reportMinBytes: Int) {
        if (reportInterval <= 0) return

        // The first call only opens the window; its bytes are not counted.
        if (windowStart == -1L) {
            windowStart = System.currentTimeMillis()
            return
        }

        val nowTime = System.currentTimeMillis()

        pendingBytes += reportMinBytes

        // bytes are collected for at least 10 ms before they are handed on
        if (nowTime - windowStart < 10L) return

        ProgressReporter.throttle(
            reportInterval,
            nowTime,
            windowStart,
            pendingBytes,
        )

        // After the handoff the window restarts empty.
        pendingBytes = 0
        windowStart = System.currentTimeMillis()
    }

    override fun isCanceled(): Boolean {
        return canceled.get()
    }

    override fun isPaused(): Boolean {
        return paused.get()
    }

    override fun pause() {
        paused.getAndSet(true)
        call?.cancel()
        this.interruptThread()

    }


    private fun interruptThread() {
        thread?.let {
            DownloaderLog.getInstance().info("DownloadRunnableImpl", "try to interrupt thread...")
            it.interrupt()
        }
    }
}
