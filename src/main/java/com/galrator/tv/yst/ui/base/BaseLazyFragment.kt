/*
 * Defers onLazyLoad until the fragment is visible to the user and has a view, posts it with a 250
 * ms delay, and runs it at most once per view. onViewCreated and setUserVisibleHint both go
 * through scheduleLazyLoad, so both arrival orders give the same result. onDestroyView resets both
 * flags, so a recreated view loads again.
 */
package com.galrator.tv.yst.ui.base

import android.os.Bundle
import android.view.View
import com.bilibili.droid.thread.HandlerThreads
import tv.danmaku.android.log.BLog

open class BaseLazyFragment : BaseFragment() {

    private var viewCreated: Boolean = false
    private var lazyLoaded: Boolean = false

    /**
     * A single shared Runnable lets HandlerThreads.remove cancel exactly the pending post.
     */
    private val lazyLoadRunnable = Runnable { runLazyLoad(this) }
    val delay : Long = 250

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels any pending load before the flags are cleared, so no load runs after the view is
        // destroyed.
        HandlerThreads.remove(0, lazyLoadRunnable)
        lazyLoaded = false
        viewCreated = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        scheduleLazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            BLog.i("BaseLazyFragment","isVisibleToUser: ${javaClass.simpleName}" )
        }
        scheduleLazyLoad()
    }

    protected open fun enableLazyLoad() = true

    /**
     * 注意：判断可见后 [delay] ms才会执行
     */
    protected open fun onLazyLoad() {
        //to override
    }

    protected open fun stopLazyLoad() {
        //to override
    }

    private fun scheduleLazyLoad() {
        if (!enableLazyLoad()) {
            return
        }
        // This loads only when visible, the view exists and nothing has loaded yet. Any other call
        // cancels a pending load, and once loaded it calls stopLazyLoad when hidden.
        if (userVisibleHint && viewCreated && !lazyLoaded) {
            HandlerThreads.postDelayed(0, lazyLoadRunnable, delay)
        } else {
            HandlerThreads.remove(0, lazyLoadRunnable)
            if (lazyLoaded && !userVisibleHint) {
                stopLazyLoad()
            }
        }
    }

    private fun runLazyLoad(fragment: BaseLazyFragment) {
        fragment.onLazyLoad()
        fragment.lazyLoaded = true
    }

}
