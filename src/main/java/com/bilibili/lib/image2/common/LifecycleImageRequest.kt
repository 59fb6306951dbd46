/*
 * Wraps another ImageHolderBase so it runs only while a Lifecycle is at least created, and hides
 * and drops it when the lifecycle is destroyed or the request is cancelled. restoreState starts
 * the request, on the UI thread when ThreadPoster says posting is needed. startRequest registers
 * the observer, sets the attached state and, if attached, installs a cancel callback before
 * forwarding restoreState. Any change away from attached calls onHide, which unregisters the
 * observer and releases the wrapped request, so later calls reach nothing.
 */
package com.bilibili.lib.image2.common

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.BiliImageLogger

/**
 * 执行请求的时候，就关联到Lifecycle
 */
internal class LifecycleImageRequest(
    realImageRequest: ImageHolderBase?,
    private val lifecycle: Lifecycle,
    private val identityId: String
) : ImageHolderBase(), DefaultLifecycleObserver {
    private var realRequest: ImageHolderBase?
    private var attached: Boolean? = null

    val logTag: String
        get() = "LifecycleImageRequest"

    private fun updateAttached(value: Boolean?) {
        if (attached != value) {
            attached = value
            if (attached == true) {
                onShow()
            } else {
                onHide()
            }
        }
    }

    private fun startRequest(params: Bundle?) {
        lifecycle.addObserver(this)
        // addObserver may already have called onCreate and set attached to true, in which case
        // this call changes nothing.
        updateAttached(
            lifecycle.currentState.isAtLeast(if (BiliImageLoader.isEnableLifecycleAtLeastInitialized) Lifecycle.State.INITIALIZED else Lifecycle.State.CREATED)
        )
        if (attached == true) {
            // Cancelling goes through updateAttached(false), so repeated cancels hide the wrapped
            // request only once.
            realRequest?.callback = (object : Cancellable {
                override fun cancel() {
                    BiliImageLogger.logDebug(
                        logTag, "{${identityId}} initiative detach lifecycle"
                    )
                    updateAttached(false)
                }
            })
            realRequest?.restoreState(params)
        } else {
            BiliImageLogger.logWarn(
                logTag, "{${identityId}} image request holder has been destroy"
            )
        }
    }

    override fun onShow() {
        realRequest?.onShow()
    }

    override fun onHide() {
        lifecycle.removeObserver(this)
        realRequest?.onHide()
        // Once cleared, later onShow, onHide and cancel calls no longer reach the wrapped request.
        realRequest = null
    }

    override fun restoreState(params: Bundle?) {
        // When posting is required, startRequest and observer registration run later through
        // HandlerThreads instead of inline.
        if (ThreadPoster.shouldPost()) {
            HandlerThreads.post(HandlerThreads.THREAD_UI, object : Runnable {
                override fun run() {
                    startRequest(params)
                }
            })
        } else {
            startRequest(params)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        updateAttached(true)
        BiliImageLogger.logDebug(
            logTag, "{${identityId}} attach lifecycle"
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        updateAttached(false)
        BiliImageLogger.logDebug(
            logTag, "{${identityId}} detach lifecycle"
        )
    }

    init {
        this.realRequest = realImageRequest
    }
}
