/*
 * Routes the library's debug, error, info and warn messages either to a pluggable delegate or to
 * Android's Log, adding the IMG_REQ_ prefix to every tag. setDelegate can swap the sink at any
 * time, and passing null sends output back to the platform log.
 */
package com.bilibili.lib.image2

import android.util.Log
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
object BiliImageLogger {

    private var delegate: LogDelegate? = null

    @JvmOverloads
    fun logDebug(tag: String, name: String, e: Throwable? = null) {
        // A tag of Fetch becomes IMG_REQ_Fetch, for the delegate and the platform log alike.
        val tag = "IMG_REQ_$tag"
        // Read once into a local so the null check and the call use the same delegate even if
        // setDelegate runs in between.
        val d = delegate

        if (d != null) {
            d.d(tag, name, e)
        } else {
            Log.d(tag, name, e)
        }
    }

    @JvmOverloads
    fun logError(tag: String, name: String, e: Throwable? = null) {
        val tag = "IMG_REQ_$tag"
        val d = delegate

        if (d != null) {
            d.e(tag, name, e)
        } else {
            Log.e(tag, name, e)
        }
    }

    @JvmOverloads
    fun logInfo(tag: String, name: String, e: Throwable? = null) {
        val tag = "IMG_REQ_$tag"
        val d = delegate

        if (d != null) {
            d.i(tag, name, e)
        } else {
            Log.i(tag, name, e)
        }
    }

    @JvmOverloads
    fun logWarn(tag: String, name: String, e: Throwable? = null) {
        val tag = "IMG_REQ_$tag"
        val d = delegate

        if (d != null) {
            d.w(tag, name, e)
        } else {
            Log.w(tag, name, e)
        }
    }

    fun setDelegate(fd: LogDelegate?) {
        this.delegate = fd
    }

    interface LogDelegate {
        fun d(tag: String, name: String, e: Throwable? = null)
        fun e(tag: String, name: String, e: Throwable? = null)
        fun i(tag: String, name: String, e: Throwable? = null)
        fun w(tag: String, name: String, e: Throwable? = null)
    }
}
