package com.bilibili.lib.image2.common

import android.os.Looper
import com.bilibili.droid.thread.HandlerThreads

/**
 * What the image requests share: posting to the main thread, an override size winning over the
 * measured one, and the test that a request needs no view measuring (both sizes overridden, or
 * the origin or raw image asked for).
 */
object ThreadPoster {

    fun post(runnable: Runnable) {
        HandlerThreads.post(HandlerThreads.THREAD_UI, runnable)
    }

    /**
     * True off the main thread, where lifecycle work has to be posted to it.
     */
    fun shouldPost(): Boolean = Looper.myLooper() != Looper.getMainLooper()

    fun resolveSize(override: Int?, measured: Int): Int = override ?: measured

    fun targetSize(override: Int?, measured: Int): Int = override ?: measured

    fun pickSize(override: Int?, target: Int): Int = override ?: target

    fun hasFixedSize(width: Int?, height: Int?, useOrigin: Boolean, useRaw: Boolean): Boolean =
        noMeasure(width, height, useOrigin, useRaw)

    fun shouldResize(height: Int?, width: Int?, useOrigin: Boolean, useRaw: Boolean): Boolean =
        noMeasure(width, height, useOrigin, useRaw)

    fun canCache(width: Int?, height: Int?, useOrigin: Boolean, useRaw: Boolean): Boolean =
        noMeasure(width, height, useOrigin, useRaw)

    private fun noMeasure(width: Int?, height: Int?, useOrigin: Boolean, useRaw: Boolean): Boolean =
        (width != null && width > 0 && height != null && height > 0) || useOrigin || useRaw
}
