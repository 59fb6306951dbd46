/*
 * Keeps one long-lived socket connection to a list of server nodes on a dedicated reactor thread,
 * and offers a thread-safe API for subscribing to operation codes and sending messages. Public
 * calls such as send and subscribeOperations only check their input and push (message, weak
 * callback) pairs onto a bounded deque. The reactor thread drains that deque, assigns sequence
 * numbers, writes to the socket, reads replies and matches them back to callbacks by sequence. A
 * read-write lock guards the started/shutdown flags and the reactor reference, while the handler
 * SparseArray is guarded by synchronizing on itself. start must come before any send or subscribe
 * call, network changes restart the reactor, shutdown tears it all down, and every listener event
 * is posted to config.executor.
 */
package app.core

import android.text.TextUtils
import android.util.SparseArray
import androidx.annotation.AnyThread
import androidx.annotation.GuardedBy
import com.bilibili.base.connectivity.ConnectivityMonitor
import java.io.IOException
import java.io.InterruptedIOException
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.ConnectException
import java.net.SocketAddress
import java.net.SocketTimeoutException
import java.net.URLDecoder
import java.util.LinkedHashMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import tv.danmaku.android.log.BLog

/**
 * config supplies the callback executor, timeouts, the decode flag and the auth fields;
 * nodesRepository supplies node lists and the retry policy that decides whether the reactor tries
 * again after every node fails.
 */
class BbcClient(private val config: ReportSettings, private val nodesRepository: NodeListRepository) {
    private val writeLock: Lock
    private val readLock: Lock

    init {
        // Both locks come from one ReentrantReadWriteLock, so flag reads in isConnected,
        // checkStarted and the network listener can run together, while start, shutdown and
        // reactor swaps hold the exclusive write side.
        val reentrantLock = ReentrantReadWriteLock()
        readLock = reentrantLock.readLock()
        writeLock = reentrantLock.writeLock()
    }
    /**
     * Maps operation code to listener. It is guarded by synchronizing on the array itself, because
     * the reactor thread reads it while dispatching and newAuthMessage builds the accepts list
     * from it.
     */
    private val handlers = SparseArray<MessageListener>()
    /**
     * Bounded outbox between caller threads and the reactor, with its capacity taken from
     * config.connectTimeout. Callbacks are held weakly, so a callback the caller no longer
     * references gets no reply.
     */
    private val pendingQueue: LinkedBlockingDeque<Pair<BbcMessage, WeakReference<BbcCallback>>> = LinkedBlockingDeque(config.connectTimeout)
    /**
     * Shared counter starting at 1; every outgoing message, auth and heartbeats included, uses one
     * number, and the reactor uses it as the key to match replies.
     */
    private val sequence = AtomicInteger(1)

    @GuardedBy("w")
    private var reactor: ReactorThread? = null

    @GuardedBy("w")
    @Volatile
    private var started = false

    @GuardedBy("w")
    @Volatile
    private var shutdown = false
    private val networkListener: ConnectivityMonitor.OnNetworkChangedListener = object : ConnectivityMonitor.OnNetworkChangedListener {
        public override fun onChanged(type: Int) {
            // While the client is started, any network change stops the current reactor and,
            // unless the type is 3, starts a new one. The read-lock check skips the write lock
            // when the client is idle.
            var started = false
            readLock.lock()
            try {
                started = this@BbcClient.started
            } finally {
                readLock.unlock()
            }
            if (started) {
                writeLock.lock()
                try {
                    stopReactor()
                    // 3: 无网络
                    if (type != 3) {
                        // true makes the new reactor report onStatusChanged(true) once its auth
                        // reply succeeds.
                        startReactor(true)
                    }
                } finally {
                    writeLock.unlock()
                }
            }
        }
    }

    /**
     * The shown code posts every callback through config.executor, so none of them runs on the
     * reactor thread itself.
     */
    abstract class ClientListener {
        /**
         * 开始请求弹幕连接
         */
        abstract fun onStart(client: BbcClient)

