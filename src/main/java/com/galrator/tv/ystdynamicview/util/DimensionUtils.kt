/*
 * Converts dp to pixels using the scale factor from the shared display configuration.
 */
package com.galrator.tv.ystdynamicview.util

import android.content.Context
import com.bilibili.app.comm.dynamicview.DisplayConfig
import kotlin.math.roundToInt

internal fun dpToPx(
    dp: Float,
    context: Context,
): Float {
    val scaleFactor = DisplayConfig.instance.scaleProvider().scaleFactor(context)
    return scaleFactor * dp
}

/**
 * A factor of 1.5 turns 3 dp into 4.5, which rounds up to 5.
 */
internal fun dpToPxRounded(
    dp: Float,
    context: Context,
): Int = dpToPx(dp, context).roundToInt()
