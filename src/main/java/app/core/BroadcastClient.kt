package app.core

import androidx.annotation.AnyThread
import com.fenrafen.bilibili.rpc.Status
import com.bilibili.lib.moss.api.BusinessException
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.NetworkException
import com.bilibili.lib.moss.internal.stream.internal.traffic.TrafficBackoffs
import com.bilibili.lib.moss.utils.MossAppInfo
import com.google.protobuf.Any
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.min
import kotlin.math.pow

/**
 * The app's one broadcast connection. The tunnel opens with the first stream or request; once it
 * is authenticated every open path is subscribed and the requests of the server streams are sent
 * (again after each reconnect), as are the messages sent up a stream meanwhile. The pushes of a path go to the handler that opened it, and the
 * connection's events go to [reporter]. A tunnel lost to an error is reopened after the retry
 * back-off (grpc.broadcast_retry), until its attempts are spent.
 */
class BroadcastClient(private val reporter: BroadcastEventReporter) : BroadcastReactor.Listener() {

    private class Target(val deliver: (Any?) -> Unit, val handler: MossResponseHandler<*>?)

    private val targets = ConcurrentHashMap<String, Target>()
    private val requests = ConcurrentHashMap<String, GeneratedMessageLite<*, *>>()
    private val pending = ConcurrentLinkedQueue<Pair<String, GeneratedMessageLite<*, *>>>()
    private val reactor = BroadcastReactor(this)
    private val retryBackoff by lazy { TrafficBackoffs.retryBackoff() }

    @Volatile
    private var opened = false
    private var retries = 0

    private fun <RespT> target(method: MethodDescriptor<*, RespT>, handler: MossResponseHandler<in RespT>?) =
        Target({ content ->
            // A push that doesn't parse as the method's reply is dropped with a log line.
            try {
                handler?.onNext(content?.let { method.parseResponse(it.value.newInput()) })
            } catch (e: RuntimeException) {
                MossLog.errorFormat(TAG, "Parse push of %s failed %s.", method.fullMethodName, e.message)
            }
        }, handler)

    @AnyThread
    fun setForeground(foreground: Boolean) {
        if (foreground) reporter.onAppVisible() else reporter.onAppInvisible()
    }

    @AnyThread
    fun <ReqT, RespT> open(method: MethodDescriptor<ReqT, RespT>, handler: MossResponseHandler<in RespT>?) {
        val path = buildPath(method.fullMethodName)
        targets[path] = target(method, handler)
        reporter.onReg(path)
        if (reactor.isActive()) reactor.scheduleRegister(path) else openTunnel()
    }

    @AnyThread
    fun <ReqT : GeneratedMessageLite<*, *>, RespT> publish(
        method: MethodDescriptor<ReqT, RespT>,
        request: ReqT,
        handler: MossResponseHandler<in RespT>?,
    ) {
        // A server stream: its method's path is subscribed and the request sent on it; the
        // pushes that answer come on that path.
        open(method, handler)
        val path = buildPath(method.fullMethodName)
        requests[path] = request
        if (reactor.isActive()) reactor.scheduleRequest(path, request)
    }

    /** Sends a message up the open stream of [targetPath]. */
    @AnyThread
    fun dispatch(targetPath: String, message: GeneratedMessageLite<*, *>) {
        if (reactor.isActive()) reactor.scheduleRequest(targetPath, message) else pending.add(targetPath to message)
    }

    @AnyThread
    fun cancel(targetPath: String) {
        requests.remove(targetPath)
        targets.remove(targetPath) ?: return
        reporter.onUnregister(targetPath)
        if (reactor.isActive()) reactor.scheduleUnregister(targetPath)
    }

    @AnyThread
    fun disconnect() {
        if (!opened) return
        opened = false
        reactor.disconnect()
        reporter.onStop()
    }

    @Synchronized
    private fun openTunnel() {
        if (opened) return
        opened = true
        retries = 0
        reporter.onStart()
        reactor.connectNow(MossAppInfo.getBuvid(), reporter.getTraceId())
    }

    override fun onAuthenticated() {
        retries = 0
        reporter.onValid()
        targets.keys.forEach { reactor.scheduleRegister(it) }
        requests.forEach { (path, request) -> reactor.scheduleRequest(path, request) }
        while (true) {
            val (path, request) = pending.poll() ?: break
            reactor.scheduleRequest(path, request)
        }
    }

    override fun onStarted() {}

    override fun onServerClosed() {
        reporter.onHeartbeatResp()
    }

    override fun onPush(path: String, content: Any?) {
        reporter.onNextResp(path)
        targets[path]?.deliver?.invoke(content)
    }

    override fun onCodeChanged(code: Int) {}

    override fun onError(error: Throwable?) {
        reporter.onInvalid(error)
        val exception = error as? MossException ?: NetworkException(error?.message, error ?: Exception("broadcast tunnel lost"))
        if (!opened) return
        if (retries >= retryBackoff.maxTimes) {
            opened = false
            targets.values.forEach { it.handler?.onError(exception) }
            return
        }
        val delay = min(retryBackoff.maxDelay, (retryBackoff.initialDelay * retryBackoff.factor.toDouble().pow(retries)).toLong())
        retries++
        reporter.onRetry(pending.size.toLong())
        reactor.reconnectDelayed(MossAppInfo.getBuvid(), delay, reporter.getTraceId())
    }

    override fun onFrameError(path: String, status: Status) {
        targets[path]?.handler?.onError(BusinessException(status.code, status.message))
    }

    override fun onReply(path: String) {
        reporter.onRegSuccess(path)
        targets[path]?.handler?.onValid()
    }

    override fun onReplyError(path: String, status: Status) {
        reporter.onRegFailed(path, status)
        targets.remove(path)?.handler?.onError(BusinessException(status.code, status.message))
    }

    override fun onSubscribed(path: String) {
        reporter.onUnregSuccess(path)
    }

    override fun onSubscribeError(path: String, status: Status) {
        reporter.onUnregFailed(path, status)
    }

    override fun onAcked(path: String, ackId: Long) {
        reporter.onAck(path, ackId)
    }

    override fun onAuthError(status: Status) {
        reporter.onAuthFailed(status)
        targets.values.forEach { it.handler?.onError(BusinessException(status.code, status.message)) }
    }

    override fun onHeartbeatLost(count: Int) {
        reporter.onHeartbeatLost(count)
    }

    companion object {
        private const val TAG = "moss.brdcst.client"
    }
}
