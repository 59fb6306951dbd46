/*
 * Binds to BbcClientManagerService and hands it a ResultReceiver inside the bind intent, so
 * results come back on the background handler. Result code 3 is turned into a BbcMessage and
 * routed to the listener registered for its op, and code 4 into a Reply for the weakly held
 * callback under its id. ServiceLink keeps the remote IResultReceiver while connected, and after a
 * connection resends the registered op keys and any pending room. When the binding dies it clears
 * that state and rebinds, but only while isRunning is true.
 */
package com.bilibili.comm.bbc.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.os.IBinder
import android.os.RemoteException
import android.text.TextUtils
import android.util.SparseArray
import androidx.annotation.GuardedBy
import androidx.annotation.WorkerThread
import app.core.BbcCallback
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

object BbcClientManager {

    private const val LOG_TAG = "BbcClientManager"

    private val lock = ReentrantLock()
    private val isRunning = AtomicBoolean(false)
    /**
     * Background-thread handler; resultReceiver callbacks and every send posted by ServiceLink run
     * on it.
     */
    private val handler = HandlerThreads.getHandler(HandlerThreads.THREAD_BACKGROUND)

    @GuardedBy("lock")
    private val receivers = SparseArray<OnReceivedListener>()
    /**
     * When non-empty, sent as "bbc_room" after the op list each time state is resent.
     */
    private var pendingRoom: String? = null

    private val connection = ServiceLink(handler)
    /**
     * Handed to the service through the bind intent; codes other than 3 and 4 are ignored.
     */
    private val resultReceiver = object : ResultReceiver(handler) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            when (resultCode) {
                3 -> {
                    val message = resultData?.let { getOpMessage(it) }
                    deliverPush(message)
                }
                4 -> {
                    val reply = resultData?.let { getReply(it) }
                    // A missing callback id becomes 0, which deliverCallback treats as no callback
                    // and drops.
                    deliverCallback(resultData?.getInt("bbc_op_callbackid") ?: 0, reply)
                }
            }
        }
    }

    /**
     * Weak references, so a callback held nowhere else can be collected before its reply arrives.
     */
    private val callbacks = SparseArray<WeakReference<BbcCallback>>()
    /**
     * Starts at 1 because deliverCallback treats id 0 as no callback.
     */
    private val callbackId = AtomicInteger(1)
    private val sequence = AtomicInteger(0)

    @JvmStatic
    @WorkerThread
    private fun deliverPush(message: BbcMessage?) {
        message?.let {
            val op = message.op
            // A message whose op has no registered listener is dropped.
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

        // The entry is removed even when the referent was already collected, so each id is
        // answered at most once and stale entries do not pile up.
        callback?.onReply(reply)
        callbacks.removeAt(index)
    }

    @JvmStatic
    private fun bindService(context: Context) {
        val name = "bbcclientname${System.currentTimeMillis()}"

        val intent = Intent(context, BbcClientManagerService::class.java).apply {
            putResultReceiver(this, resultReceiver)
            putClientName(this)
        }

        // A RuntimeException from bindService counts as not bound; the result is only logged and
        // nothing retries from here.
        val bound = try {
            context.applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        } catch (ignore: RuntimeException) {
            false
        }

        BLog.d(LOG_TAG, "Bound service: $bound")
    }

    @JvmStatic
    private fun rebindService() {
        BLog.d(LOG_TAG, "call rebindService")

        // With no application context available, nothing is bound.
        BiliContext.application()?.let { bindService(it) }
    }

    private class ServiceLink(private val handler: Handler) : ServiceConnection {

        /**
         * Remote side of the binding; null whenever the service is not connected.
         */
        var receiver: IResultReceiver? = null
            private set

        /**
         * Clears the remote receiver and unbinds, tolerating IllegalArgumentException if the
         * connection is no longer registered, then rebinds only while isRunning is set.
         */
        override fun onBindingDied(name: ComponentName?) {
            BLog.d(LOG_TAG, "onBindingDied $name isRunning=${isRunning.get()}")
            receiver = null
            try {
                BiliContext.application()?.unbindService(this)
            } catch (ignore: IllegalArgumentException) {
            }
            resetState()
            if (isRunning.get()) {
                rebindService()
            }
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            receiver = IResultReceiver.Stub.asInterface(service)
            // Because of this guard, a pending room is resent only when at least one op listener
            // is registered.
            if (receivers.size() > 0) {
                resendState()
            }
        }

        private fun resendState() {
            // Posted so the remote calls run on the background handler rather than on the
            // connection callback thread; the size is checked again because receivers may have
            // changed before the post runs.
            handler.post {
                if (receivers.size() > 0) {
                    receiver?.let {
                        try {
                            it.send(1, Bundle().apply {
                                putIntArray("bbc_ops", receivers.getKeys())
                            })
                        } catch (ignore: DeadObjectException) {
                            onBindingDied(null)
                        } catch (e: RemoteException) {
                            BLog.w(LOG_TAG, "dial remote failure: ${e.message}")
                        }
                    }
                }

                if (!TextUtils.isEmpty(pendingRoom)) {
                    // sendRoom posts again, so the room send runs after the op list send within
                    // this task.
                    sendRoom(pendingRoom!!)
                }
            }
        }

        private fun sendRoom(room: String) {
            handler.post {
                receiver?.let {
                    try {
                        it.send(6, Bundle().apply {
                            putString("bbc_room", room)
                        })
                    } catch (ignore: DeadObjectException) {
                        onBindingDied(null)
                    } catch (e: RemoteException) {
                        BLog.w(LOG_TAG, "dial remote failure: ${e.message}")
                    }
                }
            }
        }

        private fun resetState() {
        }

        /**
         * Only the remote reference is dropped; the binding itself is kept, so Android can call
         * onServiceConnected again if the service comes back.
         */
        override fun onServiceDisconnected(name: ComponentName?) {
            receiver = null
        }
    }

}
