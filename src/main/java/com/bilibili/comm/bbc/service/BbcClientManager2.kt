/*
 * Binds to BbcClientManagerService2 in the same way as BbcClientManager, but every outgoing
 * message goes through communicationListener's send instead of the remote IResultReceiver. The
 * remote receiver is kept only so isConnected can report the binding. Incoming data arrives both
 * through resultReceiver's Bundle and through communicationListener's Intent, with the same codes:
 * 3 for op messages and 4 for replies. Code -1 in the listener dispatches an RT event and passes
 * the message on with a decreasing ttl. On connect, the link sends the registered op keys, then
 * any pending room, then broadcasts 2; on disconnect it notifies the listener.
 */
package com.bilibili.comm.bbc.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils
import android.util.SparseArray
import androidx.annotation.AnyThread
import androidx.annotation.GuardedBy
import androidx.annotation.WorkerThread
import app.core.BbcCallback
import app.core.BbcCommunicationListener
import app.core.BbcMessage
import app.core.Reply
import com.bilibili.base.BiliContext
import com.bilibili.droid.thread.HandlerThreads
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.JvmStatic
import tv.danmaku.android.log.BLog

object BbcClientManager2 {

    private const val LOG_TAG = "BbcClientManager2"

    private val lock = ReentrantLock()
    private val isRunning = AtomicBoolean(false)
    private val handler = HandlerThreads.getHandler(HandlerThreads.THREAD_BACKGROUND)

    @GuardedBy("lock")
    private val receivers = SparseArray<OnReceivedListener>()
    private var pendingRoom: String? = null

    private val connection = ServiceLink(handler)
    private val resultReceiver = object : ResultReceiver(handler) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            when (resultCode) {
                3 -> {
                    val message = resultData?.let { getOpMessage(it) }
                    deliverPush(message)
                }
                4 -> {
                    val reply = resultData?.let { getReply(it) }
                    deliverCallback(resultData?.getInt("bbc_op_callbackid") ?: 0, reply)
                }
            }
        }
    }

    /**
     * Mirrors resultReceiver's handling of codes 3 and 4, but reads from Intent extras; any other
     * code is ignored.
     */
    private var communicationListener: BbcCommunicationListener? = object : BbcCommunicationListener() {
        override fun onReceive(tag: String?, where: String?, what: Int, data: Intent?) {
            BLog.d(LOG_TAG, "CommunicationClient receive $where $what")
            when (what) {
                -1 -> {
                    // The type defaults to 0, so only an explicit type of 2 dispatches an RT
                    // event.
                    val type = data?.getIntExtra("comm_extra_type", 0)
                    if (type == 2) {
                        dispatchRTEvent(where)
                    }
                    // The ttl defaults to 1, which passes nothing on; a ttl of 3, for example,
                    // calls broadcast(2).
                    val ttl = data?.getIntExtra("comm_extra_ttl", 1)!!
                    if (ttl - 1 > 0) {
                        // pass the message on with one hop less
                        broadcast(ttl - 1)
                    }
                }

                3 -> {
                    val message: BbcMessage? = data?.extras?.let { getOpMessage(it) }
                    deliverPush(message)
                }
                4 -> {
                    val reply = data?.extras?.let { getReply(it) }
                    // A missing callback id becomes 0, which deliverCallback drops.
                    deliverCallback(data?.getIntExtra("bbc_op_callbackid", 0) ?: 0, reply)
                }
                else -> {
                }
            }
        }
    }

    private val callbacks = SparseArray<WeakReference<BbcCallback>>()
    private val callbackId = AtomicInteger(1)
    private val sequence = AtomicInteger(0)

    /**
     * True from onServiceConnected until onServiceDisconnected or onBindingDied clears the
     * receiver.
     */
    val isConnected: Boolean
        get() = connection.receiver != null

    @JvmStatic
    @WorkerThread
    private fun deliverPush(message: BbcMessage?) {
        message?.let {
            val op = message.op
            val receiver = receivers.get(op)
            receiver?.onReceived(message)
        }
    }

    @JvmStatic
    @WorkerThread
    private fun deliverCallback(callbackId: Int, reply: Reply?) {
        if (callbackId == 0 || reply == null) {
            return
        }
        val index = callbacks.indexOfKey(callbackId)
        if (index < 0) {
            return
        }

        val weakReference = callbacks.valueAt(index)
        val callback = weakReference.get()

        callback?.onReply(reply)
        callbacks.removeAt(index)
    }

    @JvmStatic
    @AnyThread
    @Throws(IllegalStateException::class)
    fun reauth() {
        if (isConnected) {
            connection.requestReauth()
        }
    }

    @JvmStatic
    private fun bindService(context: Context) {
        BLog.i(LOG_TAG, "call bindService")

        val intent = Intent(context, BbcClientManagerService2::class.java).apply {
            putResultReceiver(this, resultReceiver)
            putClientName(this)
        }

        val bound = try {
            context.applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        } catch (ignore: RuntimeException) {
            false
        }

        BLog.i(LOG_TAG, "Bound service: $bound")
    }

    @JvmStatic
    private fun rebindService() {
        BLog.i(LOG_TAG, "call rebindService")

        BiliContext.application()?.let { bindService(it) }
    }

    private class ServiceLink(private val handler: Handler) : ServiceConnection {

        var receiver: IResultReceiver? = null
            private set

        /**
         * Like every other send here, this goes through sendMessage, so a missing or dead remote
         * receiver never causes an exception at this point.
         */
        private fun sendRoom(room: String) {
            handler.post {
                val data =  Bundle().apply {
                    putString("bbc_room", room)
                }
                sendMessage(6, data)
            }
        }

        private fun sendState() {
            handler.post {
                if (receivers.size() > 0) {
                    val data =  Bundle().apply {
                        putIntArray("bbc_ops", receivers.getKeys())
                    }
                    sendMessage(1, data)
                }

                // The room is checked independently of the op list, but sendState itself runs only
                // when receivers is non-empty.
                if (!TextUtils.isEmpty(pendingRoom)) {
                    sendRoom(pendingRoom!!)
                }
            }
        }

        @AnyThread
        fun requestReauth() {
            handler.post {
                BLog.i(LOG_TAG, "REAUTH")
                // Code 7 is sent with an empty bundle.
                val data =  Bundle()
                sendMessage(7, data)
            }
        }

        /**
         * Becomes a no-op when communicationListener is null, and catches no exceptions from send.
         */
        fun sendMessage(what: Int, data: Bundle) {
            communicationListener?.send(what, data)
        }

        /**
         * Unbinds and rebinds only while isRunning is set; otherwise the connection is just marked
         * as disconnected.
         */
        override fun onBindingDied(name: ComponentName?) {
            BLog.i(LOG_TAG, "onBindingDied $name isRunning=${isRunning.get()}")
            receiver = null
            if (isRunning.get()) {
                BiliContext.application()?.unbindService(this)
                rebindService()
            }
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            BLog.i(LOG_TAG, "onServiceConnected $name, $service")
            receiver = IResultReceiver.Stub.asInterface(service)
            BLog.i(LOG_TAG, "onServiceConnected $name, $service")

            if (receivers.size() > 0) {
                // The op keys and pending room are sent only when at least one listener is
                // registered.
                sendState()
            }

            // Broadcast after every connection, even when no listeners are registered.
            communicationListener!!.broadcast(2)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            BLog.i(LOG_TAG, "onServiceDisconnected $name")
            receiver = null
            // Lets the communication listener react to losing the service; the binding itself is
            // kept.
            communicationListener!!.onDisconnected()
        }
    }

}