        /**
         * 开始连接某个节点
         */
        abstract fun onNodeConnecting(node: Node)

        /**
         * 成功连接某个节点
         */
        abstract fun onNodeConnected(node: Node)

        /**
         * 无法连接某个节点
         */
        abstract fun onNodeFailed(node: Node, t: Throwable?)

        /**
         * 错误
         */
        abstract fun onError(t: Throwable?)

        /**
         * 获取elb结果
         */
        abstract fun onFetchResult(time: Int, list: NodeList?, t: Throwable?)

        /**
         * 获取elb重试
         */
        abstract fun onFetchRetry(time: Int)

        /**
         * 关闭弹幕连接
         */
        abstract fun onShutdown(client: BbcClient, serverClose: Boolean)

        /**
         * 鉴权成功, 参数表示是否为重连
         */
        abstract fun onStatusChanged(isReconnect: Boolean)

        /**
         * 弹幕服务器拒绝此链接, 无法继续订阅
         */
        abstract fun onRejected(code: Int, msg: String?)

        /**
         * 工作线程起来啦
         */
        abstract fun onThreadStarted()

        /**
         * 工作线程葛屁啦
         */
        abstract fun onDead()
    }

    /**
     * Read only when each posted event runs on the executor, so replacing it also affects events
     * already queued.
     */
    var listener: ClientListener? = null

