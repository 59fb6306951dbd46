/*
 * Hands out one shared wrapper whose sync() forwards to a CookieSyncManager. obtain(context) must
 * run before sync(), because it fills the lateinit manager: it reuses the existing instance, or
 * creates one from the application context when getInstance throws IllegalStateException.
 */
package com.bilibili.app.comm.bh

import android.content.Context
import com.tencent.smtt.sdk.CookieSyncManager

class CookieSyncManagerWrapper private constructor() {

    companion object {

        private lateinit var manager: CookieSyncManager

        private val instance: CookieSyncManagerWrapper = CookieSyncManagerWrapper()

        @JvmStatic
        fun obtain(context: Context): CookieSyncManagerWrapper {
            manager = try {
                CookieSyncManager.getInstance()
            } catch (ex: IllegalStateException) {
                CookieSyncManager.createInstance(context.applicationContext)
            }
            return instance
        }
    }

    fun sync() = manager.sync()
}
