/*
 * Keeps one process-wide BiliIdManager built around a host-supplied delegate, and every property
 * read is forwarded to that delegate. `initialize` must run before `getInstance`, because
 * `getInstance` throws while no instance is stored. `setInstance` replaces the stored instance
 * directly and also accepts null. Only `relativeApps` adds behavior of its own: it falls back to a
 * fixed JSON array string when the delegate returns null.
 */
package com.bilibili.lib.biliid.utils

import com.bilibili.lib.biliid.api.ApiOptions

/**
 * Entry class to use this library.
 *
 * Actual implementation is configured using `BiliIdManager.initialize(delegate)` in Application::onCreate.
 */
class BiliIdManager private constructor(private val delegate: BiliIdDelegate) {
    companion object {
        // Android singleton.
        private var sInstance: BiliIdManager? = null

        /**
         * get instance of BiliIdManager; throws if `initialize` has not been called yet.
         *
         * @return object itself.
         */
        @JvmStatic
        fun getInstance(): BiliIdManager? {
            // The return type is nullable, but a missing instance throws instead of returning
            // null, so callers never see null here.
            return sInstance ?: throw RuntimeException("call BiliIdManager.initialize(delegate) in Application::onCreate first")
        }

        @JvmStatic
        fun initialize(delegate: BiliIdDelegate) {
            setInstance(BiliIdManager(delegate))
        }

        fun setInstance(biliIdManager: BiliIdManager?) {
            sInstance = biliIdManager
        }
    }

    /**
     * A JSON array string of package names, used only when `delegate.relativeApps` is null.
     */
    private val relativeAppsDefault = """["tv.danmaku.bili","com.bilibili.qing","com.bilibili.comic"]"""

    /**
     * Each property is a custom getter, so it reads the delegate again on every access and caches
     * nothing.
     */
    val appId get() = delegate.appId
    val channel get() = delegate.channel
    val appVersion get() = delegate.appVersion
    val appVersionCode get() = delegate.appVersionCode
    val config get() = delegate.config
    val debug get() = delegate.debug
    val accessKey get() = delegate.accessKey
    val packageId get() = delegate.packageId
    val mid get() = delegate.mid
    val serverTime get() = delegate.serverTime
    val relativeApps get() = delegate.relativeApps ?: relativeAppsDefault

    interface BiliIdDelegate {
        val appId: Int
        val channel: String
        val appVersion: String
        val appVersionCode: Int
        val config: ApiOptions
        val debug: Boolean
        val mid: String
        val accessKey: String?
        val packageId: String // pkg name
        val serverTime: Long
        val relativeApps: String?
    }
}