    /**
     * Serves one run of connection attempts. It fetches nodes, tries each in order, runs the
     * auth/heartbeat/write/read loop on a connected node, and moves to the next node when one
     * fails; after all nodes fail it asks the retry policy. A stopped instance is never restarted,
     * and startReactor builds a new one instead.
     */
    private inner class ReactorThread(private val isReconnect: Boolean) : Thread("bbc-client@" + this@BbcClient.hashCode()) {
        /**
         * Set to true only by the auth reply handler when the code is 0; while it is false,
         * loopMessage sends an auth message each round.
         */
        private var connected = false
        /**
         * Soft-disconnect flag set by diconnect. loopMessage clears it and returns, so
         * connect_nodes closes this connection and tries the next node.
         */
        private var shutdown = false
        /**
         * Hard-stop flag. Once it is true the thread runs its cleanup and exits, and startReactor
         * will replace it.
         */
        val isShutdown = AtomicBoolean(false)
        /**
         * Sequence number to callback, for messages sent and awaiting a reply. Only the reactor
         * thread touches it, so it takes no lock.
         */
        private val handleMessageMap: MutableMap<Int, WeakReference<BbcCallback>> = LinkedHashMap()
        private val handler = ServerMessageHandler()

        // 心跳计时
        private val backoff = object {
            private var tolerance = 0
            private var lastHeartbeat = 0L
            // Until setInterval runs, the interval is 10000 and the tolerance is 0.
            private var interval = 10000

            private fun elapsed(): Long {
                return System.currentTimeMillis() - lastHeartbeat
            }

            private fun remaining(): Long {
                return interval - elapsed()
            }

            // Resets the timer only when it returns true. On the first call lastHeartbeat is 0, so
            // elapsed is huge and the call always fires.
            fun checkHeartbeat(): Boolean {
                if (remaining() <= tolerance) {
                    lastHeartbeat = System.currentTimeMillis()
                    return true
                }
                return false
            }

            // Lets readLoop and writeQueuedMessages keep looping while remaining plus tolerance
            // exceeds timeout and no stop is flagged. With interval 30000, tolerance 3000 and
            // timeout 3000: at 29000 ms elapsed, 1000+3000 > 3000 holds; at 30500 ms, -500+3000 =
            // 2500 fails.
            fun hasTimeLeft(timeout: Int): Boolean {
                return !isShutdown.get() && remaining() + tolerance > timeout
            }

            fun setInterval(interval: Int) {
                this.interval = interval
                tolerance = interval / 10
            }
        }

        fun isConnected(): Boolean {
            return connected
        }

        fun diconnect() {
            shutdown = true
            connected = false
        }

        /**
         * Flags the stop and interrupts, so blocked sleeps and deque polls throw
         * InterruptedException; socket reads end at their timeout and then reach checkInterrupted.
         */
        fun shutdown() {
            isShutdown.compareAndSet(false, true)
            interrupt()
        }

        @Throws(InterruptedException::class)
        private fun checkInterrupted() {
            // Thread.interrupted() also clears the interrupt flag, so after this the exception
            // carries the interrupt.
            if (isShutdown.get() || Thread.interrupted()) {
                throw InterruptedException("shutdown")
            }
        }

        @Throws(IOException::class, InterruptedException::class)
        private fun connect_nodes(list: NodeList) {
            for (node in list) {
                checkInterrupted()
                // Without an active network the loop aborts with ConnectException instead of
                // working through every node; run catches it as a general exception and the thread
                // dies.
                if (!ConnectivityMonitor.getInstance().isNetworkActive()) {
                    BLog.w(TAG, "no network, break")
                    throw ConnectException("no network")
                }
                val connection = try {
                    config.executor.execute { listener?.onNodeConnecting(node) }
                    openConnection(NodeAddressProvider.addressOf(node))
                } catch (e1: IOException) {
                    BLog.w(TAG, "try connect to next one", e1)
                    config.executor.execute { listener?.onNodeFailed(node, e1) }
                    continue
                } catch (t: Throwable) {
                    BLog.w(TAG, "unexpected error", t)
                    config.executor.execute { listener?.onNodeFailed(node, t) }
                    continue
                }
                try {
                    // Every node starts unauthenticated, so loopMessage sends auth first.
                    connected = false
                    if (connection.isConnected) {
                        config.executor.execute { listener?.onNodeConnected(node) }
                        // The node heartbeat is given in seconds, and the timer works in
                        // milliseconds.
                        backoff.setInterval(node.heartbeat * 1000)
                        BLog.ifmt(TAG, "connected to %s, local = %s", connection.remote,
                                connection.localAddress)
                        loopMessage(connection)
                    } else {
                        BLog.w(TAG, "not finish connect to " + connection.remote + ", local = " + connection.localAddress)
                    }
                } catch (t: DanmakuException) {
                    config.executor.execute { listener?.onError(t) }
                } catch (e1: InterruptedIOException) {
                    config.executor.execute { listener?.onError(e1) }
                } catch (e1: IOException) {
                    BLog.w(TAG, "loop message error, try next node", e1)
                    config.executor.execute { listener?.onError(e1) }
                } catch (t: Exception) {
                    // Any other Exception, including InterruptedException from shutdown, is
                    // reported and rethrown, which ends node iteration; the three cases above only
                    // report the error and go on to the next node.
                    config.executor.execute { listener?.onError(t) }
                    throw t
                } finally {
                    connection.close()
                }
            }
        }

        @Throws(UnsupportedEncodingException::class, JSONException::class)
        private fun handleAck(message: IncomingMessage) {
            val header = message.header
            if (header.version < 2) {
                return
            }
            if (header !is NamedRecordHeader) {
                return
            }
            val name = header.name
            if (TextUtils.isEmpty(name)) {
                return
            }
            val headers = URLDecoder.decode(name, "utf-8")
            val ack = tv.danmaku.android.util.c.a(headers, "ack-req")
            if (TextUtils.isEmpty(ack)) {
                return
            }
            if ("true".endsWith(ack, ignoreCase = true)) {
                val msgid = tv.danmaku.android.util.c.a(headers, "msg-id")
                enqueue(newAckMessage(msgid ?: ""), null)
            }
        }

        @Throws(InterruptedException::class)
        private fun fetchNodes(time: Int): NodeList? {
            try {
                config.executor.execute { listener?.onFetchRetry(time) }
                val nodes = nodesRepository.fetch()
                if (!nodes.isEmpty()) {
                    config.executor.execute { listener?.onFetchResult(time, nodes, null) }
                    return nodes
                }
                BLog.w(TAG, "Empty nodes, need retry to fetch")
            } catch (e: InterruptedException) {
                throw e
            } catch (tag: Throwable) {
                BLog.w(TAG, "Error on fetching", tag)
                config.executor.execute { listener?.onFetchResult(time, null, tag) }
            }
            return null
        }

        @Throws(Exception::class)
        private fun dispatch_reply_message(message: IncomingMessage, handleReply: Boolean, callback: ExecutorCallback?) {
            val op = message.header.op
            handleAck(message)
            val codec = getCodec(message.header.contentType)
            try {
                val reply = codec.decode(message)
                callback?.onReply(Reply(reply))

                checkInterrupted()
                val handler: MessageListener?
                if (threeDigitRange.contains(op)) {
                    handler = this.handler
                } else {
                    handler = synchronized(handlers) { handlers.get(op) }
                }
                if (handleReply && callback == null && handler == null) {
                    BLog.w(TAG, "Unhandled server reply message " + reply)
                }
                if (handler?.let { it.onMessage(reply) } == false) {
                    BLog.w(TAG, "Unhandled server message op=" + op + " handle=" + handler)
                }
            } catch (e: InterruptedException) {
                throw e
            } catch (t: Exception) {
                throw t
            }
        }

        @Throws(IOException::class)
        private fun openConnection(address: SocketAddress): BbcConnection {
            val connection = BbcConnection(address)
            connection.connect(config.readTimeout)
            return connection
        }

        @Throws(IOException::class, InterruptedException::class, DanmakuException::class)
        private fun readLoop(connection: BbcConnection) {
            val check = {!pendingQueue.isEmpty()}
            do {
                val message: IncomingMessage

                message = try {
                    connection.receive(3000)
                } catch (e: SocketTimeoutException) {
                    checkInterrupted()
                    val result = check()
                    if (result) {
                        return
                    } else {
                        continue
                    }
                }

                checkInterrupted()
                val seq = message.header.sequence
                // containsKey is read before remove, because the entry's weak callback may already
                // be collected even though the message is a tracked reply.
                val handleReply = handleMessageMap.containsKey(seq)
                val callback = handleMessageMap.remove(seq)
                val ackCallback = callback?.get()?.let {wrapCallbackFor(it)}

                // IO failures, interruption and StorageException fail the callback and are
                // rethrown after the message is consumed, which ends this connection. Any other
                // error only fails that one callback, and reading goes on.
                var pending: Throwable? = null
                try {
                    // Bodies of 1 shl 21 = 2097152 bytes or more are not decoded: the waiting
                    // callback gets UnsupportedOperationException and no listener sees the
                    // message.
                    if (message.header.contentLength >= (1 shl 21)) {
                        ackCallback?.onReply(Reply(null, UnsupportedOperationException("Server message exceed size limit: " + message.header)))
                    } else {
                        dispatch_reply_message(message, handleReply, ackCallback)
                    }
                } catch (e: IOException) {
                    ackCallback?.onReply(Reply(null, e))
                    pending = e
                } catch (e: InterruptedException) {
                    ackCallback?.onReply(Reply(null, e))
                    pending = e
                } catch (e: StorageException) {
                    ackCallback?.onReply(Reply(null, e))
                    pending = e
                } catch (t: Throwable) {
                    BLog.e(TAG, "error occurred on handle message", t)
                    ackCallback?.onReply(Reply(null, t))
                } finally {
                    message.consumeSafely()
                }
                if (pending != null) {
                    throw pending
                }
                val result = check()
                if (result) {
                    return
                } else {
                    // Brief pause between messages when nothing is queued; the loop condition then
                    // checks the heartbeat window again.
                    Thread.sleep(200)
                }
            } while (backoff.hasTimeLeft(3000))
        }

        private fun failPending(t: Throwable?) {
            // Fails every tracked callback that is still reachable with t, or with a
            // ConnectException when t is null, then clears the map; callbacks already collected
            // are skipped.
            val reply = Reply(null, t ?: ConnectException("cannot connect to server"))
            handleMessageMap.asSequence().map { it.value.get() }
                    .forEach { if (it != null) wrapCallbackFor(it).onReply(reply) }
            handleMessageMap.clear()
        }

        @Throws(IOException::class)
        private fun sendMessage(connection: BbcConnection, message: BbcMessage): Int {
            val seq = sequence.getAndIncrement()
            val outgoing =  BbcCodec.buildMessage(seq, message)
            try {
                // 过大的消息不发送
                if (outgoing.header.contentLength >= 1 shl 20) {
                    BLog.e(TAG, "too large message $message to send, it will be drop")
                } else {
                    connection.send(outgoing, 6000)
                }
            } finally {
                outgoing.body.close()
            }
            return seq
        }

        @Throws(InterruptedException::class, IOException::class)
        private fun writeQueuedMessages(connection: BbcConnection) {
            do {
                checkInterrupted()
                // 不拿出来没法重试啊↖(^ω^)↗
                val peek = pendingQueue.pollFirst(100, TimeUnit.MILLISECONDS) ?: return
                try {
                    val seq = sendMessage(connection, peek.first)
                    handleMessageMap.put(seq, peek.second)
                } catch (e: IOException) {
                    // After a failed send the message goes back to the front, so the next node
                    // sends it first, unless the thread is stopping; the error still ends this
                    // connection.
                    if (!isShutdown.get()) {
                        pendingQueue.addFirst(peek)
                    }
                    throw e
                }
            } while (backoff.hasTimeLeft(6000))
        }

        @Throws(IOException::class, InterruptedException::class, DanmakuException::class)
        fun loopMessage(connection: BbcConnection) {
            var retryTime = 0
            while (true) {
                checkInterrupted()
                // A soft disconnect is cleared here so the next node starts fresh; the normal
                // return makes connect_nodes close this connection.
                if (shutdown) {
                    shutdown = false
                    return
                }
                if (!connected) {
                    sendMessage(connection, newAuthMessage())
                    // 同时刷新心跳计时
                    backoff.checkHeartbeat()
                } else {
                    // 检查是否要发送心跳包~
                    if (backoff.checkHeartbeat()) {
                        BLog.i(TAG, "heart beat.")
                        sendMessage(connection, newHeartbeatMessage())
                    }
                    checkInterrupted()
                    writeQueuedMessages(connection)
                }
                checkInterrupted()
                readLoop(connection)
                // 没有等待回复的消息时继续循环
                if (handleMessageMap.isEmpty()) {
                    continue
                }
                if (++retryTime < 3) {
                    continue
                }
                val throwable = BbcException("timeout")
                failPending(throwable)
                throw throwable
            }
        }

        /**
         * Fetches nodes, tries them all, then asks the repository's policy whether and how long to
         * wait before fetching again. The loop repeats only through continue after the delay.
         * Interruption, used-up retries and other exceptions all fall through to the cleanup
         * below, which flags the stop, fails pending callbacks with the cause and posts onDead.
         */
        override fun run() {
            config.executor.execute { listener?.onThreadStarted() }
            var retry = 0
            while (true) {
                var t: Exception? = null
                try {
                    // If a stop was flagged before this pass, control goes straight to the cleanup
                    // with no cause, so pending callbacks get the default ConnectException.
                    if (!isShutdown.get()) {
                        // Counts fetch attempts from 1; listeners see it as time.
                        retry++
                        val list = fetchNodes(retry)
                        BLog.ifmt(TAG, "fetched node list: %s", list)
                        if (list != null) {
                            connect_nodes(list)
                        }
                        checkInterrupted()
                        val retryPolicy = nodesRepository.policy
                        if (!retryPolicy.canRetry()) {
                            BLog.w(TAG, "Abort retry again! shutdown...")
                            throw DownloadFailure("no more chance to retry connect")
                        }
                        val nextDelay = retryPolicy.nextDelay()
                        BLog.i(TAG, "retry fetch... and wait $nextDelay ms")
                        Thread.sleep(nextDelay)
                        continue
                    }
                } catch (e: InterruptedException) {
                    t = e
                    if (!isShutdown.get() && !isInterrupted) {
                        BLog.e(TAG, "Unexpected interrupt!!! Something went wrong!", t)
                    }
                } catch (e: DownloadFailure) {
                    t = e
                } catch (e: Exception) {
                    t = e
                    BLog.e(TAG, "Uncaught exception! shutdown=" + isShutdown.get(), t)
                }

                connected = false
                isShutdown.compareAndSet(false, true)
                failPending(t)
                BLog.i(TAG, toString() + " all task done, going to die.")
                config.executor.execute { listener?.onDead() }
                return
            }
        }

        override fun toString(): String {
            return "ReactorThread-" + id + "@" + hashCode()
        }

        /**
         * Handles the client's own control replies and always reports the message as handled. An
         * auth reply whose code is not 0 (a missing code reads as -1) clears connected, posts
         * onRejected and throws StorageException, which readLoop rethrows so the connection ends.
         */
        private inner class ServerMessageHandler : MessageListener {
            @Throws(StorageException::class)
            public override fun onMessage(message: BbcMessage): Boolean {
                when (message.op) {
                    // 鉴权回复
                    8 -> {
                        val reply = message as? JsonOpMessage
                        if (reply != null) {
                            val code = reply.body.optInt("code", -1)
                            if (code != 0) {
                                connected = false
                                config.executor.execute { listener?.onRejected(code, reply.body.optString("message")) }
                                // 没法订阅, 你退了吧~
                                throw StorageException()
                            }
                            connected = true
                            val protoVersion = reply.body.optInt("version", 1)
                            // The protocol version from the auth reply, 1 if absent, is stored
                            // through BbcCodec rather than on this reactor.
                            BbcCodec.setProtocolVersion(protoVersion.toShort())
                            config.executor.execute { listener?.onStatusChanged(isReconnect) }
                        }
                    }

                    3 -> {
                        BLog.dfmt(TAG, "received heartbeat reply: '%s'", message)
                    }

                    15 -> {
                        BLog.dfmt(TAG, "register reply msg='%s'", message)
                    }

                    17 -> {
                        BLog.dfmt(TAG, "unregister reply msg='%s'", message)
                    }

                    13 -> {
                        BLog.dfmt(TAG, "change room reply msg='%s'", message)
                    }

                    6 -> {
                        BLog.i(TAG, "received force disconnect message. client will suicide")
                        // The server asked to close, so the whole client shuts down from the
                        // reactor thread. stopReactor interrupts this same thread, and the loop
                        // ends at its next interruption check.
                        this@BbcClient.shutdown(true)
                    }
                }
                return true
            }
        }
    }

