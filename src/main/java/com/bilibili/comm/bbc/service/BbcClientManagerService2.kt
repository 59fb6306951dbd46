/*
 * Runs one BbcClient connection inside an Android service and shares it among other processes.
 * Those processes talk to it through commServer, whose onReceive picks an action by message type:
 * register or drop op interest, join a room, reconnect, send an op, or pass on a broadcast with a
 * hop count. Server messages come back through OpDispatcher, which forwards each one as type 3 to
 * every process registered for its op. Send replies return as type 4 through one-shot
 * OpCallbackProxy objects. Bind, unbind, binder death and destroy post their changes to clientMap
 * and the dispatcher onto the background handler.
 */
package com.bilibili.comm.bbc.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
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
import app.core.ProcessName
import app.core.Reply
import com.bilibili.droid.ExitKillService
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.infoeyes.InfoEyesManager
import com.bilibili.lib.tribe.core.internal.Hooks
import java.util.LinkedList
import java.util.UUID
import tv.danmaku.android.log.BLog

/**
 *  BBC 管理服务，负责和 Server 建立连接，维系客户端状态并和 Server 进行通讯
 * */
class BbcClientManagerService2 : ExitKillService() {

    val logTag: String = "BbcClientManagerService2"

    /**
     * Receives commands from other processes. The type code chooses the branch; unknown types are
     * ignored.
     */
    private val commServer: ProcessName = object : ProcessName() {
        override fun onReceive(processName: String?, clientName: String?, type: Int, data: Intent?) {
            BLog.d(logTag, "CommunicationServer receive $clientName $type")
            when (type) {
                -1 -> {
                    val xxrt = data?.getIntExtra("comm_extra_type", 0)
                    // The hop count read from the intent defaults to 1 and goes down by one here.
                    // A message arriving with ttl 3 is passed on with 2, and one arriving with ttl
                    // 1 stops at 0.
                    val ttl = data?.getIntExtra("comm_extra_ttl", 1)!! - 1

                    if (ttl > 0) {
                        broadcast(ttl)
                    }
                }
                1 -> {
                    val ops = data?.getIntArrayExtra("bbc_ops")
                    registerOps(ops, clientName)
                }
                2 -> {
                    val op = data?.getIntExtra("bbc_op", 0)
                    unregisterOp(op ?: 0, clientName)
                }
                6 -> {
                    // A missing room becomes an empty string. enterRoom skips it, but joinRoom
                    // still stores it as roomId.
                    joinRoom(data?.getStringExtra("bbc_room") ?: "", clientName)
                }
                7 -> {
                    reconnect()
                }
                5 -> {
                    handleMessage(data, clientName)
                }
            }
        }
    }

    /**
     * Remembered so that reconnect can enter the same room again.
     */
    private var roomId: String? = null
    /**
     * Cleared by onShutdown and onDestroy, so the next getOrCreateClient builds a fresh client.
     */
    private var bbcClient: BbcClient? = null

    private val handler: Handler by lazy { Handler(HandlerThreads.getLooper(HandlerThreads.THREAD_BACKGROUND)) }
    private val dispatcher: OpDispatcher by lazy { OpDispatcher(commServer) }
    /**
     * Keyed by the process name from onBind and changed only inside handler posts.
     */
    private val clientMap = HashMap<String, DeathAwareReceiver>(4)
    /**
     * Holds the proxies still waiting for a reply. CallbackRegistry adds them and removes them
     * once the reply has been sent.
     */
    private val pendingCallbacks: LinkedList<OpCallbackProxy> = LinkedList<OpCallbackProxy>()

    @WorkerThread
    private fun unregisterOp(op: Int, client: String?) {
        if (op > 0 && client != null) {
            dispatcher.removeInterest(op, client)
            // The server subscription is dropped only when no process still wants the op. If A and
            // B both registered op 5, A unregistering leaves B in the dispatcher, so op 5 stays
            // subscribed.
            if (op !in dispatcher.interestOps) {
                connectedClient?.unsubscribeOperation(op)
            }
        }
    }

    @WorkerThread
    private fun joinRoom(room: String, client: String?) {
        enterRoom(room)
        roomId = room
    }

