/*
 * Renders "colorpickimage" nodes as a bare BiliImageView and hands the node's image, fetched at
 * its original size, to loadGradientBackground together with an optional pick type. update applies
 * the resize mode, then the source, and bind sets the tint that matches the view's drawable state.
 */
package com.galrator.tv.ystdynamicview.render

import android.content.Context
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.sapling.SapNode
import com.bilibili.lib.image2.view.BiliImageView
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.ystdynamicview.getOriginImageHeight
import com.galrator.tv.ystdynamicview.getOriginImageWidth
import com.galrator.tv.ystdynamicview.getPickType
import com.galrator.tv.ystdynamicview.getResizeMode
import com.galrator.tv.ystdynamicview.getSource
import com.galrator.tv.ystdynamicview.getTintColor
import com.galrator.tv.ystdynamicview.resolveFileUri
import com.galrator.tv.ystdynamicview.toScaleType
import com.galrator.tv.ystdynamicview.util.dpToPxRounded
import com.galrator.tv.ystdynamicview.util.loadGradientBackground

class ColorPickImageRender : com.bilibili.app.comm.dynamicview.interpreter.ViewInterpreter<BiliImageView> {
    override fun accepts(tag: String, sapNode: SapNode): Boolean = tag == "colorpickimage"

    override fun update(dynamicContext: DynamicContext, view: BiliImageView, sapNode: SapNode, force: Boolean) {
        val resizeMode = sapNode.getResizeMode()
        val scaleType = resizeMode?.toScaleType()

        // A resize mode with no matching scale type leaves the view's current scale type
        // unchanged.
        if (scaleType != null) {
            view.getGenericProperties().setActualImageScaleType(scaleType)
        }

        val source = sapNode.getSource()
        view.applyImageUrl(dynamicContext, sapNode, source)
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

    private fun BiliImageView.applyImageUrl(dynamicContext: DynamicContext, sapNode: SapNode, imageUrl: String?) {
        // Any missing part stops loading without an error: no source, or an origin width or height
        // that is absent or not an integer.
        val url = imageUrl?.trim()?.resolveFileUri(dynamicContext.dynamicModel.template.templateRootPath) ?: return
        val width = sapNode.getOriginImageWidth()?.toIntOrNull() ?: return
        val height = sapNode.getOriginImageHeight()?.toIntOrNull() ?: return
        // A missing or non-integer pick type is passed on as null.
        val pickType = sapNode.getPickType()?.toIntOrNull()

        // Nothing loads while either frame dimension is NaN, even though the frame size is not
        // used below.
        if (sapNode.frame.width.isNaN() || sapNode.frame.height.isNaN()) {
            return
        }

        // The origin width and height are taken as dp and converted to rounded pixels for the
        // sized URL.
        loadGradientBackground(
            ImageUrlHelper.forCustom(url, dpToPxRounded(width.toFloat(), context), dpToPxRounded(height.toFloat(), context)),
            pickType
        )
    }
}