    // 按报文内容类型选择解码器
    private fun getCodec(type: Byte): PayloadDecoder<BbcMessage> {
        // Type 0 uses CompressedMessageCodec only when config.enabled is set and MessageDecoder
        // otherwise, type 1 always uses MessageDecoder, and any other type uses MessageMapper.
        if (type == 0.toByte()) {
            return if (config.enabled) CompressedMessageCodec else MessageDecoder
        } else if (type == 1.toByte()) {
            return MessageDecoder
        }
        return MessageMapper
    }

    @AnyThread
    @JvmOverloads
    fun shutdown(serverClose: Boolean = false) {
        // The read-lock fast path makes repeated calls return early. A client that was never
        // started still runs the teardown once, because shutdown starts out false.
        readLock.lock()
        try {
            if (shutdown && !started) {
                return
            }
        } finally {
            readLock.unlock()
        }
        writeLock.lock()
        try {
            // The flags flip before the reactor stops, under the write lock, so isConnected reads
            // false and the network listener, which checks started, will not start a new reactor.
            shutdown = true
            started = false
            stopReactor()
            // With the subscriptions cleared, a later auth would send an empty accepts list.
            synchronized(handlers) { handlers.clear() }
            ConnectivityMonitor.getInstance().unregister(networkListener)
            config.executor.execute { listener?.onShutdown(this@BbcClient, serverClose) }
        } finally {
            writeLock.unlock()
        }
    }

