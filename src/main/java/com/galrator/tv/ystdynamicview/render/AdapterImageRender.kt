/*
 * Renders "adapterimage" nodes as a FrameLayout holding one BiliImageView that is resized to each
 * drawable it shows and placed inside the container by gravity. create adds the image as child 0,
 * and update and bind both fetch it by that index, so it must stay the first child. update sets
 * gravity from the node's alignment, shows the placeholder, then loads the source asynchronously.
 * Each drawable, placeholder or loaded, goes through applyDrawable, which sets the view's size
 * before showing it. bind sets the tint to match the container's current drawable state.
 */
package com.galrator.tv.ystdynamicview.render

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.FrameLayout
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.sapling.SapNode
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.bean.BaseImageDataSubscriber
import com.bilibili.lib.image2.bean.DrawableHolder
import com.bilibili.lib.image2.bean.ImageDataSource
import com.bilibili.lib.image2.bean.ImageAnimatable
import com.bilibili.lib.image2.view.BiliImageView
import com.galrator.tv.ystdynamicview.getImageAlign
import com.galrator.tv.ystdynamicview.getImageAlignVertical
import com.galrator.tv.ystdynamicview.getResizeMode
import com.galrator.tv.ystdynamicview.getSource
import com.galrator.tv.ystdynamicview.getTintColor
import com.galrator.tv.ystdynamicview.isGif
import com.galrator.tv.ystdynamicview.resolveFileUri
import com.galrator.tv.ystdynamicview.getPlaceholderDrawable
import com.galrator.tv.ystdynamicview.toHorizontalGravity
import com.galrator.tv.ystdynamicview.toScaleType
import com.galrator.tv.ystdynamicview.toVerticalGravity
import kotlin.math.roundToInt

class AdapterImageRender : com.bilibili.app.comm.dynamicview.interpreter.ViewInterpreter<FrameLayout> {
    override fun accepts(tag: String, sapNode: SapNode): Boolean = tag == "adapterimage"

    override fun update(dynamicContext: DynamicContext, view: FrameLayout, sapNode: SapNode, force: Boolean) {
        val imageView = view.getChildAt(0) as BiliImageView

        val resizeMode = sapNode.getResizeMode()
        val scaleType = resizeMode?.toScaleType()
        // 暂不使用 scaleType

        val imageAlign = sapNode.getImageAlign()
        // When the node has no image alignment the image sits at the left, and vertically it
        // defaults to centered.
        val horizontalGravity = imageAlign?.toHorizontalGravity() ?: Gravity.LEFT

        val alignVertical = sapNode.getImageAlignVertical()
        val verticalGravity = alignVertical?.toVerticalGravity() ?: Gravity.CENTER_VERTICAL

        val params = imageView.layoutParams as FrameLayout.LayoutParams
        // Gravity only has a visible effect once applyDrawable has shrunk the view below the
        // MATCH_PARENT size it gets in create.
        params.gravity = horizontalGravity or verticalGravity

        val source = sapNode.getSource()
        val placeHolder = sapNode.getPlaceholderDrawable(dynamicContext)
        imageView.loadImageUrl(dynamicContext, sapNode, source, placeHolder)
    }

    override fun create(dynamicContext: DynamicContext, context: Context): FrameLayout {
        val image = BiliImageView(context).apply {
            // The image takes on the container's pressed and focused state, and bind reads the
            // tint color from the container's drawable state.
            isDuplicateParentStateEnabled = true
        }
        val frameLayout = FrameLayout(context)

        frameLayout.addView(image, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ))

        return frameLayout
    }

    override fun bind(dynamicContext: DynamicContext, view: FrameLayout, sapNode: SapNode) {
        val tintColor = sapNode.getTintColor()?.let { dynamicContext.parseColor(it) }
        // A state the tint does not list falls back to 0 rather than null, so any parsed tint
        // installs a color filter.
        val color = tintColor?.getColorForState(view.drawableState, 0)

        val imageView = view.getChildAt(0) as BiliImageView

        if (color == null) {
            imageView.colorFilter = null
        } else {
            imageView.setColorFilter(color)
        }
    }

    private fun BiliImageView.loadImageUrl(
        dynamicContext: DynamicContext, sapNode: SapNode,
        imageUrl: String?, placeHolderDrawable: Drawable?
    ) {
        // The placeholder is applied synchronously, so the view takes the placeholder's size until
        // a loaded drawable replaces it.
        if (placeHolderDrawable != null) {
            applyDrawable(dynamicContext, sapNode, placeHolderDrawable)
        }

        // With no URL the placeholder, if any, stays as the final image.
        if (imageUrl == null) return

        BiliImageLoader.acquire(this).useRaw()
            .asDrawable()
            .let {
                // Animation is enabled only when isGif is exactly true; null counts as false.
                if (sapNode.isGif() == true) it.enableAnimatable() else it
            }.url(imageUrl.trim().resolveFileUri(dynamicContext.dynamicModel.template.templateRootPath))
            .submit()
            .subscribe(object : BaseImageDataSubscriber<DrawableHolder>() {
                override fun onNewResultImpl(dataSource: ImageDataSource<DrawableHolder>?) {
                    // A missing result or an empty holder is ignored and leaves the current
                    // drawable in place.
                    val drawableHolder = dataSource?.result ?: return
                    val drawable = drawableHolder.get() ?: return

                    applyDrawable(dynamicContext, sapNode, drawable)
                }

                // Failures are ignored, so the placeholder stays visible.
                override fun onFailureImpl(dataSource: ImageDataSource<DrawableHolder>?) {
                }
            })
    }

    private fun BiliImageView.applyDrawable(dynamicContext: DynamicContext, sapNode: SapNode, drawable: Drawable) {
        // image-height is a string in template units; a value that does not parse is reported and
        // the drawable's intrinsic size is used instead.
        val srcImageHeight = sapNode.styles["image-height"] as String?
        var containerHeight: Float? = null

        if (srcImageHeight != null) {
            try {
                containerHeight = dynamicContext.templateDimensionToPx(srcImageHeight.trim().toFloat())
            } catch (e: NumberFormatException) {
                dynamicContext.reportError("ImageHeightFormatException", srcImageHeight)
            }
        }

        if (containerHeight == null) {
            // Without a target height the drawable's intrinsic pixel size is used as it is.
            layoutParams.width = drawable.intrinsicWidth
            layoutParams.height = drawable.intrinsicHeight
        } else {
            // The width keeps the aspect ratio at the target height; for example, a 100px target
            // with a 300x150 drawable gives 200x100.
            layoutParams.width = (containerHeight * drawable.intrinsicWidth / drawable.intrinsicHeight).roundToInt()
            layoutParams.height = containerHeight.roundToInt()
        }
        // The params were changed in place, and assigning them back is what makes the view lay out
        // again.
        layoutParams = layoutParams
        getGenericProperties().setImage(drawable)
        // Animated drawables are started only after they are set on the view.
        if (drawable is ImageAnimatable) {
            drawable.start()
        }
    }
}
