package com.bilibili.lib.nirvana.api

/**
 * The result of an action invoked on a remote device's service.
 */
interface RawActionListener {
    fun onActionInvoked(action: NvaAction)

    fun onActionFailed(e: NvaActionException)
}