    @AnyThread
    fun start() {
        readLock.lock()
        try {
            if (started) {
                return
            }
        } finally {
            readLock.unlock()
        }
        writeLock.lock()
        try {
            started = true
            // With no active network no reactor starts here; the listener registered below starts
            // one on the next change whose type is not 3.
            if (ConnectivityMonitor.getInstance().isNetworkActive()) {
                startReactor(false)
            } else {
                BLog.w(TAG, "no activated network! wait...")
            }
            ConnectivityMonitor.getInstance().register(networkListener)
            config.executor.execute { listener?.onStart(this@BbcClient) }
        } finally {
            writeLock.unlock()
        }
    }

    fun newAuthMessage(): BbcMessage {
        // Built again for each auth round on the reactor thread. config.reset() runs first, and
        // accepts lists the ops currently subscribed within fourDigitRange.
        config.reset()
        val param = JSONObject()
        param.put("device_id", config.cookie)
        param.put("access_key", config.extra)
        param.put("platform", config.platform)
        param.put("mobi_app", config.baseUrl)
        param.put("build", config.maxRetries)
        param.put("inner_versioncode", config.threadCount)
        param.put("buvid", config.deviceId)
        param.put("accepts", synchronized(handlers) { buildAcceptsArray(handlers) })
        param.put("accept_version", config.tags)

        // Serialized before the removal below, so the message sent still carries access_key and
        // only the logged copy leaves it out.
        val authParams = param.toString()
        // 日志中不输出 access_key
        param.remove("access_key")
        BLog.i(TAG, "auth $param")
        return JsonOpMessage(7, authParams)
    }

