/*
 * Delays loading a fullscreen URL in a WebViewFragment until the fragment is visible to the user
 * and its view exists. onViewCreated and setUserVisibleHint both call scheduleLazyLoad, which
 * posts or cancels one shared runnable on HandlerThreads with a 250 ms delay. The runnable loads
 * the page and sets lazyLoaded; onDestroyView cancels it and clears the flag, so a recreated view
 * loads again. As written, enableLazyLoad returns false, so scheduleLazyLoad returns at once and
 * nothing is posted.
 */
package com.galrator.tv.yst.ui.web

import android.os.Bundle
import android.view.View
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.opd.app.bizcommon.hybridruntime.KFCHybridV2
import kotlin.jvm.JvmStatic

class LazyLoadWebViewFragment : WebViewFragment() {
    private var viewCreated = false
    private var lazyLoaded = false
    /**
     * Kept in a field so HandlerThreads.remove can cancel the same instance that was posted; a new
     * lambda on each call could not be removed.
     */
    private val lazyLoadRunnable: Runnable = Runnable { runLazyLoad(this) }
    private val lazyLoadDelayMillis = 250L

    companion object {
        @JvmStatic
        fun newInstance(url: String?): LazyLoadWebViewFragment {
            val fragment = LazyLoadWebViewFragment()

            val bundle = Bundle()
            bundle.putString("url", url)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag lives in WebViewActivity's companion, so KFCHybridV2.init runs once per process
        // whichever screen opens first.
        if (!WebViewActivity.isHybridInitialized()) {
            KFCHybridV2.init("default", KFCHybridV2.Configuration.create().debug(true))
            WebViewActivity.setHybridInitialized(true)
        }
    }

    // Posts the delayed load once the page is visible and its view exists; otherwise cancels it.
    private fun scheduleLazyLoad() {
        if (!this.enableLazyLoad()) {
            return
        } else if (this.userVisibleHint && this.viewCreated && !this.lazyLoaded) {
            HandlerThreads.postDelayed(0, this.lazyLoadRunnable, this.lazyLoadDelayMillis)
        } else {
            // This branch runs when the page is not visible, the view is missing or the page has
            // loaded. It cancels any pending load and calls stopLazyLoad only after a load has
            // run.
            HandlerThreads.remove(0, this.lazyLoadRunnable)
            if (this.lazyLoaded) {
                stopLazyLoad()
            }
        }
    }

    override fun shouldLoadUrlOnCreate(): Boolean {
        return true
    }

    protected open fun enableLazyLoad(): Boolean {
        return false
    }

    override val isLazyLoad: Boolean
        get() = true

    protected open fun stopLazyLoad() {
    }

    protected fun onLazyLoad() {
        this.loadFullscreenUrl()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        HandlerThreads.remove(0, this.lazyLoadRunnable)
        // Clearing the flag lets the next onViewCreated schedule a fresh load.
        this.lazyLoaded = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.viewCreated = true
        scheduleLazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only becoming visible schedules; becoming hidden does not cancel here.
        if (isVisibleToUser) {
            this.scheduleLazyLoad()
        }
    }

    private fun runLazyLoad(self: LazyLoadWebViewFragment) {
        self.onLazyLoad()
        // The flag is set after onLazyLoad returns, so later schedule calls cancel instead of
        // loading twice.
        self.lazyLoaded = true
    }
}