    private fun enterRoom(room: String?) {
        // The room changes only when the name is non-empty and the client exists and is not shut
        // down.
        if (!TextUtils.isEmpty(room) && bbcClient != null) {
            connectedClient?.changeRoom(room!!)
        }
    }

    @AnyThread
    private fun createCallbackProxy(callbackId: Int, client: String): OpCallbackProxy {
        val registry = CallbackRegistry()
        // The proxy gets the registry's unlink so it can remove itself from pendingCallbacks after
        // it replies.
        val proxy = OpCallbackProxy(callbackId, client, registry::unlink, commServer)
        registry.register(proxy)
        return proxy
    }

    /**
     * Null when there is no client or it is shut down. Every call made through it then does
     * nothing.
     */
    private inline val connectedClient
        get() = bbcClient?.takeUnless { it.isShutdown }

    private fun getOrCreateClient(): BbcClient {
        // Builds the client only on first use and sets its listener before storing it. onCreate
        // then calls start.
        return this.bbcClient ?: run {
            val context = this.applicationContext
            val config = BbcClientConfigIfEmpty(context)
            val repo = ServerNodeRepository()
            val bbcClient = BbcClient(config, repo)
            bbcClient.listener = createClientListener()
            this.bbcClient = bbcClient
            bbcClient
        }
    }

    private fun createClientListener(): BbcClient.ClientListener {
        return ClientListener()
    }

    @WorkerThread
    private fun reconnect() {
        // Disconnects, queues a fresh subscription of every op still in the dispatcher, then
        // enters the remembered room again.
        connectedClient?.disconnect()
        registerPendingHandlers()
        enterRoom(roomId)
    }

    @WorkerThread
    private fun registerOps(ops: IntArray?, client: String?) {
        if (ops != null && ops.isNotEmpty() && client != null) {
            dispatcher.addInterest(ops, client)
            // The whole array is subscribed, including ops that another process has already
            // subscribed.
            connectedClient?.subscribeOperations(ops, dispatcher)
        }
    }

    private fun registerPendingHandlers() {
        BLog.i(logTag, "registerPendingHandlers()")
        // Posted so that it runs on the background thread. An IllegalStateException from the
        // client is logged instead of thrown.
        handler.post {
            try {
                connectedClient?.subscribeOperations(dispatcher.interestOps, dispatcher)
            } catch (e: IllegalStateException) {
                BLog.w(logTag, "wtf! BbcClient throws ${e.message} when registerPendingHandlers()")
            }
        }
    }