    private fun checkOperation(id: Int) {
        // The error message gives fourDigitRange as 1000~9999.
        if (!fourDigitRange.contains(id)) {
            throw IllegalArgumentException("illegal operation $id! should be 1000~9999")
        }
    }

    /**
     * Keys outside fourDigitRange are left out; SparseArray keeps its keys sorted, so the array
     * comes out in ascending order.
     */
    private fun buildAcceptsArray(array: SparseArray<MessageListener>): JSONArray {
        val size = array.size()
        val result = JSONArray()
        for (i in 0 until size) {
            val key = array.keyAt(i)?:0
            if (fourDigitRange.contains(key)) {
                result.put(key)
            }
        }
        return result
    }

    private fun newHeartbeatMessage(): BbcMessage {
        return emptyMessage(2)
    }

    @Throws(JSONException::class)
    fun newAckMessage(msgid: String): BbcMessage {
        val ack = JSONObject()
        ack.put("msg-id", msgid)
        return JsonOpMessage(18, ack.toString())
    }

    @Throws(IllegalStateException::class)
    private fun checkStarted() {
        readLock.lock()
        try {
            if (!started) {
                throw IllegalStateException("not start")
            }
            if (shutdown) {
                throw IllegalStateException("already shutdown")
            }
        } finally {
            readLock.unlock()
        }
    }

