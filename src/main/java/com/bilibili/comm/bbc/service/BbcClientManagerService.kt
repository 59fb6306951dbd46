/*
 * Runs one shared BbcClient in a service and multiplexes it among bound clients, each of which
 * talks to it through a ClientReceiver binder using the WORK_* result codes. Subscribe and
 * unsubscribe requests are recorded in InterestRegistry, which is also the client's
 * MessageListener and forwards each incoming op message to every receiver interested in that op.
 * Outgoing messages get an OpCallbackProxy that returns the reply, tagged with its callback id, to
 * the sender. The client map, the interest registry and the proxy list are mutated on the
 * background handler thread, mostly through posted blocks. InfoEyesCallback reports connection
 * events and re-subscribes every recorded op whenever the client reports it is not shut down.
 */
package com.bilibili.comm.bbc.service

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.util.SparseArray

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread

import app.core.BbcCallback
import app.core.BbcClient
import app.core.BbcException
import app.core.BbcMessage
import app.core.MessageListener
import app.core.Node
import app.core.NodeList
import app.core.Reply

import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.infoeyes.InfoEyesManager

import java.util.LinkedList
import java.util.UUID

import tv.danmaku.android.log.BLog

class BbcClientManagerService : Service() {

    /**
     * Handler on the shared background looper; created lazily on first use, and the thread where
     * the posted updates to clients, proxies and the registry run.
     */
    private val handlerLazy = lazy { Handler(HandlerThreads.getLooper(HandlerThreads.THREAD_BACKGROUND)) }
    /**
     * Maps a client name to the binder returned from onBind; starts with capacity 4, and every
     * write to it happens inside a block posted to the handler.
     */
    private val clients = HashMap<String, DeathAwareReceiver?>(MAX_ROOM_PER_CLIENT)
    private val dispatcherLazy = lazy { InterestRegistry() }
    /**
     * Holds each pending reply proxy until its reply is sent; CallbackLinker adds and removes
     * entries only on the handler thread.
     */
    private val proxies = LinkedList<OpCallbackProxy>()

    /**
     * Set by createBbcClient and cleared both in onDestroy and in the listener's onShutdown, so a
     * shut-down client is dropped.
     */
    private var bbcClient: BbcClient? = null

    @WorkerThread
    private fun subscribeRoom(roomId: String?, client: IResultReceiver?) {
        // A missing room extra arrives here as "", which isBlank rejects, so nothing is sent.
        if (roomId.isNullOrBlank() || client == null) return
        getActiveClient()?.changeRoom(roomId!!)
    }

    @AnyThread
    private fun createCallbackProxy(callbackId: Int, client: IResultReceiver?): OpCallbackProxy {
        // Each proxy gets its own linker, but all linkers write to the same outer proxies list.
        val linker = CallbackLinker()
        // client!! throws if client is null; dispatchMessage only calls this after checking client
        // is non-null.
        val proxy = OpCallbackProxy(callbackId, client!!) { op ->
            linker.unlink(op)
        }
        linker.addCallback(proxy)
        return proxy
    }

    private inner class CallbackLinker {

        fun isOnHandlerThread(): Boolean {
            // Compares loopers by identity to decide whether to touch proxies directly or post the
            // change.
            return Looper.myLooper() === getHandler().looper
        }

        fun addCallback(proxy: OpCallbackProxy) {
            if (isOnHandlerThread()) proxies.add(proxy)
            else getHandler().post { proxies.add(proxy) }
        }

        fun unlink(proxy: OpCallbackProxy) {
            if (isOnHandlerThread()) proxies.remove(proxy)
            else getHandler().post { proxies.remove(proxy) }
        }
    }

