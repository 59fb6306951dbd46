/*
 * Callback pair reporting whether an action ran or failed.
 */
package com.bilibili.lib.nirvana.api

/**
 * Action处理回调
 */
interface ActionHandler {
    fun onActionInvoked(action: NvaAction)
    /**
     * The exception carries the numeric code and the raw request and response text.
     */
    fun onActionFailed(error: NvaActionException)
}
