/*
 * Connects an ImageHolderBase target to ImageSizeDeterminer. restoreState records
 * viewHash->identityId in IntStringMap, then either reports 0x0 at once or starts a determiner on
 * the view. onSizeReady puts width and height into a Bundle and passes it to the target's
 * restoreState, wrapping cancellation so that it also marks the size as reported. onHide
 * deactivates the request, drops its map entry if no size was reported, clears the determiner and
 * releases the target. A size is delivered only while the map still ties the view hash to this
 * identityId.
 */
package com.bilibili.lib.image2.common

import android.os.Bundle
import android.util.Log
import android.view.View
import app.core.ImageTracker
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.view.isNeedCompatWrapContent

internal class SizeMeasureImageRequest(
    requestOptions: MeasureOptions,
    private var target: ImageHolderBase?,
    private val identityId: String
) : ImageHolderBase(), SizeCallback {
    /**
     * Set when the target cancels or a report is rejected; it keeps dropIfDestroyed from removing
     * the map entry afterwards.
     */
    private var sizeReported: Boolean = false
    private var isActive = true
    /**
     * Computed once, so it still identifies the view after options.clearView.
     */
    private val viewHash = System.identityHashCode(requestOptions.view)
    private var options: MeasureOptions = requestOptions
    private var measureRequest: ImageSizeDeterminer? = null
    val logTag: String
        get() = "SizeMeasureImageRequest"

    private fun applySize(
        width: Int,
        height: Int,
        extras: Bundle
    ) {
        var measuredWidth = width
        var measuredHeight = height
        // When shouldMeasure is true the size passes through unchanged, which is 0x0 from
        // restoreState's direct path.
        if (options.shouldMeasure()) {
            BiliImageLogger.logInfo(logTag, "{$identityId} onSizeReady called (skipped)")
        } else {
            // Here a view flagged by shouldSkipWrapContent gets 0x0, with reporting on.
            if (shouldSkipWrapContent(options.view, true)) {
                // skip measure size
                measuredWidth = 0
                measuredHeight = 0
            }
            BiliImageLogger.logDebug(logTag, "{$identityId} onSizeReady called (width:$measuredWidth, height:$measuredHeight)")
        }
        extras.putInt("width", measuredWidth)
        extras.putInt("height", measuredHeight)
    }

    override fun onSizeReady(width: Int, height: Int) {
        // The entry is removed before delivery, so a repeated onSizeReady for this view takes the
        // rejected branch.
        if (isActive && IntStringMap.matches(viewHash, identityId)) {
            IntStringMap.remove(viewHash)
            val extras = Bundle()
            applySize(width, height, extras)
            // Cancelling through the target marks the size as reported and then forwards to this
            // request's own callback.
            target?.callback = object : Cancellable {
                override fun cancel() {
                    sizeReported = true
                    callback?.cancel()
                }
            }
            target?.restoreState(extras)
        } else {
            // An inactive or superseded request cancels its callback instead of delivering.
            BiliImageLogger.logWarn(logTag, "{$identityId} request has been recycled (view:$viewHash, isActive:$isActive)")
            sizeReported = true
            callback?.cancel()
        }
    }

    override fun onShow() {
        target?.onShow()
    }

    override fun onHide() {
        isActive = false
        // isActive is already false, so any later onSizeReady is rejected.
        dropIfDestroyed()
        measureRequest?.clearCallbacksAndListener()
        options.clearView()
        target?.onHide()
        target = null
        callback = null
    }

    private fun dropIfDestroyed() {
        // Removes the entry only while this request still owns it, leaving another request's entry
        // for the same view alone.
        if (!sizeReported && IntStringMap.matches(viewHash, identityId)) {
            BiliImageLogger.logWarn(
                logTag,
                "{$identityId} request has been dropped because lifecycle is destroy (view:$viewHash, isActive:$isActive)"
            )
            IntStringMap.remove(viewHash)
        }
    }

    override fun restoreState(extras: Bundle?) {
        // A view flagged by shouldSkipWrapContent turns the flag false and goes down the
        // determiner path.
        options.updateMeasureState(this)
        if (!options.shouldMeasure()) {
            options.view?.let {
                IntStringMap.put(viewHash, identityId)
                BiliImageLogger.logInfo(logTag, "{$identityId} submit image measure request (view:$viewHash)")
                // With checkMeasuredSize false, a valid size may be reported synchronously inside
                // getSize, before measureRequest is assigned.
                val sizeDeterminer = ImageSizeDeterminer(it, false, identityId)
                sizeDeterminer.getSize(this)
                measureRequest = sizeDeterminer
            } ?: BiliImageLogger.logWarn(
                logTag,
                "{$identityId} when the override width and height is invalid or the image view is still null, so give up to measure (view:$viewHash)"
            )
        } else {
            BiliImageLogger.logInfo(logTag, "{$identityId} no need measure (view:$viewHash)")
            // The entry must exist before onSizeReady, or its ownership check would fail.
            IntStringMap.put(viewHash, identityId)
            onSizeReady(0, 0)
        }
    }

    /**
     * True only for a non-null view with the wrap-content compat switch enabled and
     * isNeedCompatWrapContent returning true.
     */
    fun shouldSkipWrapContent(view: View?, report: Boolean = false): Boolean {
        if (view == null || !BiliImageLoader.isEnableWrapContentUrlCompat || !view.isNeedCompatWrapContent(
                report
            )
        ) {
            return false
        }
        // The exception is thrown and caught only to capture the current stack trace for
        // ImageTracker; this path always returns true.
        return try {
            throw IllegalAccessException("manual exception")
        } catch (e: Throwable) {
            if (report) ImageTracker.reportWrapContentWarning(
                identityId,
                Log.getStackTraceString(e)
            )
            if (report) BiliImageLogger.logError(logTag, "{$identityId} please don't use warp_content without aspect ratio !!!")
            true
        }
    }
}
