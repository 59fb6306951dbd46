package com.bilibili.lib.media.resolver.resolve.connect

/**
 * The app's current session, which play requests and their reports are tagged with.
 */
interface ISessionInterface {
    fun getSessionId(): String
}