    private fun wrapCallbackFor(callback: BbcCallback): ExecutorCallback {
        // Wraps with config.executor unless the callback already is an ExecutorCallback, so it is
        // never wrapped twice.
        return if (callback is ExecutorCallback) callback else ExecutorCallback(config.executor, callback)
    }

    private fun enqueue(message: BbcMessage, callback: BbcCallback?) {
        // Never blocks the caller: when no capacity is left, the message is dropped and the
        // callback, if any, gets RejectedExecutionException at once.
        if (pendingQueue.remainingCapacity() == 0) {
            // queue is full, don't block command
            if (callback != null) {
                val wrapped = wrapCallbackFor(callback)
                wrapped.onReply(Reply(null, RejectedExecutionException("message queue is full")))
            }
        } else {
            pendingQueue.offer(Pair(message, WeakReference(callback)))
        }
    }

    private fun startReactor(isReconnect: Boolean) {
        // Called only while the write lock is held. A live reactor is kept and a stopped one is
        // replaced, since a Thread can be started only once.
        if (reactor == null || reactor!!.isShutdown.get()) {
            reactor = ReactorThread(isReconnect)
            reactor!!.start()
        }
    }

    private fun stopReactor() {
        // Only flags and interrupts the old thread without joining it, so it may still be closing
        // its connection and posting onDead after a new reactor has started.
        if (reactor != null) {
            reactor!!.shutdown()
            reactor = null
        }
    }

