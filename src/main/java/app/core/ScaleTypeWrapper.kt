/*
 * Adapts an image2 ScaleType to Fresco's ScaleType interface by forwarding getTransform with
 * unchanged arguments. It exposes the wrapped value so that fromFrescoScaleType can unwrap it.
 */
package app.core

import android.graphics.Matrix
import android.graphics.Rect

import com.bilibili.lib.image2.bean.ScaleType
import com.facebook.drawee.drawable.ScalingUtils

class ScaleTypeWrapper(val scaleType: ScaleType) : ScalingUtils.ScaleType {
    override fun getTransform(
        outTransform: Matrix,
        parentBounds: Rect,
        childWidth: Int,
        childHeight: Int,
        focusX: Float,
        focusY: Float
    ): Matrix {
        return scaleType.getTransform(
            outTransform,
            parentBounds,
            childWidth,
            childHeight,
            focusX,
            focusY
        )
    }
}
