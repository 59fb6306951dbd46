package com.bilibili.lib.image2.bean

import android.graphics.Matrix
import android.graphics.Rect
import com.bilibili.lib.image2.common.NoOpMatrixTransform1
import com.bilibili.lib.image2.common.NoOpMatrixTransform2
import com.bilibili.lib.image2.common.NoOpMatrixTransform3
import com.bilibili.lib.image2.common.NoOpMatrixTransform4
import com.bilibili.lib.image2.common.NoOpMatrixTransform5
import com.bilibili.lib.image2.common.NoOpMatrixTransform6
import com.bilibili.lib.image2.common.NoOpMatrixTransform7
import com.bilibili.lib.image2.common.NoOpMatrixTransform8
import com.bilibili.lib.image2.common.NoOpMatrixTransform9

/**
 * How an image is scaled into its view. The built-in types are markers that the drawee layer maps
 * to its own scale types (app.core.toFrescoScaleType); any other type computes its own transform.
 */
interface ScaleType {
    fun getTransform(
        outTransform: Matrix,
        parentRect: Rect,
        viewWidth: Int,
        viewHeight: Int,
        focusX: Float,
        focusY: Float
    ): Matrix

    companion object {
        @JvmField val FIT_XY: ScaleType = NoOpMatrixTransform1
        @JvmField val FIT_START: ScaleType = NoOpMatrixTransform2
        @JvmField val FIT_CENTER: ScaleType = NoOpMatrixTransform3
        @JvmField val FIT_END: ScaleType = NoOpMatrixTransform4
        @JvmField val CENTER: ScaleType = NoOpMatrixTransform5
        @JvmField val CENTER_INSIDE: ScaleType = NoOpMatrixTransform6
        @JvmField val CENTER_CROP: ScaleType = NoOpMatrixTransform7
        @JvmField val FOCUS_CROP: ScaleType = NoOpMatrixTransform8
        @JvmField val FIT_BOTTOM_START: ScaleType = NoOpMatrixTransform9
    }
}
