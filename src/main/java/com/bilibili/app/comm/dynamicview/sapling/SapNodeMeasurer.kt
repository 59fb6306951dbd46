/*
 * Measures layout nodes by building a real Android view for them. measure picks a view binder by
 * node tag, and measureView creates and binds the view, measures it with specs converted from
 * template units to pixels, then converts the result back. Only text, reddot and richtext nodes
 * are measured this way, and any other tag gets back the size it passed in. createMeasureContext
 * builds a DynamicContext over an empty JSON model and applies the configured context initializer
 * to it.
 */
package com.bilibili.app.comm.dynamicview.sapling

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.core.NodeViewBinder
import com.bilibili.app.comm.dynamicview.DisplayConfig
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.DynamicModel
import com.bilibili.app.comm.dynamicview.interpreter.RedDotInterpreter
import com.bilibili.app.comm.dynamicview.interpreter.RichTextInterpreter
import com.bilibili.app.comm.dynamicview.interpreter.TextNodeInterpreter
import com.bilibili.app.comm.dynamicview.template.DynamicTemplate
import com.google.gson.JsonObject

object SapNodeMeasurer {

    /**
     * One Rect per thread is reused to read drawable padding, which avoids an allocation on each
     * measurement. Because it is ThreadLocal, threads never share it.
     */
    private val rectCache = ThreadLocal<Rect>()

    private fun getThreadRect() : Rect {
        var rect = rectCache.get()
        if (rect == null) {
            rect = Rect()
            rectCache.set(rect)
        }
        return rect
    }

    /*
    * measure sap node with both width and height;
    */
    private fun measureView(
        vb: NodeViewBinder<*>,
        node: SapNode,
        context : DynamicContext,
        width: Float,
        widthMeasureMode: SapNodeMeasureMode,
        height: Float,
        heightMeasureMode: SapNodeMeasureMode,
    ) : SapSize {
        val view = vb.apply {
            createView(context)
            bind(context,node)
        }.getContainer()

        (view as? ViewGroup)?.getChildAt(0)?.run {
            background?.let {
                val padding = getThreadRect()
                it.getPadding(padding)
                setPadding(padding.left, padding.top, padding.right, padding.bottom)
            } ?: setPadding(0,0,0,0)
        }

        // Template sizes are rounded to whole pixels, so 10.4 px becomes 10 and 10.5 px becomes
        // 11. The measured pixels are converted back and 0.5 is added, so 40.2 becomes 40.7.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                Math.round(context.templateDimensionToPx(width)),
                toMeasureSpecMode(widthMeasureMode)
            ),
            View.MeasureSpec.makeMeasureSpec(
                Math.round(context.templateDimensionToPx(height)),
                toMeasureSpecMode(heightMeasureMode)
            )
        )

        //ceiling the node size.
        return SapSize(
            context.pxToTemplateDimension(view.measuredWidth) + 0.5f,
            context.pxToTemplateDimension(view.measuredHeight) + 0.5f
        )
    }

    /**
     * Any mode other than AT_MOST or EXACTLY, such as SapMeasureModeUndefined, becomes
     * UNSPECIFIED.
     */
    private fun toMeasureSpecMode(mode: SapNodeMeasureMode) : Int = when(mode) {
        SapNodeMeasureMode.SapMeasureModeAtMost -> View.MeasureSpec.AT_MOST
        SapNodeMeasureMode.SapMeasureModeExactly -> View.MeasureSpec.EXACTLY
        else -> View.MeasureSpec.UNSPECIFIED
    }

     /**
      * A fresh binder and view are built on every call and dropped after measuring. For an
      * unhandled tag, the given width and height come back unchanged, even if NaN.
      */
     fun measure(
        node: SapNode,
        dynamicContext: DynamicContext,
        width: Float,
        widthMeasureMode: SapNodeMeasureMode,
        height: Float,
        heightMeasureMode: SapNodeMeasureMode) : SapSize {

        return when(node.tag) {
            "text" -> measureView(
                NodeViewBinder(TextNodeInterpreter()),
                node, dynamicContext, width, widthMeasureMode,height, heightMeasureMode
            )
            //Note: we ignore the width and height for redDot, so use UNDEFINED mode.
            "reddot" -> measureView(NodeViewBinder(RedDotInterpreter()),
                node, dynamicContext, Float.NaN,
                SapNodeMeasureMode.SapMeasureModeUndefined, Float.NaN, SapNodeMeasureMode.SapMeasureModeUndefined)
            "richtext" -> measureView(NodeViewBinder(RichTextInterpreter()),
                node, dynamicContext, width, widthMeasureMode, height, heightMeasureMode
            )
            else -> SapSize(width, height)
        }
    }

    /**
     * The model is named "mockForMeasure" and has an empty JSON body. The initializer from
     * DisplayConfig runs on the new context only when one is configured.
     */
    fun createMeasureContext(context: Context, lifecycle : Lifecycle, template: DynamicTemplate) : DynamicContext {
        val rootNode = SapNode("mock_sap_node")
        rootNode.styles = hashMapOf()
        rootNode.props = hashMapOf()
        rootNode.events = hashMapOf()
        rootNode.tag = "text"
        rootNode.frame = SapRect(0f, 0f, 0f,0f)
        val model = DynamicModel(template, JsonObject(), "mockForMeasure", false)
        return DynamicContext(context, lifecycle, model).apply {
            DisplayConfig.instance.contextInitializer()?.invoke(this)
        }
    }

}