    private fun createBbcClient(): BbcClient {
        // Returns the existing client if one is held, so repeated calls never build a second
        // client.
        return bbcClient ?: run {
            val config = BbcClientConfig(applicationContext)
            val nodeRepository = ServerNodeRepository()
            val client = BbcClient(config, nodeRepository)
            // The listener is attached before the client is stored or started, so no status
            // callbacks are missed.
            client.listener = createCallback()
            bbcClient = client
            client
        }
    }

    private fun createCallback(): BbcClient.ClientListener {
        return InfoEyesCallback()
    }

    @WorkerThread
    private fun handleInterestOps(ops: IntArray?, client: IResultReceiver?) {
        if (ops == null || ops.isEmpty() || client == null) return

        // The interest is recorded even with no active client; registerPendingHandlers subscribes
        // it later once the client reports it is running.
        getDispatcher().run {
            addInterest(ops, client)
            getActiveClient()?.subscribeOperations(ops, this@run)
        }
    }

    private fun registerPendingHandlers() {
        BLog.i(TAG, "registerPendingHandlers()")
        // Posted so the registry is read on the handler thread; it re-subscribes every recorded op
        // with the registry as listener.
        getHandler().post {
            try {
                getActiveClient()?.subscribeOperations(getDispatcher().getInterestedOps(), getDispatcher())
            } catch (e: IllegalStateException) {
                BLog.w(TAG, "wtf! BbcClient throws ${e.message} when registerPendingHandlers()")
            }
        }
    }

    @WorkerThread
    private fun dispatchMessage(data: Bundle?, client: IResultReceiver?) {
        if (data == null) return

        getOpMessage(data)?.let {
            // A Bundle without the id yields 0, which equals CALLBACK_ID_INVALID, so the message
            // is sent without a reply callback.
            val callbackId = data.getInt(EXTRA_BBC_CALLBACK_ID)
            val callback = if (callbackId == CALLBACK_ID_INVALID || client == null) {
                null
            } else {
                createCallbackProxy(callbackId, client)
            }
            // When getActiveClient() is null the elvis branch runs and shutdown() replies to the
            // sender with an IllegalStateException instead of leaving it waiting.
            getActiveClient()?.send(it, callback) ?: callback?.shutdown()
        }
    }

    private fun getActiveClient(): BbcClient? {
        // A held client that is already shut down counts as absent, so callers skip it.
        return bbcClient?.takeIf {
            !it.isShutdown
        }
    }

    override fun onCreate() {
        super.onCreate()
        createBbcClient().start()
    }

