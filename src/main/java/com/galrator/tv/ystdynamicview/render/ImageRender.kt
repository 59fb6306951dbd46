/*
 * Renders "image" nodes as a BiliImageView and picks one of two ways to load the source. When the
 * node asks for a wrap_content load width and its frame height is known, loadUrlWithHeight loads
 * at that pixel height, and its callback re-fits the parent container through
 * adjustAbsolutePosition. Otherwise an ImageRequestBuilder adds an optional placeholder, an
 * optional blur and GIF autoplay, then loads into the view. update sets the scale type before
 * loading, and bind sets the tint that matches the view's drawable state.
 */
package com.galrator.tv.ystdynamicview.render

import android.content.Context
import android.graphics.Bitmap
import android.widget.FrameLayout
import app.core.BlurBitmapTransform
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.sapling.SapNode
import com.bilibili.app.comm.dynamicview.widget.NodeContainerLayout
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.ImageRequestBuilder
import com.bilibili.lib.image2.view.BiliImageView
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithHeight
import com.galrator.tv.ystdynamicview.getBlurIterations
import com.galrator.tv.ystdynamicview.getBlurRadius
import com.galrator.tv.ystdynamicview.getBottom
import com.galrator.tv.ystdynamicview.getLoadWidth
import com.galrator.tv.ystdynamicview.getPosition
import com.galrator.tv.ystdynamicview.getResizeMode
import com.galrator.tv.ystdynamicview.getRight
import com.galrator.tv.ystdynamicview.getSource
import com.galrator.tv.ystdynamicview.getTintColor
import com.galrator.tv.ystdynamicview.isGif
import com.galrator.tv.ystdynamicview.resolveFileUri
import com.galrator.tv.ystdynamicview.getPlaceholderDrawable
import com.galrator.tv.ystdynamicview.toScaleType
import com.galrator.tv.ystdynamicview.util.dpToPxRounded

class ImageRender : com.bilibili.app.comm.dynamicview.interpreter.ViewInterpreter<BiliImageView> {
    override fun accepts(tag: String, sapNode: SapNode): Boolean {
        return tag == "image"
    }

    override fun update(dynamicContext: DynamicContext, view: BiliImageView, sapNode: SapNode, force: Boolean) {
        val resizeMode = sapNode.getResizeMode()
        val scaleType = resizeMode?.toScaleType()

        if (scaleType != null) {
            view.getGenericProperties().setActualImageScaleType(scaleType)
        }
        val source = sapNode.getSource()
        view.applyImageSource(dynamicContext, sapNode, source)
    }

    override fun create(dynamicContext: DynamicContext, context: Context): BiliImageView {
        return BiliImageView(context)
    }

    override fun bind(dynamicContext: DynamicContext, view: BiliImageView, sapNode: SapNode) {
        val tintColor = sapNode.getTintColor()?.let { dynamicContext.parseColor(it) }
        val color = tintColor?.getColorForState(view.drawableState, 0)

        if (color == null) {
            view.colorFilter = null
        } else {
            view.setColorFilter(color)
        }
    }

    private fun BiliImageView.applyImageSource(dynamicContext: DynamicContext, sapNode: SapNode, imageUrl: String?) {
        val trimmedUrl = imageUrl?.trim()?.resolveFileUri(dynamicContext.dynamicModel.template.templateRootPath)

        // This path skips the placeholder, the blur and the GIF settings of the builder path
        // below.
        if (sapNode.getLoadWidth() == "wrap_content" && !sapNode.frame.height.isNaN()) {
            loadUrlWithHeight(
                trimmedUrl,
                dpToPxRounded(sapNode.frame.height, context)
            ) {
                adjustAbsolutePosition(this, sapNode)
            }
            return
        }

        // A null source still goes to the builder as a null URL.
        val builder = BiliImageLoader.with(dynamicContext.context).url(trimmedUrl)

        builder.applyPlaceholder(dynamicContext, sapNode)
        // A null URL makes the empty string the URL part of the blur cache key.
        builder.applyBitmapTransform(sapNode, trimmedUrl ?: "")

        if (sapNode.isGif() == true) {
            // Inside this branch the argument is always true.
            builder.enableAnimate(sapNode.isGif() == true)
            builder.enableAutoPlayAnimation(true)
        }

        builder.into(this)
    }

    private fun ImageRequestBuilder.applyPlaceholder(dynamicContext: DynamicContext, sapNode: SapNode): ImageRequestBuilder {
        val drawable = sapNode.getPlaceholderDrawable(dynamicContext) ?: return this
        placeholderImageDrawable(drawable)
        return this
    }

    private fun ImageRequestBuilder.applyBitmapTransform(
        sapNode: SapNode,
        url: String
    ): ImageRequestBuilder {
        val blurRadius = sapNode.getBlurRadius()?.toIntOrNull()
        val blurIterations = sapNode.getBlurIterations()?.toIntOrNull()

        // Both values must parse as integers, and if either is missing the image is not blurred.
        if (blurRadius != null && blurIterations != null) {
            bitmapTransformation(
                BlurTransformation(blurIterations, blurRadius, url)
            )
        }
        return this
    }

    private class BlurTransformation(
        private val iterations: Int,
        private val radius: Int,
        private val url: String,
    ) : com.bilibili.lib.image2.bean.BitmapTransformation {
        override fun onBitmap(bitmap: Bitmap?) {
            if (bitmap == null) return
            // The blur runs on the bitmap passed in, and nothing is returned.
            BlurBitmapTransform(iterations, radius).onBitmap(bitmap)
        }

        // The key combines url, radius and iterations, so changing any of them gives a
        // different key.
        override val key: String
            get() = "blur_url_${url}_${radius}_$iterations"
    }

    companion object {
        // Resizes the parent container to the loaded image, keeping right/bottom anchored when set
        private fun adjustAbsolutePosition(imageView: BiliImageView, sapNode: SapNode) {

            // The container is re-fitted only when the parent is a NodeContainerLayout whose
            // params are FrameLayout params.
            val parent = imageView.parent as? NodeContainerLayout ?: return

            val imageLayout = imageView.layoutParams ?: return
            val parentLayout = parent.layoutParams as? FrameLayout.LayoutParams ?: return

            // Positions other than "absolute" leave the parent unchanged.
            if (sapNode.getPosition() == "absolute") {
                val right: Int? = (sapNode.getRight())?.toIntOrNull()
                val bottom: Int? = (sapNode.getBottom())?.toIntOrNull()

                // right and bottom only need to parse as integers, and their values are not used;
                // for example, a parent 200 wide and an image 120 wide add 80 to leftMargin, so
                // the right edge stays put.
                if (right != null) {
                    parentLayout.leftMargin += (parentLayout.width - imageLayout.width)
                }
                if (bottom != null) {
                    parentLayout.topMargin += (parentLayout.height - imageLayout.height)
                }

                parentLayout.width = imageLayout.width
                parentLayout.height = imageLayout.height
                // Assigning the changed params back applies the new margins and size.
                parent.layoutParams = parentLayout
                parent.requestLayout()
            }
        }
    }
}
