package com.bilibili.app.comm.dynamicview.interpreter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.widget.TextView
import app.core.parseFloatExpression
import app.core.toEllipsize
import com.bilibili.app.comm.dynamicview.DisplayConfig
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.sapling.SapNode
import com.bilibili.app.comm.dynamicview.sapling.getColor
import com.bilibili.app.comm.dynamicview.sapling.getContent
import com.bilibili.app.comm.dynamicview.sapling.getEllipsizeMode
import com.bilibili.app.comm.dynamicview.sapling.getFontSize
import com.bilibili.app.comm.dynamicview.sapling.getFontWeight
import com.bilibili.app.comm.dynamicview.sapling.getNumberOfLines
import com.bilibili.app.comm.dynamicview.sapling.propsOf
import com.bilibili.app.comm.dynamicview.sapling.stylesOf

/**
 * A "text" node: its content, line count and weight on update; its colour, ellipsize mode and font
 * size (which may follow the view's state, as `focus(a, b)`) on each bind. Sizes are template units at the
 * text scale; a missing size is 14.
 */
open class TextNodeInterpreter : ViewInterpreter<TextView> {
    override fun accepts(tag: String, sapNode: SapNode): Boolean = tag == "text"

    override fun create(dynamicContext: DynamicContext, context: Context): TextView = TextView(context).apply {
        includeFontPadding = false
        ellipsize = TextUtils.TruncateAt.END
    }

    override fun update(dynamicContext: DynamicContext, view: TextView, sapNode: SapNode, isInitial: Boolean) {
        val styles = sapNode.stylesOf
        view.maxLines = styles.getNumberOfLines()?.toIntOrNull()?.takeIf { it > 0 } ?: Int.MAX_VALUE
        val weight = styles.getFontWeight()
        view.typeface = if (weight == "bold" || (weight?.toIntOrNull() ?: 0) >= 600) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        applyText(dynamicContext, view, sapNode)
    }

    open fun applyText(dynamicContext: DynamicContext, textView: TextView, sapNode: SapNode) {
        textView.text = sapNode.propsOf.getContent().orEmpty()
    }

    override fun bind(dynamicContext: DynamicContext, view: TextView, sapNode: SapNode) {
        InterpreterDefaults.bindDefault(this, dynamicContext, view, sapNode)
        val styles = sapNode.stylesOf
        styles.getColor()?.let { dynamicContext.parseColor(it) }?.let { view.setTextColor(it) }
        styles.getEllipsizeMode()?.toEllipsize(dynamicContext)?.resourceFor(view.drawableState)?.let { view.ellipsize = it }
        val fontSize = styles.getFontSize()?.let {
            parseFloatExpression(dynamicContext, it)?.resourceFor(view.drawableState)
        } ?: 14f
        val scale = DisplayConfig.instance.scaleProvider().textScaleFactor(dynamicContext.context)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * scale)
    }
}