    @JvmOverloads
    @Throws(IllegalArgumentException::class)
    fun subscribeOperations(ops: IntArray, handler: MessageListener, callback: BbcCallback? = null) {
        checkStarted()
        if (ops.isEmpty()) {
            return
        }
        for (op in ops) {
            checkOperation(op)
            synchronized(handlers) { handlers.put(op, handler) }
            if (isConnected) {
                val body = JsonOpMessage(14, "operation" to op)
                enqueue(body, callback)
            }
        }
    }

    @JvmOverloads
    @Throws(IllegalArgumentException::class)
    fun send(message: BbcMessage, callback: BbcCallback? = null) {
        // Caller messages need an op in fourDigitRange; the reactor sends them in queue order.
        checkStarted()
        checkOperation(message.op)
        enqueue(message, callback)
    }

    @JvmOverloads
    @Throws(IllegalArgumentException::class)
    fun unsubscribeOperation(op: Int, callback: BbcCallback? = null) {
        checkStarted()
        checkOperation(op)
        // The handler is removed at once, so messages for op stop reaching it before the server
        // replies.
        synchronized(handlers) { handlers.delete(op) }
        if (isConnected) {
            val body = JsonOpMessage(16, "operation" to op)
            enqueue(body, callback)
        }
    }

    @JvmOverloads
    @Throws(IllegalArgumentException::class)
    fun unsubscribeOperations(ops: IntArray, callback: BbcCallback? = null) {
        checkStarted()
        if (ops.isEmpty()) {
            return
        }
        for (op in ops) {
            checkOperation(op)
            synchronized(handlers) { handlers.delete(op) }
            if (isConnected) {
                val body = JsonOpMessage(16, "operation" to op)
                enqueue(body, callback)
            }
        }
    }

    @JvmOverloads
    @Throws(IllegalArgumentException::class)
    fun changeRoom(roomId: String, callback: BbcCallback? = null) {
        checkStarted()
        // When not connected the request is dropped and the callback is never called.
        if (isConnected) {
            val body = JsonOpMessage(12, "room_id" to roomId)
            enqueue(body, callback)
        }
    }

    /**
     * Drops the current connection; the reactor then connects to the next node.
     */
    fun disconnect() {
        reactor?.diconnect()
    }

    @JvmOverloads
    @Throws(IllegalArgumentException::class)
    fun sendHeartbeat(callback: BbcCallback? = null) {
        checkStarted()
        // Queues an extra heartbeat through the outbox, separate from the timer-driven one, so it
        // gets a tracked sequence and callback, and the timer is not reset by it.
        if (isConnected) {
            enqueue(newHeartbeatMessage(), callback)
        }
    }

    val isConnected: Boolean
        get() {
            readLock.lock()
            try {
                // True only after the server has accepted auth on the current reactor; having
                // called start is not enough.
                return started && reactor?.isConnected() ?: false
            } finally {
                readLock.unlock()
            }
        }
    val isShutdown: Boolean
        get() {
            readLock.lock()
            try {
                return shutdown
            } finally {
                readLock.unlock()
            }
        }

    companion object {
        private const val TAG = "BbcClient"
    }

}
