/*
 * Helpers that report image requests lacking a lifecycle, default null floats, parse URL strings
 * and find the lifecycle behind a Context. ImageSdk.imageConfig.flagEnabled turns a missing
 * lifecycle into an exception and a null float into zero.
 */
package com.bilibili.lib.image2

import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.core.ImageTracker

internal fun reportMissingLifecycle(lifecycle: Lifecycle?, view: View?, uri: Uri?) {
    logMissingLifecycle(lifecycle, view, uri)
}

internal fun getSafeFloat(num: Float?) = fillZeroFloat(num)

private fun logMissingLifecycle(lifecycle: Lifecycle?, view: View?, uri: Uri?) {
    if (lifecycle != null) return

    if (ImageSdk.imageConfig.flagEnabled) {
        throw IllegalAccessException("this image request is dropped, please guarantee the lifecycle is existing or alive !!: $uri")
    }

    // The stack trace appended after the URI shows which caller issued the request that had no
    // lifecycle.
    ImageTracker.trackEmptyLifecycle(
            (view?.javaClass?.name) ?: "none",
            StringBuilder().append(uri?.toString())
                    .append('\n')
                    .append(Log.getStackTraceString(Throwable()))
                    .toString()
    )
}

private fun fillZeroFloat(inner: Float?): Float? {
    return try {
        // With the flag on, null gives 0f. A value of 1.5f, or null with the flag off, passes
        // through, as does any value if reading the config throws.
        if (ImageSdk.imageConfig.flagEnabled && inner == null)
            return 0f
        else
            inner
    } catch (e: Throwable) {
        inner
    }
}

internal fun String.parseUri(): Uri? {
    return try {
        Uri.parse(this)
    } catch (e: java.lang.Exception) {
        BiliImageLogger.logError("BiliImageLoader", "receive invalid url: $this")
        null
    }
}

internal fun Context.findLifecycle(): Lifecycle? {
    /**
     * 为了从所有包裹及被包含中查找 lifecycleOwner，面对麻烦的 ContextWrapper 洋葱剥
     */
    var wrapper = this as? ContextWrapper
    // Peels wrappers through baseContext and stops at the first LifecycleOwner. A base that is not
    // a ContextWrapper ends the walk.
    while (wrapper != null) {
        if (wrapper is LifecycleOwner) {
            return wrapper.lifecycle
        }
        wrapper = wrapper.baseContext as? ContextWrapper
    }

    // When no owner is found, the shared mock lifecycle is used unless global lifecycle is
    // disabled, in which case the result is null.
    return if (!BiliImageLoader.disableGlobalLifecycle()) {
        BiliImageLogger.logError("BiliImageLoader", "use global lifecycle!!!")
        MockLifecycleHolder.getMockLifecycle().value
    } else null
}
