/*
 * Runs one bidirectional gRPC stream of BroadcastFrame on its own HandlerThread, so stream writes,
 * frame dispatch and the pending-path map are all handled on that single thread, which
 * MossBroadcastThreadGuard checks. The public @AnyThread methods post work to that thread. The
 * connect-style methods and disconnect first clear the active flag and drop every queued task.
 * Frames from the server arrive through FrameObserver, are posted to the handler, persisted by
 * message id, acked if asked, and then routed by target path to handlers that report to Listener.
 * A successful auth reply sets the active flag and restarts the heartbeat, and a stream error
 * clears the flag and the queue before the error is delivered. Frames are only written once
 * connect has opened a stream; until then sendFrame drops them without logging.
 */
package app.core

import android.os.Handler
import android.os.HandlerThread
import android.util.LongSparseArray
import androidx.annotation.AnyThread
import com.fenrafen.bilibili.broadcast.v1.BroadcastFrame
import com.fenrafen.bilibili.rpc.Status
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.moss.api.NetworkException
import com.bilibili.lib.moss.utils.details
import com.google.protobuf.Any
import com.google.protobuf.GeneratedMessageLite
import io.grpc.stub.StreamObserver
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Drives the broadcast tunnel on a dedicated handler thread: connects and authenticates,
 * sends frames and dispatches received frames to a [Listener].
 */
class BroadcastReactor(val listener: Listener) {

    /** Receives broadcast events. */
    abstract class Listener {

        /**
         * Called on the broadcast thread after a successful auth reply; by then the active flag is
         * set and the heartbeat has been restarted.
         */
        abstract fun onAuthenticated()

        abstract fun onSubscribed(path: String)

        abstract fun onStarted()

        abstract fun onServerClosed()

        /**
         * Receives frames whose target path matches none of the fixed paths and whose status is a
         * success; content is the raw frame body.
         */
        abstract fun onPush(path: String, content: Any?)

        abstract fun onCodeChanged(code: Int)

        abstract fun onError(error: Throwable?)

        abstract fun onFrameError(path: String, status: Status)

        abstract fun onReply(path: String)

        abstract fun onReplyError(path: String, status: Status)

        abstract fun onSubscribeError(path: String, status: Status)

        /**
         * Called right after the ack frame is passed to sendFrame, even when there is no stream
         * and nothing was written.
         */
        abstract fun onAcked(path: String, ackId: Long)

        abstract fun onAuthError(status: Status)

        /** The heartbeat went unanswered [count] times in a row. */
        open fun onHeartbeatLost(count: Int) {}
    }

    // Broadcast stream
    private var stream: StreamObserver<BroadcastFrame>? = null

    // Post other thread work to the broadcast thread
    private val handler: Handler
    private val thread = HandlerThread("MossBroadcast")

    // Heartbeat driven on the broadcast handler
    private val heartbeat: HeartbeatMonitor

    // Whether the tunnel is authenticated
    private val active = AtomicBoolean(false)

    // Target paths of pending register/unregister requests, keyed by frame sequence
    private var pendingPaths = LongSparseArray<String>()

    // The broadcast frame observer processes messages sent from the server in the correct thread
    private val observer = FrameObserver()

    /**
     * Returns the persisted id of the last received frame, written by recordFrame; connect puts it
     * into the auth frame.
     */
    private fun getNextStream(): Long = BroadcastPrefs.getLastMessageId()

    // Activate the thread
    init {
        // The looper only exists once the thread is started, so the handler must be built after
        // this call, and HeartbeatMonitor after the handler it is given.
        thread.start()
        handler = Handler(thread.looper)
        heartbeat = HeartbeatMonitor(handler, this)
    }

    // Runs the block, logging instead of propagating any exception
    private fun runGuarded(function: () -> Unit) {
        // An exception thrown from a posted Runnable would escape the looper and end the thread,
        // so dispatch and error work run through this.
        try {
            function()
        } catch (e: Throwable) {
            MossLog.errorFormat(TAG, "Exception in run method %s.", e.message)
        }
    }

    private fun recordFrame(frame: BroadcastFrame) {
        // Runs for every dispatched frame, including auth and reply frames, so the stored id
        // always tracks the newest frame received.
        BroadcastPrefs.setLastMessageId(BroadcastFrames2.messageId(frame))
    }

    private fun sendFrame(frame: BroadcastFrame) {
        MossBroadcastThreadGuard.checkBroadcastThread()
        // With no open stream, for example before connect or after it returned early, the frame is
        // dropped silently.
        stream?.apply {
            MossLog.verboseFormat(TAG, "Send frame %s.", frame.describe())
            try {
                this.onNext(frame)
            } catch (e: IllegalStateException) {
                MossLog.errorFormat(TAG, "Send frame %s exception %s.", frame.describe(), e)
            }
        }
    }

