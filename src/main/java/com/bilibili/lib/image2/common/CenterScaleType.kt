/*
 * Singleton BaseScaleType whose applyTransform does nothing, so the outTransform matrix passed to
 * it is returned with no change.
 */
package com.bilibili.lib.image2.common

import android.graphics.Matrix
import android.graphics.Rect
import com.bilibili.lib.image2.bean.BaseScaleType

internal object CenterScaleType: BaseScaleType() {

    override fun applyTransform(outTransform: Matrix, parentRect: Rect, width: Int, height: Int, focalPointX: Float, focalPointY: Float, scaleX: Float, scaleY: Float) {
        // do nothing
    }

}
