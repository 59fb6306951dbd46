/*
 * Drives a heartbeat loop on a Handler. Each firing sends a fresh ping through the reactor, unless
 * the previous ping was not followed by a resetRetries call. In that case it reports a lost beat
 * and retries on the retry interval until the limit is hit, then cancels and reports a
 * NetworkException. retryCount is the shared state: it is zero only after a reset and rises by one
 * per ping. Every member asserts the broadcast thread, so the unsynchronized counter relies on all
 * calls arriving on that thread, and intervals and the limit are reread from config at each use.
 */
package app.core

import android.os.Handler
import android.os.Message
import com.bilibili.lib.moss.api.NetworkException

/**
 * Heartbeat loop driver with retry intervals, impl could get interval by [GrpcBroadcastConfig]
 */
internal class HeartbeatMonitor(private val handler: Handler, private val reactor: BroadcastReactor) {

    /**
     * Read once at construction; when false, the public methods return at once, so nothing is ever
     * scheduled.
     */
    private val enabled: Boolean = readEnabledConfig()
    /**
     * Pings sent since the last reset.
     */
    private var retryCount = 0

    private val action: Runnable = object : Runnable {

        override fun run() {
            MossBroadcastThreadGuard.checkBroadcastThread()
            // With the default limit of 3, a firing at count 0 pings and leaves count 1. Without a
            // reset, firings at counts 1, 2 and 3 report a loss and retry (0, 1, 2 < 3). The
            // firing at count 4 fails the check and reports 4 lost heartbeats.
            if (isRetryCountZero) {
                pingAndSchedule()
            } else {
                MossLog.info("moss.brdcst.heartbeat", "Lost heartbeat response c=" + retryCount + ".")
                reactor.onHeartbeatLost(retryCount)
                if (hasRetriesRemaining()) {
                    pingAndSchedule()
                } else {
                    cancelHeartbeat()
                    val message = "Lost all " + retryCount + " heartbeats including all retries"
                    reactor.onError(NetworkException(message, Exception(message)))
                }
            }
        }
    }

    /**
     * Passes the lost count straight to the reactor's listener.
     */
    fun BroadcastReactor.onHeartbeatLost(count: Int) {
        listener.onHeartbeatLost(count)
    }

    fun resetRetries() {
        MossBroadcastThreadGuard.checkBroadcastThread()
        if (!enabled) {
            return
        }
        resetRetryCount()
    }

    fun restartHeartbeat() {
        MossBroadcastThreadGuard.checkBroadcastThread()
        if (!enabled) {
            return
        }
        // Clearing the count first makes the next firing a fresh ping on the normal interval.
        resetRetryCount()
        // If a heartbeat is already queued, scheduleHeartbeat leaves it in place, so a restart
        // does not move that deadline.
        scheduleHeartbeat(nextIntervalMs)
    }

    fun cancelHeartbeat() {
        MossBroadcastThreadGuard.checkBroadcastThread()
        if (!enabled) {
            return
        }
        handler.removeMessages(20191101)
    }

    private fun incrementRetryCount() {
        MossBroadcastThreadGuard.checkBroadcastThread()
        retryCount++
    }

    private fun resetRetryCount() {
        MossBroadcastThreadGuard.checkBroadcastThread()
        retryCount = 0
    }

    private fun hasRetriesRemaining(): Boolean {
        MossBroadcastThreadGuard.checkBroadcastThread()
        // The count includes the first ping, so subtracting one gives the retries already made.
        return retryCount - 1 < maxRetries
    }

    private fun pingAndSchedule() {
        MossBroadcastThreadGuard.checkBroadcastThread()
        reactor.start()
        // The interval is chosen before the increment, so a ping from count 0 waits
        // shortIntervalMs and a retry waits longIntervalMs.
        scheduleHeartbeat(nextIntervalMs)
        incrementRetryCount()
    }

    private fun scheduleHeartbeat(intervalMs: Long) {
        MossBroadcastThreadGuard.checkBroadcastThread()
        // Keeps at most one heartbeat pending; while action runs, its own message is already off
        // the queue, so rescheduling from inside it goes through.
        if (handler.hasMessages(20191101)) {
            return
        }
        // The Runnable becomes the message callback, and the what code lets hasMessages and
        // removeMessages find it.
        val piggyback = Message.obtain(handler, action)
        piggyback.what = 20191101
        handler.sendMessageDelayed(piggyback, intervalMs)
    }

    private val nextIntervalMs: Long
        get() {
            MossBroadcastThreadGuard.checkBroadcastThread()
            return if (isRetryCountZero) shortIntervalMs else longIntervalMs
        }

    private val isRetryCountZero: Boolean
        get() {
            MossBroadcastThreadGuard.checkBroadcastThread()
            return retryCount == 0
        }

    private val shortIntervalMs: Long
        get() {
            MossBroadcastThreadGuard.checkBroadcastThread()
            // A missing or non-numeric value falls back to 285 seconds, which the debug config may
            // override; the default gives 285000 ms.
            var sec = GrpcBroadcastConfig.getBroadcastHeartbeatSeconds()?.toIntOrNull()
            if (sec == null) {
                sec = 285
            }
            return BroadcastDebugConfig.heartbeatSeconds(sec) * 1000L
        }

    private val longIntervalMs: Long
        get() {
            MossBroadcastThreadGuard.checkBroadcastThread()
            // Same scheme for retries: default 30 seconds, 30000 ms.
            var sec = GrpcBroadcastConfig.getBroadcastHeartbeatRetrySeconds()?.toIntOrNull()
            if (sec == null) {
                sec = 30
            }
            return BroadcastDebugConfig.heartbeatRetrySeconds(sec) * 1000L
        }

    private val maxRetries: Int
        get() {
            MossBroadcastThreadGuard.checkBroadcastThread()
            val retry = GrpcBroadcastConfig.getBroadcastHeartbeatRetry()?.toIntOrNull()
            return retry ?: 3
        }

    private fun readEnabledConfig(): Boolean {
        // Enabled by default when the config has no value; the debug config has the final say.
        val reg =  GrpcBroadcastConfig.isBroadcastHeartbeatEnabled() ?: true
        return BroadcastDebugConfig.heartbeatEnabled(reg)
    }
}
