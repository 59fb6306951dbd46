/*
 * Shows background images that crossfade. init builds two independent Fresco drawee hierarchies,
 * stacks their top-level drawables in a FadeDrawable with a 1000 ms transition and installs it as
 * the background. Each loadNextImage call hands its controller to the layer not currently shown
 * and fades to that layer, so the old image stays visible during the fade. The attach and
 * temporary-detach callbacks are forwarded to the holders, which Fresco needs in order to start
 * and release image loading.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.facebook.drawee.drawable.FadeDrawable
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.DraweeHolder
import com.facebook.drawee.view.MultiDraweeHolder
import com.facebook.drawee.view.SimpleDraweeView

/* 背景由两个drawee层组成，加载新图时在两层之间淡入淡出切换 */
class FadeImageView : SimpleDraweeView {
    /**
     * Holds the two DraweeHolders; holder i pairs with layer i of mFadeDrawable.
     */
    private var mMultiDraweeHolder: MultiDraweeHolder<GenericDraweeHierarchy>? = null
    private var mFadeDrawable: FadeDrawable? = null
    /**
     * Index of the layer faded in last, always 0 or 1.
     */
    private var mCurrentIndex: Int = 0

    constructor(context: Context, hierarchy: GenericDraweeHierarchy) : super(context, hierarchy) {
        init()
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init()
    }

    private fun createDraweeHierarchy(): GenericDraweeHierarchy {
        val builder = GenericDraweeHierarchyBuilder(resources)
        return builder.build()
    }

    private fun init() {
        val count = 2
        mMultiDraweeHolder = MultiDraweeHolder()
        val drawables = arrayOfNulls<Drawable>(count)
        // Holder i and drawable i must come from the same hierarchy, so that
        // fadeToLayer(mCurrentIndex) reveals the image set on that holder.
        for (i in 0..1) {
            val hierarchy = createDraweeHierarchy()
            mMultiDraweeHolder?.add(
                DraweeHolder.create(
                    hierarchy,
                    context
                )
            )
            drawables[i] = hierarchy.topLevelDrawable
        }
        mFadeDrawable = FadeDrawable(drawables).apply {
            this.setTransitionDuration(1000)
        }
        super.setBackground(mFadeDrawable)
        mCurrentIndex = 0
    }
    /**
     * 加载下一个image
     */
    fun loadNextImage(controller: DraweeController) {
        // Alternates 0 → 1 → 0: the first call after init targets layer 1, and the second targets
        // layer 0.
        mCurrentIndex = (mCurrentIndex + 1) % 2
        mMultiDraweeHolder?.get(mCurrentIndex)?.setController(controller)
        mFadeDrawable?.fadeToLayer(mCurrentIndex)
    }

    /**
     * Attach and detach are mirrored for both normal and temporary detach, so the holders' attach
     * state tracks the view's.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mMultiDraweeHolder?.onAttach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mMultiDraweeHolder?.onDetach()
    }

    override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        mMultiDraweeHolder?.onDetach()
    }

    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        mMultiDraweeHolder?.onAttach()
    }

}
