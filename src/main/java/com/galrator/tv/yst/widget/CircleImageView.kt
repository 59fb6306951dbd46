/*
 * Image view that crops its image to a circle using RoundingParams with the BITMAP_ONLY method and
 * can add a colored border. In edit mode, both the init override and setBorder clear rounding
 * instead. setBorder replaces the hierarchy's rounding params with new ones.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.util.AttributeSet
import com.bilibili.lib.image.drawee.StaticImageView
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.RoundingParams

/**
 * 支持圆形图片的View
 */
class CircleImageView : StaticImageView {

    @JvmOverloads constructor(context: Context,
                              attrs: AttributeSet? = null) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun init(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        super.init(attrs, defStyleAttr, defStyleRes)

        val builder: GenericDraweeHierarchy = hierarchy
        if (isInEditMode) {
            builder.roundingParams = null
            return
        }

        // The default circle is installed only when no rounding params exist yet, so params that
        // are already configured are kept.
        if (builder.roundingParams == null) {
            val params = RoundingParams()
            params.setRoundAsCircle(true)
            params.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
            builder.roundingParams = params
        }
    }

    /**
     * 设置边框色
     */
    fun setBorder(borderColor: Int, borderWidth: Float) {
        val builder: GenericDraweeHierarchy = hierarchy
        if (isInEditMode) {
            builder.roundingParams = null
            return
        }
        // New params are built on each call, so any earlier rounding settings are replaced by
        // circle, BITMAP_ONLY and this border.
        val params = RoundingParams()
        params.setRoundAsCircle(true)
        params.setBorder(borderColor, borderWidth)
        params.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
        builder.roundingParams = params
    }
}
