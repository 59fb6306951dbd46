/*
 * Callback that implementers use to run a refresh when onRefresh is invoked.
 */
package com.galrator.tv.yst.ui.notification

/**
 * 刷新
 */
interface RefreshListener {
    fun onRefresh()
}
