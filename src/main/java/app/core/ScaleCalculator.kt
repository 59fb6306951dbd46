/*
 * Works out how a drawable of a given size is scaled and offset inside a view for each ImageView
 * scale type. Callers run computeScale and then read the offsets, scales and overflowX flag, which
 * only computeScale writes. In the branches that use one scale for both axes, overflowX is true
 * exactly when that scale fits the drawable's width to the view's width.
 */
package app.core

import android.widget.ImageView
import kotlin.math.max

class ScaleCalculator {
    var offsetX = 0f
        private set
    var offsetY = 0f
        private set
    var scaleX = 1f
        private set
    var scaleY = 1f
        private set
    var overflowX = false
        private set

    private fun reset() {
        offsetX = 0f
        offsetY = 0f
        scaleX = 1f
        scaleY = 1f
        overflowX = false
    }

    fun computeScale(
        viewWidth: Float, viewHeight: Float, drawableWidth: Float, drawableHeight: Float,
        scaleType: ImageView.ScaleType
    ) {
        // Returns before reset, so a call with any zero size leaves the previous results in place.
        if (viewWidth == 0f || viewHeight == 0f || drawableWidth == 0f || drawableHeight == 0f) {
            return
        }
        reset()

        // Offsets that centre the drawable at its natural size, used by CENTER and the small case
        // of CENTER_INSIDE.
        val offsetX0 = (viewWidth - drawableWidth) / 2f
        val offsetY0 = (viewHeight - drawableHeight) / 2f
        val widthRatio = drawableWidth / drawableHeight
        val viewRatio = viewWidth / viewHeight

        // scaleX0 makes the drawable height match the view height; scaleY0 makes the drawable
        // width match the view width.
        val scaleX0 = viewHeight / drawableHeight
        val scaleY0 = viewWidth / drawableWidth
        when (scaleType) {
            ImageView.ScaleType.CENTER -> {
                offsetX = offsetX0
                offsetY = offsetY0
                return
            }

            // Crop fills the view: for a 100x100 view and a 200x100 drawable, widthRatio 2 exceeds
            // viewRatio 1, so the scale is 100/100 = 1 and offsetX = (100 - 200) / 2 = -50.
            ImageView.ScaleType.CENTER_CROP -> {
                if (widthRatio > viewRatio) {
                    overflowX = false
                    scaleX = scaleX0
                    scaleY = scaleX0
                    offsetX = (viewWidth - scaleX0 * drawableWidth) / 2f
                } else {
                    overflowX = true
                    scaleX = scaleY0
                    scaleY = scaleY0
                    offsetY = (viewHeight - scaleY0 * drawableHeight) / 2f
                }
                return
            }

            ImageView.ScaleType.CENTER_INSIDE -> {
                // The drawable is left unscaled only when it is strictly smaller than the view on
                // both axes.
                if (drawableWidth < viewWidth && drawableHeight < viewHeight) {
                    offsetX = offsetX0
                    offsetY = offsetY0
                } else if (widthRatio > viewRatio) {
                    // same as fit center
                    overflowX = true
                    scaleX = scaleY0
                    scaleY = scaleY0
                    offsetY = (viewHeight - scaleY0 * drawableHeight) / 2f
                } else {
                    // same as fit center
                    overflowX = false
                    scaleX = scaleX0
                    scaleY = scaleX0
                    offsetX = (viewWidth - scaleX0 * drawableWidth) / 2f
                }
                return
            }

            ImageView.ScaleType.FIT_CENTER -> {
                // Fit shows the whole drawable: a 200x100 drawable in a 100x100 view scales by
                // 100/200 = 0.5 and gets offsetY = (100 - 50) / 2 = 25.
                if (widthRatio > viewRatio) {
                    overflowX = true
                    scaleX = scaleY0
                    scaleY = scaleY0
                    offsetY = (viewHeight - scaleY0 * drawableHeight) / 2f
                } else {
                    overflowX = false
                    scaleX = scaleX0
                    scaleY = scaleX0
                    offsetX = (viewWidth - scaleX0 * drawableWidth) / 2f
                }
                return
            }

            // Same scales as FIT_CENTER, but the offsets stay 0 so the drawable sits at the
            // top-left.
            ImageView.ScaleType.FIT_START -> {
                if (widthRatio > viewRatio) {
                    overflowX = true
                    scaleX = scaleY0
                    scaleY = scaleY0
                } else {
                    overflowX = false
                    scaleX = scaleX0
                    scaleY = scaleX0
                }
                return
            }

            // The whole leftover space goes before the drawable, pushing it to the bottom or right
            // edge.
            ImageView.ScaleType.FIT_END -> {
                if (widthRatio > viewRatio) {
                    overflowX = true
                    scaleX = scaleY0
                    scaleY = scaleY0
                    offsetY = viewHeight - scaleY0 * drawableHeight
                } else {
                    overflowX = false
                    scaleX = scaleX0
                    scaleY = scaleX0
                    offsetX = viewWidth - scaleX0 * drawableWidth
                }
                return
            }

            // Each axis gets its own scale so the drawable fills the view exactly, with zero
            // offsets.
            ImageView.ScaleType.FIT_XY -> {
                val maxScale = max(scaleY0, scaleX0)
                overflowX = scaleY0 > scaleX0
                scaleX = scaleY0
                scaleY = scaleX0
                return
            }

            else -> {
                // Any other scale type fits the width with zero offsets.
                overflowX = true
                scaleX = scaleY0
                scaleY = scaleY0
            }
        }
    }
}
