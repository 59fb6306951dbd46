/*
 * Renders a "progress" node as a ProgressBar whose bar is painted by a private flat-colour
 * drawable. create builds the bar with max 100 under a themed context. update reads the progress
 * prop as a fraction, scales it to 0–100, and parses optional progress and track colours. It then
 * wraps a fresh ProgressDrawable in a LayerDrawable tagged android.R.id.progress, so the bar's
 * level drives how much is filled. The bar is hidden when progress is zero or less.
 */
package com.bilibili.app.comm.dynamicview.interpreter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ProgressBar
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.R
import com.bilibili.app.comm.dynamicview.sapling.SapNode
import com.bilibili.app.comm.dynamicview.sapling.getProgress
import com.bilibili.app.comm.dynamicview.sapling.getProgressColor
import com.bilibili.app.comm.dynamicview.sapling.getTrackColor
import com.bilibili.app.comm.dynamicview.sapling.propsOf
import com.bilibili.app.comm.dynamicview.sapling.stylesOf

class ProgressInterpreter : ViewInterpreter<ProgressBar> {
    /**
     * Paints the whole bounds in the track colour, then a left-aligned rectangle in the progress
     * colour sized by the drawable level. Either colour list may be null.
     */
    private class ProgressDrawable(
        private val progressColors: ColorStateList?,
        private val backgroundColors: ColorStateList?
    ) : Drawable() {
        /**
         * Current colours start from each list's default. A missing list gives 0, a colour with
         * zero alpha, so that layer paints nothing visible.
         */
        private var progressColor = progressColors?.defaultColor ?: 0
        private var backgroundColor = backgroundColors?.defaultColor ?: 0
        private val progressRect = Rect()
        private val paint = Paint()

        override fun draw(canvas: Canvas) {
            val bounds = bounds
            // Nothing is drawn into empty bounds, which avoids a zero-size track or fill.
            if (bounds.width() == 0 || bounds.height() == 0) {
                return
            }
            paint.color = backgroundColor
            canvas.drawRect(bounds, paint)
            val progress = level
            // Drawable levels run from 0 to 10000. Multiplying before dividing keeps integer
            // precision: a 200 px width at level 5000 fills 100 px.
            val width = bounds.width() * progress / 10000
            progressRect.set(bounds.left, bounds.top, bounds.left + width, bounds.bottom)
            paint.color = progressColor
            canvas.drawRect(progressRect, paint)
        }

        override fun setAlpha(alpha: Int) {
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int {
            // Takes the alpha byte from each ARGB colour.
            val progressAlpha = progressColor shr 24 and 0xFF
            val backgroundAlpha = backgroundColor shr 24 and 0xFF
            val min = progressAlpha.coerceAtMost(backgroundAlpha)
            val max = progressAlpha.coerceAtLeast(backgroundAlpha)
            // Opaque only when both colours have full alpha, and transparent only when both have
            // zero alpha. Any mix is translucent.
            return if (min == 255) {
                PixelFormat.OPAQUE
            } else if (max == 0) {
                PixelFormat.TRANSPARENT
            } else {
                PixelFormat.TRANSLUCENT
            }
        }

        override fun isStateful(): Boolean =
            progressColors?.isStateful == true || backgroundColors?.isStateful == true

        /**
         * Only stateful lists are re-resolved, with 0 as the fallback. Returning true for either
         * tells the drawable framework its appearance changed.
         */
        override fun onStateChange(state: IntArray): Boolean {
            var handled = false
            if (progressColors?.isStateful == true) {
                progressColor = progressColors.getColorForState(state, 0)
                handled = true
            }
            if (backgroundColors?.isStateful == true) {
                backgroundColor = backgroundColors.getColorForState(state, 0)
                handled = true
            }
            return handled
        }

        /**
         * Always reports a change, so every level update leads to a redraw of the fill width.
         */
        override fun onLevelChange(level: Int): Boolean {
            return true
        }
    }

    override fun accepts(tag: String, sapNode: SapNode): Boolean {
        return tag == "progress"
    }

    override fun update(
        dynamicContext: DynamicContext,
        view: ProgressBar,
        sapNode: SapNode,
        isInitial: Boolean
    ) {
        // A missing progress counts as 0. The fraction is truncated to the 0–100 range of max, so
        // 0.456 becomes 45.
        val progress = (sapNode.propsOf.getProgress() ?: .0f).also {
            view.progress = (it * 100).toInt()
        }
        val progressColor = sapNode.stylesOf.getProgressColor()?.let {
            dynamicContext.parseColor(it)
        }
        val trackColor = sapNode.stylesOf.getTrackColor()?.let {
            dynamicContext.parseColor(it)
        }
        // A new drawable is built on every update, so colours always come from the current node's
        // styles.
        val progressDrawable = ProgressDrawable(progressColor, trackColor)
        view.progressDrawable = LayerDrawable(arrayOf(progressDrawable)).apply {
            setId(0, android.R.id.progress)
        }
        // INVISIBLE rather than GONE keeps the bar's layout space when progress is 0 or negative.
        val hidden = progress <= .0f
        view.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
    }

    override fun create(dynamicContext: DynamicContext, context: Context): ProgressBar {
        // The theme wrapper applies the DynamicProgressBar style to the created bar.
        return ProgressBar(ContextThemeWrapper(context, R.style.DynamicProgressBar)).apply {
            max = 100
        }
    }

    override fun bind(dynamicContext: DynamicContext, view: ProgressBar, sapNode: SapNode) {
        InterpreterDefaults.bindDefault(this, dynamicContext, view, sapNode)
    }
}
