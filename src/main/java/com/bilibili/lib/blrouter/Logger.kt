/*
 * Logging interface that takes lazy message lambdas; the default companion evaluates them and
 * writes to the Android log under tag BLRouter.
 */
package com.bilibili.lib.blrouter

import android.util.Log

/**
 * Logger
 */
interface Logger {

    fun debug(msg: () -> Any?)

    fun error(e: Throwable? = null, msg: () -> Any?)

    companion object DEFAULT : Logger {

        override fun debug(msg: () -> Any?) {
            Log.d("BLRouter", "${msg()}")
        }

        override fun error(e: Throwable?, msg: () -> Any?) {
            Log.e("BLRouter", "${msg()}", e)
        }
    }
}
