/*
 * Tracks whether a held resource is active from a Lifecycle, and tells a single
 * AttachStateListener when it attaches or detaches. The observer sets the state on create and
 * destroy, and close() forces it to inactive. Each change is posted through ThreadPoster to the
 * listener, and a detach also unregisters the observer. Subclasses register their listener with
 * setOnAttachStateListener, which calls back at once with the current state.
 */
package com.bilibili.lib.image2.common

import androidx.annotation.RestrictTo
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.BiliImageLogger

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class AbstractDataHolder<T>(lifecycle: Lifecycle, identityId: String) :
    DataHolder<T> {
    /**
     * Volatile so isClosed sees writes made on other threads.
     */
    @Volatile
    private var active = false
    private var attachListener: AttachStateListener? = null
    internal val lifecycle: Lifecycle
    internal val identityId: String
    private val lifecycleObserver: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            setActive(true)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            setActive(false)
        }
    }

    init {
        this.lifecycle = lifecycle
        this.identityId = identityId
        lifecycle.addObserver(lifecycleObserver)
        // addObserver may already have delivered onCreate and set the holder active; this call
        // then changes nothing, because setActive ignores repeats.
        setActive(
            lifecycle.currentState.isAtLeast(if (BiliImageLoader.isEnableLifecycleAtLeastInitialized) Lifecycle.State.INITIALIZED else Lifecycle.State.CREATED)
        )
    }

    private fun notifyAttach() {
        BiliImageLogger.logDebug(tag(), "{${identityId}} image data holder is onAttach")
        ThreadPoster.post(
            object : Runnable {
                override fun run() {
                    attachListener?.onAttach()
                }
            })
    }

    private fun notifyDetach() {
        BiliImageLogger.logDebug(tag(), "{${identityId}} image data holder is onDetach")
        ThreadPoster.post(object : Runnable {
            override fun run() {
                // With the observer removed, the lifecycle can no longer reactivate a holder after
                // close().
                lifecycle.removeObserver(lifecycleObserver)
                attachListener?.onDetach()
            }
        })
    }

    private fun setActive(active: Boolean) {
        // Only real transitions notify, so onDestroy followed by close() posts a single detach.
        if (this.active != active) {
            this.active = active
            if (active) {
                notifyAttach()
            } else {
                notifyDetach()
            }
        }
    }

    /**
     * 设置监听，并按当前状态立即回调
     */
    protected fun setOnAttachStateListener(listener: AttachStateListener) {
        attachListener = listener
        // Unlike the state changes, which are posted, this call runs the listener synchronously on
        // the caller's thread.
        if (active) {
            attachListener?.onAttach()
        } else {
            attachListener?.onDetach()
        }
    }

    override fun close() {
        BiliImageLogger.logDebug(
            tag(), "{${identityId}} image data holder is closed by outer caller"
        )
        setActive(false)
    }

    /**
     * Also true before the lifecycle has reached the required state, not only after close().
     */
    val isClosed: Boolean
        get() = !active

    interface AttachStateListener {
        /**
         * 持有的资源将要被获取
         */
        fun onAttach()

        /**
         * 持有的资源将要被释放
         */
        fun onDetach()
    }
}
