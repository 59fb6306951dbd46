/*
 * Holds two process-wide boolean flags, pending and enabled, which start false and change only
 * through the setters.
 */
package com.galrator.tv.yst.video.unite.v2

/**
 * 全局状态标志
 */
object PlaybackFlags {
    private var pendingFlag: Boolean = false
    private var enabledFlag: Boolean = false

    fun getPendingFlag() = pendingFlag
    fun getEnabledFlag() = enabledFlag

    fun setPendingFlag(value: Boolean) { pendingFlag = value }
    fun setEnabledFlag(value: Boolean) { enabledFlag = value }
}