    /**
     * Acknowledges the frame if it carries an ack id.
     *
     * @param frame
     */
    private fun ackIfRequired(frame: BroadcastFrame) {
        MossBroadcastThreadGuard.checkBroadcastThread()

        // A null ack id means the frame asked for no acknowledgement.
        val ackId = BroadcastFrames2.ackId(frame)

        if (ackId != null) {
            MossLog.verboseFormat(TAG, "Ack this frame as required.")
            sendFrame(
                BroadcastFrames2.buildAckFrame(
                    ackId,
                    frame.options.ackOrigin, frame.targetPath
                )
            )
            listener.onAcked(frame.targetPath, ackId)
        }
    }

    private fun connect(guid: String, userCode: String) {
        MossBroadcastThreadGuard.checkBroadcastThread()

        val monitor = ConnectivityMonitor.getInstance()
        // Returns with no error callback and no retry, leaving any earlier stream reference in
        // place.
        if (!monitor.isNetworkActive) {
            MossLog.warnFormat(TAG, "No activated network available for the time being.")
            return
        }

        try {
            // Replaces the stream field; the previous stream is not completed here.
            stream = BroadcastTunnelClient.openBroadcastTunnel(observer, userCode)
        } catch (e: NetworkException) {
            MossLog.errorFormat(TAG, "Create tunnel exception %s.", e)
            onError(e)
            return
        }

        // Sent at once on the new stream; the server's reply comes back through the observer and
        // is routed to onAuth.
        sendFrame(BroadcastFrames2.buildAuthFrame(guid, userCode, getNextStream()))
    }

    private fun completeStream() {
        MossBroadcastThreadGuard.checkBroadcastThread()
        stream?.onCompleted()
    }

    private fun onStreamCompleted() {
        MossBroadcastThreadGuard.checkBroadcastThread()
        MossLog.errorFormat(TAG, "Handle server stream completed.")
    }

    // Dispatches a received frame by its target path
    private fun dispatchFrame(frame: BroadcastFrame?) {
        // Make sure you are in a broadcast thread
        MossBroadcastThreadGuard.checkBroadcastThread()

        frame?.let {
            MossLog.verboseFormat(TAG, "Receive frame %s.", frame.describe())
            // Recording and acking happen before routing, so frames that their handler ignores are
            // still persisted and acked.
            recordFrame(it)
            ackIfRequired(frame)

            val targetPath = frame.targetPath
            // Any target path other than the five fixed ones is treated as an application push.
            when (targetPath) {
                authPath -> onAuth(frame)
                subscribePath -> onSequenceReply(frame)
                unsubscribePath -> onSubscribeReply(frame)
                messageAckPath -> onPing(frame)
                heartbeatPath -> onServerClose(frame)
                else -> onMessage(frame)
            }
        }
    }

    private fun onPing(frame: BroadcastFrame) {
        MossBroadcastThreadGuard.checkBroadcastThread()
    }

    private fun onAuth(frame: BroadcastFrame) {
        MossBroadcastThreadGuard.checkBroadcastThread()

        val status = with(BroadcastFrames2) { frame.getStatus() }
        if (with(BroadcastFrames2) { status.success() }) {
            setActive(true)
            // The heartbeat is restarted only after a successful auth, never on auth failure.
            heartbeat.restartHeartbeat()
            listener.onAuthenticated()
        } else {
            listener.onAuthError(status)
        }
    }

    private fun onServerClose(frame: BroadcastFrame) {
        MossBroadcastThreadGuard.checkBroadcastThread()
        listener.onServerClosed()
        // Clears the heartbeat's retry count after the listener has been told.
        heartbeat.resetRetries()
    }

    private fun onSequenceReply(frame: BroadcastFrame) {
        MossBroadcastThreadGuard.checkBroadcastThread()

        // The listener is called only when the lookup yields a path, and it gets that stored path
        // rather than frame.targetPath.
        val path = pendingPaths.getAndRemove(frame.options.sequence)
        if (path != null) {
            val status = with(BroadcastFrames2) { frame.getStatus() }
            if (with(BroadcastFrames2) { status.success() }) {
                listener.onReply(path)
            } else {
                listener.onReplyError(path, status)
            }
        }
    }

    private fun onMessage(frame: BroadcastFrame) {
        MossBroadcastThreadGuard.checkBroadcastThread()

        val status = with(BroadcastFrames2) { frame.getStatus() }
        if (with(BroadcastFrames2) { status.success() }) {
            listener.onPush(frame.targetPath, frame.body)
        } else {
            listener.onFrameError(frame.targetPath, status)
        }
    }

