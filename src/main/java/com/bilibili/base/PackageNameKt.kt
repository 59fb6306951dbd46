/*
 * Returns the application's package name, or else asks ActivityThread on the main thread, with an
 * empty string as the last resort.
 */
package com.bilibili.base

import android.app.ActivityThread

val BiliContext.packageName: String
    get() {
        val app = BiliContext.application()
        if (app != null) {
            app.packageName?.let { return it }
        }
        return MainThread.blockOnMainThread { ActivityThread.currentPackageName() ?: "" }
    }
