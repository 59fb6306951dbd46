/*
 * Works out the width and height a view offers for an image, either at once from its layout params
 * or laid-out size, or later on the view's pre-draw passes. getSize keeps one SizeCallback, then
 * registers an attach listener if the view is detached or a pre-draw listener if it is attached;
 * the attach listener adds the pre-draw listener on attach and removes it on detach. Each pre-draw
 * calls notifySizeReady, which reports once both dimensions are valid and then clears the callback
 * and every listener. The pre-draw listener reaches the determiner only through a WeakReference,
 * and both listeners have their back-reference cleared on cleanup, so late events do nothing. When
 * enabled, IntStringMap must still map the view hash to this identityId, or 0x0 is reported
 * instead.
 */
package com.bilibili.lib.image2.common

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.view.ViewCompat
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.BiliImageLogger
import java.lang.ref.WeakReference
import kotlin.math.max

internal class ImageSizeDeterminer(
    private val view: View,
    private val checkMeasuredSize: Boolean,
    private val identityId: String
) {
    companion object {
        /**
         * Shared by every instance: holds the longer screen side in pixels after the first lookup,
         * so WindowManager is queried once rather than per request.
         */
        private var cachedScreenSize: Int? = null

        /**
         * Takes the larger of display width and height, e.g. 1080x2340 gives 2340, and caches it.
         */
        private fun Context.getScreenSize() = cachedScreenSize ?: run {
            @Suppress("DEPRECATION")
            val display = checkNotNull(getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val size = Point()
            display.getSize(size)
            max(size.x, size.y).also { cachedScreenSize = it }
        }

        /**
         * Moves the pre-draw counter from 1 to 2 to 3 and then holds it at 3, so it cannot
         * overflow however many frames pass.
         */
        private fun Int.incrementIfSmall() = if (this <= 2) this + 1 else this

        /**
         * True only while the counter is 1, i.e. the first pre-draw, which is the only pass where
         * isMeasurable logs a failure.
         */
        private fun Int.isSmall() = this < 2
    }

    private var attachListener: AttachStateListener? = null
    private var preDrawListener: PreDrawListener? = null

    private var layoutPending = false
    private var callback: SizeCallback? = null
    /**
     * Identity hash of the view; it keys the IntStringMap ownership check and tags log lines.
     */
    private val viewHash = System.identityHashCode(view)

    /**
     * Registers at most one pre-draw listener, so repeated attach events reuse the existing one.
     */
    private fun addPreDrawListener() {
        if (preDrawListener == null) {
            preDrawListener = PreDrawListener(WeakReference(this), viewHash, identityId).also { listener ->
                view.viewTreeObserver.addOnPreDrawListener(listener)
            }
        }
    }

    /**
     * Vertical counterpart of the width lookup: layout param height or laid-out height, minus top
     * and bottom padding.
     */
    private fun getHeightWithPaddingAndMargin(): Int {
        val paddings = view.paddingTop + view.paddingBottom
        val lp = view.layoutParams
        val layoutParamSize = lp?.height ?: 0
        return resolveDimension(view.height, layoutParamSize, paddings)
    }

    private fun getWidthWithPaddingAndMargin(): Int {
        val paddings = view.paddingLeft + view.paddingRight
        val lp = view.layoutParams
        val layoutParamSize = lp?.width ?: 0
        return resolveDimension(view.width, layoutParamSize, paddings)
    }

    // Prefers the layout params size, then the laid-out view size, both without paddings.
    private fun resolveDimension(dimension: Int, layoutParamSize: Int, paddings: Int): Int {
        // E.g. layout height 300 with 20 padding returns 280; MATCH_PARENT (-1) and WRAP_CONTENT
        // (-2) go negative and fall through.
        val adjustedParamSize = layoutParamSize - paddings
        if (adjustedParamSize > 0) {
            return adjustedParamSize
        }
        if (layoutPending && view.isLayoutRequested) {
            return 0
        }
        // E.g. a laid-out height of 500 with 20 padding gives 480.
        val viewSize = dimension - paddings
        if (viewSize > 0) {
            return viewSize
        }
        // Only a WRAP_CONTENT view with no layout pending gets the longer screen side instead of
        // 0.
        if (!view.isLayoutRequested && layoutParamSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            BiliImageLogger.logDebug("ImageRequestSizeDeterminer", "{$identityId} treats LayoutParams.WRAP_CONTENT as a request for an image the size of this device's screen dimensions. If you want to load the original image and are ok with the corresponding memory cost and OOMs (depending on the input size), use .override(Target.SIZE_ORIGINAL). Otherwise, use LayoutParams.MATCH_PARENT, set layout_width and layout_height to fixed dimension, or use .override() with fixed dimensions.($viewHash)")
            return view.context.getScreenSize()
        }
        // 0 means not ready: isValid rejects it, so pre-draw waits for a later pass.
        return 0
    }

    /**
     * firstCheck only affects logging: failures are logged on the first check, successes as
     * recovery on later checks. GONE views are never measurable.
     */
    private fun isMeasurable(firstCheck: Boolean): Boolean {
        var msg: String
        when {
            view.visibility == View.GONE -> {
                msg = "monitor ineffective for visibility=GONE"
            }
            else -> {
                val currentWidth = getWidthWithPaddingAndMargin()
                val currentHeight = getHeightWithPaddingAndMargin()
                msg = if (isValidSize(currentWidth, currentHeight)) {
                    if (!firstCheck) {
                        BiliImageLogger.logDebug("ImageRequestSizeDeterminer", "{$identityId} monitor recovery effective:(view:$viewHash)")
                    }
                    return true
                } else {
                    "monitor ineffective for width=$currentWidth,height=$currentHeight"
                }
            }
        }
        if (firstCheck) {
            BiliImageLogger.logDebug("ImageRequestSizeDeterminer", "{$identityId} $msg:(view:$viewHash)")
        }
        return false
    }

    private fun isValidSize(currentWidth: Int, currentHeight: Int): Boolean {
        return currentWidth.isValid() && currentHeight.isValid()
    }

    /**
     * Positive sizes and Int.MIN_VALUE count as valid; 0 and other negatives do not.
     */
    private fun Int.isValid() = this > 0 || this == Int.MIN_VALUE

    /**
     * With checkMeasuredSize false, a valid current size is delivered synchronously and nothing is
     * registered. Otherwise only the first callback is kept; further calls are ignored until
     * clearCallbacksAndListener resets it.
     */
    fun getSize(cb: SizeCallback) {
        if (!checkMeasuredSize) {
            val currentWidth = getWidthWithPaddingAndMargin()
            val currentHeight = getHeightWithPaddingAndMargin()
            if (isValidSize(currentWidth, currentHeight)) {
                BiliImageLogger.logDebug("ImageRequestSizeDeterminer", "{$identityId} no measure size ready:(view:$viewHash)")
                cb.onSizeReady(currentWidth, currentHeight)
                return
            }
        }
        if (callback == null) {
            callback = cb
            // A detached view first gets an attach listener, which adds the pre-draw listener once
            // it attaches.
            val isAttachedToWindow = ViewCompat.isAttachedToWindow(view)
            if (!isAttachedToWindow) {
                attachListener = AttachStateListener(this, viewHash, identityId).also {
                    view.addOnAttachStateChangeListener(it)
                }
            } else {
                addPreDrawListener()
            }
            BiliImageLogger.logDebug("ImageRequestSizeDeterminer", "{$identityId} getSize:(view:$viewHash is Attached ${if (isAttachedToWindow) "true" else "false"})")
        }
    }

    /**
     * Removes the pre-draw listener, unregisters the attach listener and clears its owner so an
     * event still in flight does nothing, then drops the callback so notifySizeReady returns
     * early.
     */
    fun clearCallbacksAndListener() {
        removeListeners()
        view.removeOnAttachStateChangeListener(attachListener)
        attachListener?.clearOwner()
        attachListener = null
        callback = null
        BiliImageLogger.logDebug("ImageRequestSizeDeterminer", "{$identityId} clearCallbacksAndListener:(view:${viewHash})")
    }

    private fun removeListeners() {
        view.viewTreeObserver.run {
            // ViewTreeObserver throws IllegalStateException on a dead observer, hence the isAlive
            // check.
            if (isAlive) {
                removeOnPreDrawListener(preDrawListener)
            }
        }
        // Clearing the weak reference makes the listener a no-op if it stayed registered on an
        // observer that was no longer alive.
        preDrawListener?.clearViewRef()
        preDrawListener = null
    }

    fun notifySizeReady() {
        // No callback means the size was already reported or the request was cleared.
        callback ?: return
        // If the view hash now maps to another identityId, the view belongs to another request:
        // report 0x0 and stop listening.
        if (BiliImageLoader.isEnableCheckViewIdBySizeDeterminer
                && !IntStringMap.matches(viewHash, identityId)) {
            notifyCallback(0, 0)
            clearCallbacksAndListener()
            return
        }
        // Sizes that are not ready yet are checked again on the next pre-draw event.
        val currentWidth = getWidthWithPaddingAndMargin()
        val currentHeight = getHeightWithPaddingAndMargin()
        // Returning without clearing keeps the listeners, so the next pre-draw tries again.
        if (!isValidSize(currentWidth, currentHeight)){
            return
        }
        // Reports once and then clears, so later pre-draws do nothing.
        notifyCallback(currentWidth, currentHeight)
        clearCallbacksAndListener()
    }

    private fun notifyCallback(currentWidth: Int, currentHeight: Int) {
        callback?.onSizeReady(currentWidth, currentHeight)
    }

    /**
     * Holds its owner strongly until clearOwner. On detach it removes only the pre-draw listener
     * and stays registered itself, so reattaching adds a new one.
     */
    private class AttachStateListener(
        owner: ImageSizeDeterminer?, private val viewHash: Int, private val identityId: String
    ) : View.OnAttachStateChangeListener {
        private var owner: ImageSizeDeterminer? = null

        init {
            this.owner = owner
        }

        fun clearOwner() {
            owner = null
        }

        override fun onViewAttachedToWindow(v: View) {
            BiliImageLogger.logDebug("ImageRequestSizeDeterminer", "{$identityId} OnAttachStateChangeListener is attached:(view:$viewHash)")
            owner?.addPreDrawListener()
        }

        override fun onViewDetachedFromWindow(v: View) {
            BiliImageLogger.logDebug("ImageRequestSizeDeterminer", "{$identityId} OnAttachStateChangeListener is detached:(view:$viewHash)")
            owner?.removeListeners()
        }
    }

    private class PreDrawListener(
        viewRef: WeakReference<ImageSizeDeterminer>?, private val viewHash: Int,
        private val identityId: String
    ) : ViewTreeObserver.OnPreDrawListener {

        private var viewRef: WeakReference<ImageSizeDeterminer>? = null
        /**
         * Starts at 1 so the first pre-draw counts as the first check.
         */
        private var drawCount: Int = 1

        init {
            this.viewRef = viewRef
        }

        fun clearViewRef() {
            viewRef = null
        }

        override fun onPreDraw(): Boolean {
            val imageSizeDeterminer = viewRef?.get()
            // The counter advances only when the determiner is gone or not yet measurable.
            if (imageSizeDeterminer == null || !imageSizeDeterminer.isMeasurable(drawCount.isSmall())) {
                drawCount = drawCount.incrementIfSmall()
            } else {
                BiliImageLogger.logDebug("ImageRequestSizeDeterminer", "{$identityId} onGlobalLayoutListener called preDraw:(view:$viewHash is ${if (imageSizeDeterminer?.view?.let { ViewCompat.isAttachedToWindow(it) } == true) "attached" else if (imageSizeDeterminer?.view == null) "cleared" else "detached"})")
            }
            // notifySizeReady runs on every pre-draw whatever isMeasurable returned, and checks
            // the sizes itself.
            imageSizeDeterminer?.notifySizeReady()
            // Returning true lets the frame draw.
            return true
        }
    }

}
