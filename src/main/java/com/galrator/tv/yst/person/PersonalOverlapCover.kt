/*
 * Lays out two overlapping cover images in a RelativeLayout: a front image on the left at full
 * height and a smaller, more transparent one behind it at the bottom right. Construction reads the
 * XML attributes into the size, alpha and placeholder fields, then builds both child views from
 * those fields. setCovers can only run after that. It asks TvImageLoader to fill each view from a
 * URL built by ImageUrlHelper.forCustom at that image's pixel size.
 */
package com.galrator.tv.yst.person

import android.widget.RelativeLayout
import com.bilibili.lib.image.TvImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.lib.Dimens
import com.vallevan.lib.Styleable

/**
 * 用来多个封面的
 */
class PersonalOverlapCover : RelativeLayout {
    /**
     * This constructor has no attributes, so every value falls back to the defaults given in
     * readAttributes.
     */
    constructor(context: android.content.Context) : this(context, null)

    /**
     * Passes -1 as defStyleAttr to the three-argument constructor.
     */
    constructor(context: android.content.Context, attrs: android.util.AttributeSet?) : this(context, attrs, -1)

    constructor(context: android.content.Context, attrs: android.util.AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
    }

    /**
     * A value of -1 means no placeholder image; setupViews only sets a resource when the id
     * differs from -1.
     */
    private var frontImageResId = -1//前边的封面
    private var behindImageResId = -1//后边的封面
    /**
     * The -1 values hold only until readAttributes assigns the attribute values or the Dimens
     * defaults.
     */
    private var frontWidth = -1
    private var behindHeight = -1
    private var behindWidth = -1
    private var frontAlpha = 1.0f
    private var behindAlpha = 0.5f
    private lateinit var frontImageView: SimpleDraweeView
    private lateinit var behindImageView: SimpleDraweeView

    /**
     * Reads the fields set by readAttributes, so it must run after they are assigned. The front
     * view is frontWidth wide and matches the parent's height. The behind view is behindWidth by
     * behindHeight.
     */
    private fun setupViews(context: android.content.Context?) {
        if (context == null) {
            return
        }
        frontImageView = SimpleDraweeView(context)
        var childLp = RelativeLayout.LayoutParams(frontWidth, RelativeLayout.LayoutParams.MATCH_PARENT)
        childLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        frontImageView.layoutParams = childLp
        frontImageView.alpha = frontAlpha

        behindImageView = SimpleDraweeView(context)
        childLp = RelativeLayout.LayoutParams(behindWidth, behindHeight)
        childLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        childLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        behindImageView.layoutParams = childLp
        behindImageView.alpha = behindAlpha

        if (frontImageResId != -1) {
            frontImageView.setImageResource(frontImageResId)
        }
        if (behindImageResId != -1) {
            behindImageView.setImageResource(behindImageResId)
        }

        // Adding behind at index 0 and front at index 1 draws the front image on top where the two
        // overlap.
        addView(behindImageView, 0)
        addView(frontImageView, 1)
    }

    private fun readAttributes(context: android.content.Context?, attrs: android.util.AttributeSet?) {
        // A null context throws here, so the views are never built in that case.
        val typedArray = context?.obtainStyledAttributes(attrs, Styleable.PersonalOverlapCover) ?: throw IllegalStateException("oh no!!!!!  typedArray is null!")
        frontImageResId = typedArray.getResourceId(Styleable.PersonalOverlapCover_frontImage, -1)
        behindImageResId = typedArray.getResourceId(Styleable.PersonalOverlapCover_behindImage, -1)
        behindHeight = typedArray.getDimensionPixelSize(Styleable.PersonalOverlapCover_behindHeight, TvUtils.getDimensionPixelSize(Dimens.defaultBehindHeight))
        frontWidth = typedArray.getDimensionPixelSize(Styleable.PersonalOverlapCover_frontWidth, TvUtils.getDimensionPixelSize(Dimens.defaultFrontWidth))
        behindWidth = typedArray.getDimensionPixelSize(Styleable.PersonalOverlapCover_behindWidth, TvUtils.getDimensionPixelSize(Dimens.defaultBehindWidth))
        frontAlpha = typedArray.getFloat(Styleable.PersonalOverlapCover_frontAlpha, 1.0f)
        behindAlpha = typedArray.getFloat(Styleable.PersonalOverlapCover_behindAlpha, 0.5f)
        // Builds the children only once every field has its final value; the typed array is
        // recycled afterward.
        setupViews(context)
        typedArray.recycle()
    }

    /**
     * 加载封面图片
     */
    fun setCovers(frontUrl: String, behindUrl: String) {
        // Throws if either view was never created, instead of loading into an uninitialized
        // lateinit field.
        if (!this::frontImageView.isInitialized || !this::behindImageView.isInitialized) {
            throw IllegalStateException("wry! params is not Initialized!!")
        }
        // The front image is requested at frontWidth by the shared Dimens.frontHeight size, not at
        // a height read from attributes.
        TvImageLoader.get().displayImage(
            ImageUrlHelper.forCustom(
                frontUrl,
                frontWidth,
                TvUtils.getDimensionPixelSize(Dimens.frontHeight)
            ), frontImageView
        )
        // The behind image is requested at the same width and height its view was laid out with.
        TvImageLoader.get().displayImage(
            ImageUrlHelper.forCustom(
                behindUrl,
                behindWidth,
                behindHeight
            ), behindImageView
        )
    }
}