    private fun onSubscribeReply(frame: BroadcastFrame) {
        MossBroadcastThreadGuard.checkBroadcastThread()
        // Drops the pending entry, but unlike onSequenceReply it reports the frame's own target
        // path.
        pendingPaths.remove(frame.options.sequence)

        val status = with(BroadcastFrames2) { frame.getStatus() }
        if (with(BroadcastFrames2) { status.success() }) {
            listener.onSubscribed(frame.targetPath)
        } else {
            listener.onSubscribeError(frame.targetPath, status)
        }
    }

    inner class FrameObserver : StreamObserver<BroadcastFrame> {

        @AnyThread
        override fun onNext(value: BroadcastFrame?) {
            // gRPC may call this from any thread, so the frame is posted; the looper runs posts in
            // order, so frames are handled in arrival order.
            handler.post { runGuarded { dispatchFrame(value) } }
        }

        @AnyThread
        override fun onCompleted() {
            handler.post { runGuarded { onStreamCompleted() } }
        }

        @AnyThread
        override fun onError(t: Throwable?) {
            // The flag is cleared at once on the calling thread, before the queued error handling
            // runs.
            setActive(false)
            // Drops every queued task, including pending sends, scheduled registers and any
            // heartbeat work on this handler.
            handler.removeCallbacksAndMessages(null)
            handler.post {
                runGuarded { this@BroadcastReactor.onError(t) }
            }
        }
    }

    @AnyThread
    fun connectDelayed(guid: String, delay: Long, connectionId: String) {
        setActive(false)
        handler.removeCallbacksAndMessages(null)
        // For example, a delay of 5000 drops all queued work and opens the tunnel 5 s later;
        // connectionId is passed to connect as userCode.
        handler.postDelayed({ connect(guid, connectionId) }, delay)
    }

    @AnyThread
    fun reconnectDelayed(guid: String, delay: Long, connectionId: String) {
        setActive(false)
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ connect(guid, connectionId) }, delay)
    }

    @AnyThread
    fun connectNow(guid: String, connectionId: String) {
        setActive(false)
        handler.removeCallbacksAndMessages(null)
        // Same as the delayed variants, but connect runs as soon as the queue reaches it.
        handler.post { connect(guid, connectionId) }
    }

    @AnyThread
    fun disconnect() {
        setActive(false)
        handler.removeCallbacksAndMessages(null)
        handler.post {
            // Completes the client side of the stream; the stream field keeps its reference.
            runGuarded { this@BroadcastReactor.completeStream() }
        }
    }

    @AnyThread
    fun scheduleUnregister(targetPath: String, delay: Long = 0) {
        handler.postDelayed({
            val frame = BroadcastFrames2.buildUnsubscribeFrame(targetPath)
            // The path is stored under the frame's sequence before sending, so the reply can be
            // matched back to it.
            pendingPaths.put(frame.options.sequence, targetPath)
            sendFrame(frame)
        }, delay)
    }

    @AnyThread
    fun setActive(value: Boolean) {
        active.set(value)
    }

    @AnyThread
    fun isActive(): Boolean {
        return active.get()
    }

    @AnyThread
    fun scheduleRegister(targetPath: String, delay: Long = 0L) {
        handler.postDelayed({
            val frame = BroadcastFrames2.buildSubscribeFrame(targetPath)
            // Runs on the handler thread, the only thread that touches pendingPaths, which is not
            // synchronized.
            pendingPaths.put(frame.options.sequence, targetPath)
            sendFrame(frame)
        }, delay)
    }

    @AnyThread
    fun <ReqT : GeneratedMessageLite<*, *>> scheduleRequest(
        targetPath: String,
        request: ReqT,
        delay: Long = 0L
    ) {
        handler.postDelayed({
            // No pending entry is stored, so the reply is handled purely by its target path.
            val frame = BroadcastFrames2.buildRequestFrame(targetPath, request)
            sendFrame(frame)
        }, delay)
    }

    fun onError(error: Throwable?) {
        // Public but asserts the broadcast thread, so callers on other threads must post this call
        // to the handler.
        MossBroadcastThreadGuard.checkBroadcastThread()
        MossLog.errorFormat(TAG, "Handle error %s.", error?.details() ?: "")
        listener.onError(error)
    }

    fun start() {
        MossBroadcastThreadGuard.checkBroadcastThread()
        // Writes one heartbeat frame and then reports the start; like onError it must run on the
        // broadcast thread.
        sendFrame(BroadcastFrames2.buildHeartbeatFrame())
        listener.onStarted()
    }

    companion object {

        private const val TAG = "moss.brdcst.reactor"
    }
}
