/*
 * Tracks a pending history refresh for a fragment and runs callbacks only while that fragment is
 * resumed. markPending sets the flag. onResume runs the resume callback while the flag is still
 * set, and finishRefresh clears it and, when relocation is requested, runs the refresh callback.
 * Both callbacks are dropped on destroy.
 */
package com.galrator.tv.yst.ui.history

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class RefreshHistoryHelper(lifecycleOwner: Fragment) : LifecycleObserver {
    private val fragment: Fragment = lifecycleOwner
    private var pending: Boolean = false
    private var refreshCallback: (() -> Unit)? = null
    private var resumeCallback: (() -> Unit)? = null

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun markPending() {
        pending = true
    }

    fun finishRefresh(needRelocate: Boolean) {
        // Without a prior markPending this does nothing, so a repeated finishRefresh is ignored.
        if (!pending) return
        pending = false
        if (needRelocate) {
            invokeIfResumed(refreshCallback)
        }
    }

    fun isPending(): Boolean {
        return pending
    }

    fun setRefreshCallback(callback: (() -> Unit)?) {
        refreshCallback = callback
    }

    fun setResumeCallback(callback: (() -> Unit)?) {
        resumeCallback = callback
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (pending) {
            invokeIfResumed(resumeCallback)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Releases the lambdas, which may capture the fragment, once its lifecycle ends.
        resumeCallback = null
        refreshCallback = null
    }

    private fun invokeIfResumed(callback: (() -> Unit)?) {
        // For example, finishing while paused clears the pending flag but skips the refresh
        // callback.
        val resumed = fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        if (resumed) {
            callback?.invoke()
        }
    }
}