    @WorkerThread
    private fun handleMessage(data: Intent?, client: String?) {
        data ?: return
        val extras = data.extras ?: return
        // If the extras do not hold a readable op message, the intent is dropped and no reply is
        // sent.
        val op = getOpMessage(extras) ?: return

        val callbackId = data.getIntExtra("bbc_op_callbackid", 0)
        // A callback id of 0 means the caller wants no reply, so no proxy is created.
        val callback = if (callbackId != 0 && client != null) {
            createCallbackProxy(callbackId, client)
        } else {
            null
        }

        val client = connectedClient
        // With no live client, the caller at once gets a shutdown error reply instead of waiting.
        if (client == null) {
            callback?.notifyShutdown()
        } else {
            client.send(op, callback)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        val processName = getClientName(intent)

        val receiver = intent?.let { getResultReceiver(it) }
        BLog.i("BbcClientManagerService2", "onBinding client: $processName, ${receiver?.receiver}")

        // The session keeps the receiver from the bind intent and enters clientMap on the handler
        // thread.
        val binder = ClientSession(processName).apply { this.receiver = receiver?.receiver }
        handler.post { clientMap[processName] = binder }
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // commServer is attached before the broadcast and before the client starts, because every
        // incoming command goes through it.
        commServer.attach(applicationContext)
        commServer.broadcast(2)
        getOrCreateClient().start()
    }

    override fun onDestroy() {
        super.onDestroy()
        BLog.i(logTag, "onDestroy()")
        // The live client is shut down and forgotten first. The queued clearing runs on the
        // handler, and commServer is released last.
        connectedClient?.shutdown()
        bbcClient = null
        handler.post {
            dispatcher.clear()
            clientMap.clear()
        }
        commServer.release()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        val processName = getClientName(intent)
        BLog.i("BbcClientManagerService2", "onUnbinding client: $processName")
        handler.post {
            val removed = clientMap.remove(processName)
            // Unbinding a session that had a receiver clears every op interest, for all processes,
            // not only the one that left.
            if (removed?.receiver != null) {
                dispatcher.clear()
            }
        }
        // Returning false asks for no onRebind call.
        return false
    }

    private fun superAttachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    final override fun attachBaseContext(base: Context) {
        // The base context goes through Hooks.hookAttachContext before it reaches the superclass.
        superAttachBaseContext(Hooks.hookAttachContext(this, base))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    // the binder object for IPC.
    private inner class ClientSession(val clientName: String) : DeathAwareReceiver(handler) {
        /**
         * On binder death the session leaves clientMap and every op interest is cleared. Surviving
         * processes must register their ops again.
         */
        override fun binderDied() {
            super.binderDied()
            handler.post {
                clientMap.remove(clientName)
                // clear all interest which may refer to the dead object
                dispatcher.clear()
                BLog.d(this@BbcClientManagerService2.logTag, "after ServerSide binderDied ${clientMap.size} ${dispatcher.interestOps}")
            }
        }

        @WorkerThread
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            BLog.d(logTag, "no exist!!!! ServerSide onResultReceived $resultCode at $receiver")
        }
    }

    private class OpCallbackProxy(private val callbackId: Int,
                                  private val client: String,
                                  private val unlink: (OpCallbackProxy) -> Unit,
                                  private val comm: ProcessName) : BbcCallback {

        override fun onReply(reply: Reply) {
            // The reply goes back as type 4 with the callback id, so the caller can match it, and
            // then the proxy unlinks itself.
            comm.sendMessage(client, 4, Bundle().apply {
                putReply(this, reply)
                putInt("bbc_op_callbackid", callbackId)
            })
            unlink.invoke(this)
        }

        @WorkerThread
        fun notifyShutdown() {
            // Shutdown is reported through the normal reply path, as a Reply carrying an
            // IllegalStateException.
            onReply(Reply(error = IllegalStateException("BbcClient is shutdown")))
        }
    }

    private inner class CallbackRegistry {

        fun register(proxy: OpCallbackProxy) {
            // Applied directly when already on the handler's looper and posted otherwise, so
            // pendingCallbacks changes only on that thread.
            if (isOnHandlerThread()) {
                pendingCallbacks += proxy
            } else {
                handler.post { pendingCallbacks += proxy }
            }
        }

        fun unlink(proxy: OpCallbackProxy) {
            if (isOnHandlerThread()) {
                pendingCallbacks -= proxy
            } else {
                handler.post { pendingCallbacks -= proxy }
            }
        }

        fun isOnHandlerThread() = Looper.myLooper() === handler.looper
    }

    private inner class ClientListener : BbcClient.ClientListener() {

        /**
         * The node last tried or connected. It goes into rejection and error reports and is
         * cleared after a failure or an error.
         */
        private var currentNode: Node? = null
        private var startTime: Long = -1L
        private var sessionId: String? = null


        private fun reportEvent(func: Int, status: Int, error: String?, node: Node?, retries: Int) {
            // Fields in order: session id, function code, start time in seconds, elapsed seconds,
            // status, URI-encoded error, node address, port, retries when positive, and an empty
            // last field.
            InfoEyesManager.getInstance().report(true, "001513", *arrayOf(
                    sessionId ?: "",
                    func.toString(),
                    (startTime / 1000).toString(),
                    ((System.currentTimeMillis() - startTime) / 1000).toString(),
                    status.toString(),
                    error?.let { Uri.encode(it) } ?: "",
                    node?.address ?: "",
                    node?.let { it.port }?.toString() ?: "",
                    if (retries > 0) retries.toString() else "",
                    ""
            ))
        }

        override fun onNodeConnecting(node: Node) {
            currentNode = node
        }

        override fun onNodeConnected(node: Node) {
            // Function codes used here: 1 node fetch failed, 2 connected, 3 node failed, 4
            // rejected, 5 error.
            reportEvent(2, 0, null, node, 0)
            currentNode = node
        }

        override fun onNodeFailed(node: Node, error: Throwable?) {
            reportEvent(3, 1, error?.message, node, 0)
            currentNode = null
        }

        override fun onFetchRetry(retry: Int) {
        }

        override fun onError(error: Throwable?) {
            if (error is BbcException) {
                // Only a BbcException is reported, but currentNode is cleared for any error.
                reportEvent(5, 0, error.message, currentNode, 0)
            }
            currentNode = null
        }

        override fun onFetchResult(times: Int, list: NodeList?, error: Throwable?) {
            error?.let { reportEvent(1, 1, it.message, null, 0) }
        }

        override fun onDead() {
        }

        override fun onThreadStarted() {
        }

        override fun onStart(client: BbcClient) {
            sessionId = UUID.randomUUID().toString()
            startTime = System.currentTimeMillis()
        }

        override fun onShutdown(client: BbcClient, isRemoved: Boolean) {
            // Clearing the service's field makes getOrCreateClient build a new client next time.
            // Session data is reset for the next onStart.
            this@BbcClientManagerService2.bbcClient = null

            sessionId = null
            startTime = -1L
        }

        override fun onRejected(retry: Int, error: String?) {
            // The retry count is passed in the status field.
            reportEvent(4, retry, error, currentNode, 0)
        }

        override fun onStatusChanged(connected: Boolean) {
            // After a disconnect, every op in the dispatcher is queued to be subscribed again.
            if (!connected) {
                registerPendingHandlers()
            }
        }
    }

    private class OpDispatcher(private val comm: ProcessName) : MessageListener {

        /**
         * 所有对 op 感兴趣的对象，引用 opNumber => 进程名 或者 进程名数组
         */
        private val opClients = SparseArray<Any>()

        override fun onMessage(msg: BbcMessage): Boolean {
            return dispatchMessage(msg)
        }

        fun clear() {
            opClients.clear()
        }

        /**
         * The op numbers currently held in opClients. Subscriptions are rebuilt from this list.
         */
        val interestOps: IntArray get() = opClients.getKeys()

        fun dispatchMessage(msg: BbcMessage): Boolean {
            // The entry is either one process name as a String or an array of names.
            val client = opClients[msg.op]
            BLog.e("BbcClient", "\n\nhandleMessage op xxxxxxxxxxxxxxxxxxxy = $msg.op + ${client}\n\n")

            val sendData = Bundle()
            putOpMessage(sendData, msg)
            // Returns false when no process is registered for the op, and true when the message
            // was forwarded.
            if (client is String) {
                BLog.e("BbcClient", "send OP_RECEIVED to $client")
                comm.sendMessage(client, 3, sendData)
                return true
            } else if (client is Array<*>) {
                client.forEach {
                    BLog.e("BbcClient", "send OP_RECEIVED array to $it")
                    // An array element that is not a String is passed on as null.
                    comm.sendMessage(it as? String, 3, sendData)
                }
                return true
            }
            return false
        }

        fun addInterest(ops: IntArray, client: String) {
            for (op in ops) {
                // The first process is stored as a bare String, and a second one turns the entry
                // into an array. Duplicates are not checked, so registering op 7 twice from "A"
                // gives ["A", "A"].
                val old = opClients[op]
                if (old == null) {
                    opClients.put(op, client)
                } else if (old is Array<*>) {
                    opClients.put(op, arrayOf(*old, client))
                } else {
                    opClients.put(op, arrayOf(old, client))
                }
            }
            BLog.e("BbcClient", "\n\n\ninterestOps xxxxxxxxxxxxxxxxxxx ${ops.toString()} + $client ${opClients}")
        }

        fun removeInterest(op: Int, client: String) {
            val old = opClients[op]
            if (old is Array<*>) {
                // The filtered result stays an array even with one name left; with no names left
                // the op is deleted.
                val rest = old.asSequence().filter(NotEqualFilter(client)).toList().toTypedArray()
                if (rest.isEmpty()) opClients.delete(op) else opClients.put(op, rest)
            } else if (old == client) {
                opClients.delete(op)
            }
        }
    }
}
