/*
 * Setup-completion callback; a listener whose token is IDV_TOKEN is what hasIdvListener finds.
 */
package com.galrator.tv.yst.util

interface SetUpListener {
    fun onSetUpComplete()

    val token: Int get() = 0

    companion object {
        const val IDV_TOKEN = 1
    }
}
