/*
 * Turns the lifecycle and traffic events of one broadcast stream session into BroadcastEvent
 * records and hands each built record to the EventConsumer. Every event goes through buildEvent,
 * which stamps a sequence number, the process and thread names, and the current session,
 * connection and trace ids and start time. onStart and onRestart renew the connection id, trace id
 * and start time, while onRetry renews only the trace id. All three register the id pair with the
 * ConnectionTracker, whose counters go out as a STATS event when the app becomes invisible. Id
 * writes and event building share the reporter's monitor lock, so one event does not mix ids from
 * two refreshes.
 */
package app.core

import androidx.annotation.AnyThread
import androidx.annotation.UiThread
import com.fenrafen.bilibili.rpc.Status
import com.bilibili.base.BiliContext
import com.bilibili.lib.moss.internal.stream.internal.traffic.ConnectionTracker
import com.bilibili.lib.moss.utils.details
import com.bilibili.lib.moss.utils.toInt
import com.bilibili.lib.rpc.track.model.RpcTrackSource
import com.bilibili.lib.rpc.track.model.broadcast.BroadcastAction
import com.bilibili.lib.rpc.track.model.broadcast.BroadcastEvent
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

class BroadcastEventReporter(
    private val consumer: EventConsumer
) {

    /**
     * Empty until the first onStart, onRestart or onRetry, so events built earlier carry an empty
     * trace id.
     */
    private var traceId = ""

    /**
     * Fixed for the reporter's lifetime and shared with the ConnectionTracker below, unlike the
     * connection and trace ids.
     */
    private val sessionId = UUID.randomUUID().toString()
    private var connectionId = ""

    /**
     * Numbering starts at 0 and rises by one for every event built, whatever its action.
     */
    private val eventSeq = AtomicInteger(0)

    /**
     * Zero means no connection has started yet; buildEvent then reports a duration of 0 instead of
     * the time since the epoch.
     */
    private var startTime = 0L

    private val trafficStats = ConnectionTracker(sessionId)

    /**
     * Stored as given and copied into RETRY and RESTART events respectively; both stay empty until
     * setRetryInfo is called.
     */
    private var retryInfo = ""
    private var restartInfo = ""

    fun setRetryInfo(retry: String, restart: String) {
        retryInfo = retry
        restartInfo = restart
    }

    /**
     * Renews the connection id, trace id and start time together under the lock, so buildEvent
     * sees all three from the same refresh.
     */
    @Synchronized
    private fun refreshIds() {
        connectionId = UUID.randomUUID().toString()
        traceId = UUID.randomUUID().toString()
        startTime = System.currentTimeMillis()
    }

    fun getTraceId(): String {
        return traceId
    }

    fun getSessionId(): String {
        return sessionId
    }

    @UiThread
    fun onNetworkChanged(networkType: Int) {
        trafficStats.incrementNetworkChanged()
        // The network type is sent as its decimal string, so 1 becomes "1".
        val eventBuilder = buildEvent(BroadcastAction.NETWORK_CHANGED, "").also {
            it.setNetwork(networkType.toString())
        }
        consumer.consume(eventBuilder.build())
    }

    fun onAuthFailed(status: Status) {
        MossBroadcastThreadGuard.checkBroadcastThread()
        val eventBuilder = buildEvent(BroadcastAction.AUTH_FAILED, "").also {
            it.setStatusCode(status.code.toString())
            it.setStatusMessage(status.message)
        }
        consumer.consume(eventBuilder.build())
    }

    fun onErrorResp(targetPath: String, status: Status) {
        MossBroadcastThreadGuard.checkBroadcastThread()
        val eventBuilder = buildEvent(BroadcastAction.ERROR_RESP, targetPath).also {
            it.setStatusCode(status.code.toString())
            it.setStatusMessage(status.message)
        }
        consumer.consume(eventBuilder.build())
    }

    fun onHeartbeatLost(timeGap: Int) {
        MossBroadcastThreadGuard.checkBroadcastThread()
        val eventBuilder = buildEvent(BroadcastAction.HEARTBEAT_LOST, "").also {
            it.setTimeGap(timeGap.toString())
        }
        consumer.consume(eventBuilder.build())
    }

    fun onHeartbeatReq() {
        MossBroadcastThreadGuard.checkBroadcastThread()
        // Counts against the current trace id, so heartbeats after a retry are attributed to the
        // new trace.
        trafficStats.incrementHeartbeatReq(traceId)
        consumer.consume(buildEvent(BroadcastAction.HEARTBEAT_REQ, "").build())
    }

    fun onHeartbeatResp() {
        MossBroadcastThreadGuard.checkBroadcastThread()
        trafficStats.incrementHeartbeatResp(traceId)
        consumer.consume(buildEvent(BroadcastAction.HEARTBEAT_RESP, "").build())
    }

    fun onInvalid(t: Throwable?) {
        MossBroadcastThreadGuard.checkBroadcastThread()
        val eventBuilder = buildEvent(BroadcastAction.INVALID, "").also {
            // A null throwable yields an empty exception name and empty details rather than the
            // text null.
            it.setExceptionName(t?.javaClass?.name.orEmpty())
            it.setExceptionDetails(t?.details().orEmpty())
        }
        consumer.consume(eventBuilder.build())
    }

    fun onAck(targetPath: String, messageId: Long) {
        MossBroadcastThreadGuard.checkBroadcastThread()
        trafficStats.incrementAck(traceId)
        val eventBuilder = buildEvent(BroadcastAction.ACK, targetPath).also {
            it.setMessageId(messageId.toString())
        }
        consumer.consume(eventBuilder.build())
    }

    fun onNextResp(targetPath: String) {
        MossBroadcastThreadGuard.checkBroadcastThread()
        val eventBuilder = buildEvent(BroadcastAction.NEXT_RESP, targetPath)
        consumer.consume(eventBuilder.build())
    }

    fun onRegFailed(targetPath: String, status: Status) {
        MossBroadcastThreadGuard.checkBroadcastThread()
        val eventBuilder = buildEvent(BroadcastAction.REG_FAILED, targetPath).also {
            it.setStatusCode(status.code.toString())
            it.setStatusMessage(status.message)
        }
        consumer.consume(eventBuilder.build())
    }

    fun onRegSuccess(targetPath: String) {
        MossBroadcastThreadGuard.checkBroadcastThread()
        val eventBuilder = buildEvent(BroadcastAction.REG_SUCCESS, targetPath)
        consumer.consume(eventBuilder.build())
    }

    fun onUnregSuccess(targetPath: String) {
        MossBroadcastThreadGuard.checkBroadcastThread()
        val eventBuilder = buildEvent(BroadcastAction.UNREG_SUCCESS, targetPath)
        consumer.consume(eventBuilder.build())
    }

    fun onUnregFailed(targetPath: String, status: Status) {
        MossBroadcastThreadGuard.checkBroadcastThread()
        val eventBuilder = buildEvent(BroadcastAction.UNREG_FAILED, targetPath).also {
            it.setStatusCode(status.code.toString())
            it.setStatusMessage(status.message)
        }
        consumer.consume(eventBuilder.build())
    }

    fun onValid() {
        MossBroadcastThreadGuard.checkBroadcastThread()
        consumer.consume(buildEvent(BroadcastAction.VALID, "").build())
    }

    @AnyThread
    fun onReg(targetPath: String) {
        consumer.consume(buildEvent(BroadcastAction.REG, targetPath).build())
    }

    @AnyThread
    fun onRestart(reqSize: Long) {
        // The ids are refreshed first, so the RESTART event and the tracker entry both use the new
        // ids and the duration starts again from about zero.
        refreshIds()
        trafficStats.addConnection(traceId, connectionId)

        val eventBuilder = buildEvent(BroadcastAction.RESTART, "").also {
            it.setRestartReqSize(reqSize.toString())
            it.setRestartInfo(restartInfo)
        }
        consumer.consume(eventBuilder.build())
    }

    @AnyThread
    fun onRetry(reqSize: Long) {
        trafficStats.incrementRetry()
        // Only the trace id changes; the connection id and start time stay. A RETRY event's
        // duration is therefore measured from the last start or restart: started at 1000 ms and
        // retried at 4000 ms gives 3000.
        synchronized(this) { traceId = UUID.randomUUID().toString() }
        trafficStats.addConnection(traceId, connectionId)

        val eventBuilder = buildEvent(BroadcastAction.RETRY, "").also {
            it.setRetryReqSize(reqSize.toString())
            it.setRetryInfo(retryInfo)
        }
        consumer.consume(eventBuilder.build())
    }

    @AnyThread
    fun onStart() {
        refreshIds()
        trafficStats.addConnection(traceId, connectionId)

        consumer.consume(buildEvent(BroadcastAction.START, "").build())
    }

    @AnyThread
    fun onStop() {
        consumer.consume(buildEvent(BroadcastAction.STOP, "").build())
    }

    @AnyThread
    fun onUnregister(targetPath: String) {
        consumer.consume(buildEvent(BroadcastAction.UNREG, targetPath).build())
    }

    @AnyThread
    fun onAppInvisible() {
        consumer.consume(buildEvent(BroadcastAction.APP_INVISIBLE, "").build())
        // A STATS snapshot of the tracker's counters follows the APP_INVISIBLE event and takes the
        // next sequence number.
        val statsEvent = buildEvent(BroadcastAction.STATS, "").also {
            it.setStats(trafficStats.toJson())
        }
        consumer.consume(statsEvent.build())
    }

    @AnyThread
    fun onAppVisible() {
        consumer.consume(buildEvent(BroadcastAction.APP_VISIBLE, "").build())
    }

    @AnyThread
    fun onAuthChanged(isGuest: Boolean) {
        trafficStats.incrementAuthChanged()
        val eventBuilder = buildEvent(BroadcastAction.AUTH_CHANGED, "").also {
            // Guest state is encoded as "1" for a guest and "0" otherwise.
            it.setGuest(if (isGuest) "1" else "0")
        }
        consumer.consume(eventBuilder.build())
    }

    @AnyThread
    fun onBizEnabled(wan: Boolean, wifi: Boolean, bg: Boolean) {
        val eventBuilder = buildEvent(BroadcastAction.BIZ_ENABLED, "").also {
            it.setBizWan(wan.toInt())
            it.setBizWifi(wifi.toInt())
            it.setBizBg(bg.toInt())
        }
        consumer.consume(eventBuilder.build())
    }

    @AnyThread
    fun onEnabled(wan: Boolean, wifi: Boolean, bg: Boolean) {
        val eventBuilder = buildEvent(BroadcastAction.ENABLED, "").also {
            it.setEnabledWan(wan.toInt())
            it.setEnabledWifi(wifi.toInt())
            it.setEnabledBg(bg.toInt())
        }
        consumer.consume(eventBuilder.build())
    }

    /**
     * Returns an unbuilt builder so callers can add action-specific fields before build. It is
     * synchronized with refreshIds and the retry id update, so the ids, start time and sequence
     * number read here come from one consistent state.
     */
    @AnyThread
    @Synchronized
    private fun buildEvent(action: BroadcastAction, targetPath: String): BroadcastEvent.Builder {
        return BroadcastEvent.newBuilder().apply {
            setSeq(eventSeq.getAndIncrement())
            setProcess(BiliContext.currentProcessName())
            setThread(Thread.currentThread().name)
            setSource(RpcTrackSource.MOSS_STREAM_CRONET)
            setConnectionId(connectionId)

            setStart(startTime)
            // Here start is the builder's value just set from startTime. With startTime 1000 and
            // now 1500 the duration is 500, and before any start it is 0.
            setDuration(if (start != 0L) System.currentTimeMillis() - start else 0L)

            setAction(action)
            setTargetPath(targetPath)

            setSessionId(sessionId)
            setTraceId(traceId)
        }
    }
}
