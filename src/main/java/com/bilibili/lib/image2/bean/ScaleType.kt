package com.bilibili.lib.image2.bean

import android.graphics.Matrix
import android.graphics.Rect
import com.bilibili.lib.image2.common.FitXYScaleType
import com.bilibili.lib.image2.common.FitStartScaleType
import com.bilibili.lib.image2.common.FitCenterScaleType
import com.bilibili.lib.image2.common.FitEndScaleType
import com.bilibili.lib.image2.common.CenterScaleType
import com.bilibili.lib.image2.common.CenterInsideScaleType
import com.bilibili.lib.image2.common.CenterCropScaleType
import com.bilibili.lib.image2.common.FocusCropScaleType
import com.bilibili.lib.image2.common.FitBottomStartScaleType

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
        @JvmField val FIT_XY: ScaleType = FitXYScaleType
        @JvmField val FIT_START: ScaleType = FitStartScaleType
        @JvmField val FIT_CENTER: ScaleType = FitCenterScaleType
        @JvmField val FIT_END: ScaleType = FitEndScaleType
        @JvmField val CENTER: ScaleType = CenterScaleType
        @JvmField val CENTER_INSIDE: ScaleType = CenterInsideScaleType
        @JvmField val CENTER_CROP: ScaleType = CenterCropScaleType
        @JvmField val FOCUS_CROP: ScaleType = FocusCropScaleType
        @JvmField val FIT_BOTTOM_START: ScaleType = FitBottomStartScaleType
    }
}