    override fun onBind(intent: Intent?): IBinder? {
        val clientName = getClientName(intent)
        val clientReceiver = intent?.let { getResultReceiver(it) }

        val client = clientReceiver?.receiver
        BLog.i(TAG, "onBinding client: $clientName, $client")
        // The map entry is written on the handler thread; a second bind with the same name
        // replaces the earlier entry.
        return ClientReceiver(clientName).also {
            it.receiver = client
            getHandler().post {
                clients[clientName] = it
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BLog.i(TAG, "onDestroy()")
        // The client is shut down before the reference is cleared; the posted block then empties
        // the registry and the client map.
        getActiveClient()?.shutdown()
        bbcClient = null
        getHandler().post {
            getDispatcher().clear()
            clients.clear()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        val clientName = getClientName(intent)
        BLog.i(TAG, "onUnbinding client: $clientName")

        getHandler().post {
            // The interests of the unbound client are dropped, and ops no other client wants are
            // unsubscribed.
            clients.remove(clientName)?.receiver?.let { revoke(it) }
        }
        // Returning false means onRebind is not called for later binds.
        return false
    }

    /** Drops a gone client's interests; the ops that no other client wants are unsubscribed. */
    private fun revoke(client: IResultReceiver) {
        // removeClient returns only the ops left with no receiver; ops still shared stay
        // subscribed.
        getDispatcher().removeClient(client).also {
            try {
                getActiveClient()?.unsubscribeOperations(it)
            } catch (e: IllegalStateException) {
                BLog.w(TAG, "wtf! BbcClient throws ${e.message}")
            }
        }
    }

    private inner class ClientReceiver(
        private val clientName: String
    ) : DeathAwareReceiver(getHandler()) {
        override fun binderDied() {
            // The receiver is read before super.binderDied(), so the reference passed to revoke is
            // the one held before that call.
            val deadClient = receiver
            super.binderDied()
            getHandler().post {
                clients.remove(clientName)
                deadClient?.let { revoke(it) }
                BLog.d(TAG, "after ServerSide binderDied ${clients.size} ${getDispatcher().getInterestedOps()}")
            }
        }

        @WorkerThread
        override fun onReceiveResult(resultCode: Int, data: Bundle?) {
            BLog.d(TAG, "ServerSide onResultReceived $resultCode at $receiver")
            when (resultCode) {
                WORK_SUBSCRIBE -> {
                    data?.run {
                        val interestOps = data.getIntArray(EXTRA_BBC_OPS)
                        handleInterestOps(interestOps, receiver)
                    }
                }
                WORK_UNSUBSCRIBE -> {
                    // A missing op becomes INVALID_OP_CODE (0), which cancelInterest rejects
                    // because it ignores op <= 0.
                    val op = data?.getInt(EXTRA_BBC_OP) ?: INVALID_OP_CODE
                    cancelInterest(op, receiver)
                }
                // Requests are handled with the receiver captured at bind time as the reply
                // target; result codes not listed here are ignored.
                WORK_SEND_OP_MESSAGE -> dispatchMessage(data, receiver)
                WORK_ROOM_SUBSCRIBE -> {
                    val roomId = data?.getString(EXTRA_BBC_ROOM) ?: ""
                    subscribeRoom(roomId, receiver)
                }
            }
        }
    }

    private fun getHandler(): Handler {
        return handlerLazy.value
    }

    @WorkerThread
    private fun cancelInterest(op: Int, client: IResultReceiver?) {
        if (op <= 0 || client == null) return
        getDispatcher().removeInterest(op, client)
        // The op is unsubscribed from the client only when no other receiver is still registered
        // for it.
        if (op !in getDispatcher().getInterestedOps()) {
            getActiveClient()?.unsubscribeOperation(op)
        }
    }

    private fun getDispatcher(): InterestRegistry {
        return dispatcherLazy.value
    }

    private class InterestRegistry : MessageListener {

        /**
         * Each value is either a single IResultReceiver or an Array of them; for example, adding
         * op 5 for A gives 5→A, and adding B as well gives 5→[A, B].
         */
        private val interests = SparseArray<Any>()

        @Throws(RemoteException::class)
        override fun onMessage(msg: BbcMessage): Boolean {
            // All receivers of one op share the same Bundle; a RemoteException from any send
            // propagates and stops delivery to the rest.
            val target = interests.get(msg.op)
            BLog.e(CLIENT_TAG, "handleMessage op = $msg.op + $target")

            val data = Bundle()
            putOpMessage(data, msg)
            when (target) {
                is IResultReceiver -> {
                    BLog.e(CLIENT_TAG, "send OP_RECEIVED to $target")
                    target.send(WORK_ON_OP_RECEIVED, data)
                    return true
                }
                is Array<*> -> {
                    for (o in target) {
                        BLog.e(CLIENT_TAG, "send OP_RECEIVED array to $o")
                        val receiver = o as? IResultReceiver
                        receiver?.send(WORK_ON_OP_RECEIVED, data)
                    }
                    return true
                }
                else -> {
                    // Returns false only when no entry exists for the op; an existing entry
                    // returns true even if no array element is an IResultReceiver.
                    return false
                }
            }
        }

        fun clear() {
            interests.clear()
        }

        fun getInterestedOps(): IntArray {
            return interests.getKeys()
        }

        fun addInterest(ops: IntArray, client: IResultReceiver) {
            for (op in ops) {
                // Duplicates are not checked, so adding A twice for one op stores [A, A] and A
                // receives each message twice.
                var target = interests.get(op)

                if (target == null) {
                    interests.put(op, client)
                } else if (target is Array<*>) {
                    interests.put(op, arrayOf(*target, client))
                } else {
                    interests.put(op, arrayOf(target, client))
                }
            }
            BLog.e(CLIENT_TAG, "\n\n\ninterestOps xxxxxxxxxxxxxxxxxxx $ops + $client ${interests.toString()}")
        }

        fun removeClient(client: IResultReceiver): IntArray {
            BLog.e(CLIENT_TAG, "removeClient $client")

            // Entries are emptied with setValueAt(null) rather than deleted, so their keys stay in
            // the array while the loop runs over a fixed size.
            val size = interests.size()
            val removedOps = LinkedHashSet<Int>()
            for (i in 0 until size) {
                val target = interests.valueAt(i)

                // A single receiver is matched by identity (===), not by equals.
                if (target === client) {
                    // 直接删除
                    interests.setValueAt(i, null)
                    removedOps.add(interests.keyAt(i))
                } else if (target is Array<*>) {
                    val filter = target.filter(NotEqualFilter(client)).toTypedArray()
                    if (filter.isEmpty()) {
                        //删除
                        interests.setValueAt(i, null)
                        removedOps.add(interests.keyAt(i))
                    } else {
                        // 把 client 去掉
                        interests.setValueAt(i, filter)
                    }
                }
            }
            // LinkedHashSet keeps the emptied ops in index order without repeats.
            return removedOps.toIntArray()
        }

        fun removeInterest(op: Int, client: IResultReceiver) {
            var target = interests.get(op)
            if (target is Array<*>) {
                val filter = target.filter(NotEqualFilter(client)).toTypedArray()
                // If filtering leaves nothing the key is deleted; otherwise the filtered array
                // replaces the entry.
                if (filter.isEmpty()) {
                    interests.delete(op)
                } else {
                    interests.put(op, filter)
                }
            } else if (target === client) {
                interests.delete(op)
            }
        }
    }

    private class OpCallbackProxy(
        private val callbackId: Int,
        private val client: IResultReceiver,
        private val unlinkAction: (proxy: OpCallbackProxy) -> Unit
    ) : BbcCallback {
        override fun onReply(r: Reply) {
            val data = Bundle()
            putReply(data, r)
            // The callback id lets the bound client match this reply to the message it sent.
            data.putInt(EXTRA_BBC_CALLBACK_ID, callbackId)
            client.send(WORK_ON_OP_SEND_REPLY, data)
            // Unlinking after sending removes the proxy from the proxies list, so each proxy is
            // meant to reply once.
            unlinkAction.invoke(this)
        }

        @WorkerThread
        fun shutdown() {
            // Synthesizes an error Reply so the sender still receives WORK_ON_OP_SEND_REPLY when
            // there is no client.
            onReply(Reply(error = IllegalStateException("BbcClient is shutdown")))
        }
    }

    private inner class InfoEyesCallback : BbcClient.ClientListener() {
        /**
         * Session fields are set in onStart and reset in onShutdown; startTime is -1 while no
         * session is running.
         */
        private var sessionId: String? = null
        private var startTime: Long = -1
        private var currentNode: Node? = null

        override fun onStatusChanged(isShutdown: Boolean) {
            if (!isShutdown) {
                // Re-subscribing here restores every recorded op each time the client reports it
                // is not shut down.
                registerPendingHandlers()
            }
        }

        private fun reportEvent(
            eventType: Int,
            errorCode: Int = 0,
            errorMessage: String? = null,
            node: Node? = null,
            connectingTimes: Int = 0
        ) {
            val infoEyes = InfoEyesManager.getInstance()
                // Times are in whole seconds; with startTime 1,000,000 ms and now 1,005,500 ms,
                // the fields are "1000" and "5". A connectingTimes of 0 or less leaves that field
                // empty.
                infoEyes.report(
                    true,
                    "001513",
                    sessionId ?: "",
                    eventType.toString(),
                    (startTime / 1000).toString(),
                    ((System.currentTimeMillis() - startTime) / 1000).toString(),
                    errorCode.toString(),
                    Uri.encode(errorMessage) ?: "",
                    node?.address ?: "",
                    node?.port?.toString() ?: "",
                    if (connectingTimes > 0) {
                        connectingTimes.toString()
                    } else {
                        ""
                    },
                    ""

            )
        }

        override fun onFetchRetry(index: Int) {

        }

        override fun onFetchResult(i: Int, nodeList: NodeList?, e: Throwable?) {
            if(e != null) {
                // Only failed fetches are reported; successful results produce no event.
                reportEvent(EVENT_FETCH, REASON_E_FETCH_NODE, e.message)
            }
        }

        override fun onNodeConnecting(node: Node) {
            currentNode = node
        }

        override fun onNodeConnected(node: Node) {
            reportEvent(EVENT_CONNECTED, node = node)
            currentNode = node
        }

        override fun onNodeFailed(node: Node, e: Throwable?) {
            // Node failures are reported with error code 1, and the current node is then
            // forgotten.
            reportEvent(EVENT_DISCONNECT, 1, e?.message, node)
            currentNode = null
        }

        override fun onError(e: Throwable?) {
            // Only BbcException errors are reported, but currentNode is cleared for any error.
            when (e) {
                is BbcException -> reportEvent(EVENT_RETRY, 0, e.message, currentNode)
                else -> Unit
            }
            currentNode = null
        }

        override fun onRejected(version: Int, reason: String?) {
            // The rejected protocol version is sent in the error-code field.
            reportEvent(EVENT_REJECTED, version, reason, currentNode, 0)
        }

        override fun onThreadStarted() {
        }

        override fun onShutdown(client: BbcClient, manully: Boolean) {
            // Clearing bbcClient makes getActiveClient return null, so later requests fall back to
            // the no-client paths.
            bbcClient = null
            sessionId = null
            startTime = -1
        }

        override fun onDead() {

        }

        override fun onStart(client: BbcClient) {
            // Each start opens a new session id and timestamp used by later reportEvent calls.
            sessionId = UUID.randomUUID().toString()
            startTime = System.currentTimeMillis()
        }
    }

    private companion object {
        const val TAG = "BbcClientManagerService"
        const val CLIENT_TAG = "BbcClient"
        const val MAX_ROOM_PER_CLIENT = 4

        /**
         * Codes 3 and 4 are sent from the service to bound clients; the remaining codes are
         * requests the service receives in onReceiveResult.
         */
        const val WORK_SUBSCRIBE = 1
        const val WORK_UNSUBSCRIBE = 2
        const val WORK_ON_OP_RECEIVED = 3
        const val WORK_ON_OP_SEND_REPLY = 4
        const val WORK_SEND_OP_MESSAGE = 5
        const val WORK_ROOM_SUBSCRIBE = 6

        const val EXTRA_BBC_OPS = "bbc_ops"
        const val EXTRA_BBC_OP = "bbc_op"
        const val EXTRA_BBC_ROOM = "bbc_room"
        const val EXTRA_BBC_CALLBACK_ID = "bbc_op_callbackid"

        /**
         * Zero matches the default of Bundle.getInt, so a missing extra reads as invalid.
         */
        const val CALLBACK_ID_INVALID = 0
        const val INVALID_OP_CODE = 0

        const val EVENT_FETCH = 1
        const val EVENT_CONNECTED = 2
        const val EVENT_DISCONNECT = 3
        const val EVENT_REJECTED = 4
        const val EVENT_RETRY = 5

        const val REASON_E_FETCH_NODE = 1
    }
}
