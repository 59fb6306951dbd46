/*
 * Turns scrolling of a RecyclerView with a LinearLayoutManager into paging callbacks. Reaching the
 * end calls onLoadBack, and reaching the start calls onLoadForward. The loading flag blocks new
 * requests until a subclass reports completion or an error.
 */
package com.galrator.tv.yst.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.danmaku.android.log.BLog

open class PageScrollListener(
    private val loadForwardEnabled: Boolean = false,
    private val loadBackEnabled: Boolean = true
) : RecyclerView.OnScrollListener() {

    /**
     * Set when a load starts. It must be cleared through onLoadComplete or onLoadError, or no
     * further load will ever fire.
     */
    var loading = false

    private fun loadForward() {
        if (loadForwardEnabled && !loading) {
            loading = true
            onLoadForward()
        }
    }

    private fun loadBack() {
        if (loadBackEnabled && !loading) {
            loading = true
            onLoadBack()
        }
    }

    open fun onLoadForward() {}

    open fun onLoadBack() {}

    fun onLoadComplete() {
        loading = false
    }

    fun onLoadError() {
        loading = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (loading) return
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // With 20 items and last visible position 19, the gap is 20 - 19 = 1, so this branch
            // triggers. When a short list shows both ends, this end check wins over the start
            // check.
            if (layoutManager.itemCount - layoutManager.findLastVisibleItemPosition() <= 1) {
                BLog.d("PageScrollListener", "onLoadBack")
                loadBack()
            } else if (layoutManager.findFirstVisibleItemPosition() <= 0) {
                BLog.d("PageScrollListener", "onLoadForward")
                loadForward()
            }
        }
    }

}
