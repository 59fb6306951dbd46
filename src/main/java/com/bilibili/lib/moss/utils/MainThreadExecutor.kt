/*
 * Runs each submitted Runnable later on the Android main thread through a main-looper Handler.
 */
package com.bilibili.lib.moss.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class MainThreadExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
