package com.bilibili.app.comm.dynamicview.interpreter

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.core.RecyclingImageSpan
import app.core.parseFloatExpression
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.DisplayConfig
import com.bilibili.app.comm.dynamicview.sapling.SapNode
import com.bilibili.app.comm.dynamicview.sapling.getColor
import com.bilibili.app.comm.dynamicview.sapling.getContent
import com.bilibili.app.comm.dynamicview.sapling.getFontSize
import com.bilibili.app.comm.dynamicview.sapling.propsOf
import com.bilibili.app.comm.dynamicview.sapling.stylesOf
import com.galrator.tv.ystdynamicview.resolveAssetFile
import kotlin.math.roundToInt

class RichTextInterpreter : TextNodeInterpreter() {
    /**
     * Returns null when the asset cannot be resolved against the template root.
     */
    private fun resolveFilePath(file: String, root: String): String? {
        return file.resolveAssetFile(root)?.absolutePath
    }

    /**
     * Converts a template dimension to pixels and rounds to the nearest integer, so 2.6 becomes 3.
     */
    private fun Float.toPx(dynamicContext: DynamicContext): Int {
        return dynamicContext.templateDimensionToPx(this).roundToInt()
    }

    /**
     * Returns null when there is no colour style or it does not parse. Otherwise it picks the
     * colour for the given states, with 0 as the fallback.
     */
    private fun SapNode.resolveColor(dynamicContext: DynamicContext, states: IntArray): Int? {
        val color = this.stylesOf.getColor() ?: return null
        val colorStateList = dynamicContext.parseColor(color) ?: return null
        return colorStateList.getColorForState(states, 0)
    }

    private fun buildImageSpan(sapNode: SapNode, dynamicContext: DynamicContext): SpannableString? {
        val file = sapNode.propsOf.getContent()?.let { file ->
            resolveFilePath(file, dynamicContext.dynamicModel.template.templateRootPath)
        } ?: return null
        // A single placeholder character carries the image span.
        val spannable = SpannableString("1")
        val styles = normalizeStyles(sapNode.stylesOf)
        val width = styles.getWidth()?.toFloatOrNull()
        val height = styles.getHeight()?.toFloatOrNull()
        // Top and left default to 0 and are passed in pixels to RecyclingImageSpan.
        val top = styles.getTop()?.toFloatOrNull() ?: .0f
        val left = styles.getLeft()?.toFloatOrNull() ?: .0f
        // Any exception while decoding or wrapping the file drops this child by returning null.
        val bitmapDrawable = try {
            val bitmap = BitmapFactory.decodeFile(file)
            BitmapDrawable(dynamicContext.context.resources, bitmap)
        } catch (e: Exception) {
            null
        } ?: return null
        // Bounds are set only when both width and height parse as numbers; otherwise the
        // drawable's bounds are left as they are.
        if (width != null && height != null) {
            bitmapDrawable.setBounds(0, 0, width.toPx(dynamicContext), height.toPx(dynamicContext))
        }
        val imageSpan = RecyclingImageSpan(bitmapDrawable, left.toPx(dynamicContext), top.toPx(dynamicContext))
        spannable.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    private fun buildSpan(sapNode: SapNode, dynamicContext: DynamicContext, states: IntArray): SpannableString? {
        val content = sapNode.propsOf.getContent()
        // indexOf equal to 0 means the content starts with the prefix. The full content, prefix
        // included, is then resolved as the asset path.
        if (content != null && content.indexOf("assets://") == 0) {
            return buildImageSpan(sapNode, dynamicContext)
        }
        return buildTextSpan(sapNode, dynamicContext, states)
    }

    private fun buildTextSpan(sapNode: SapNode, dynamicContext: DynamicContext, states: IntArray): SpannableString? {
        val text = sapNode.propsOf.getContent() ?: return null
        val spannable = SpannableString(text)
        sapNode.resolveColor(dynamicContext, states)?.let { color ->
            spannable.setSpan(ForegroundColorSpan(color), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The size defaults to 14 when there is no font-size style or it does not parse.
        // resourceFor picks the value for the current states.
        val fontSize = sapNode.stylesOf.getFontSize()?.let {
            parseFloatExpression(dynamicContext, it)?.resourceFor(states)
        } ?: 14f
        // The size is scaled by the text scale factor and truncated to whole pixels, so 14 at 1.15
        // gives 16.
        val scaledPx = fontSize * DisplayConfig.instance.scaleProvider().textScaleFactor(dynamicContext.context)
        spannable.setSpan(AbsoluteSizeSpan(scaledPx.toInt()), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    override fun accepts(tag: String, sapNode: SapNode): Boolean {
        return tag == "richtext"
    }

    override fun applyText(dynamicContext: DynamicContext, textView: TextView, sapNode: SapNode) {
    }

    /**
     * Colours and sizes reflect the view's drawable state at bind time.
     */
    override fun bind(dynamicContext: DynamicContext, view: TextView, sapNode: SapNode) {
        super.bind(dynamicContext, view, sapNode)
        val spannables = SpannableStringBuilder()
        sapNode.children.forEach { child ->
            buildSpan(child, dynamicContext, view.getDrawableState())?.let { text ->
                spannables.append(text)
            }
        }
        view.setText(spannables, TextView.BufferType.SPANNABLE)
    }
}
