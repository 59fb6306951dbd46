/*
 * Renders a "reddot" node as a small, centred badge with white text showing a count. update walks
 * up the view tree to the nearest view whose render's node has a "click" event and installs a
 * ForceHidden interceptor there. It then formats the node's "number" prop and shows or hides the
 * badge. When that interceptor's onRender runs, it sets the number to "0" and refreshes the
 * badge's own render, so the badge is hidden on its next update.
 */
package com.bilibili.app.comm.dynamicview.interpreter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import app.core.dpToPx
import app.core.NodeInterceptor
import app.core.NodeViewBinder
import app.core.appRender
import app.core.stringProp
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.R
import com.bilibili.app.comm.dynamicview.sapling.SapNode

class RedDotInterpreter : ViewInterpreter<androidx.appcompat.widget.AppCompatTextView> {
    /**
     * Checks this view first, then recurses through parents. It returns null once a parent is not
     * a View.
     */
    private fun findClickableRender(view: View): NodeViewBinder<*>? {
        val render = view.appRender()
        if (render?.getSapNode()?.events?.get("click") != null) {
            return render
        }
        val parent = view.parent
        if (parent is View) {
            return findClickableRender(parent)
        }
        return null
    }

    private class ForceHidden(
        private val sapNode: SapNode,
        private val view: androidx.appcompat.widget.AppCompatTextView
    ) : NodeInterceptor {
        override fun onRender(render: NodeViewBinder<*>): Boolean {
            // Writes into the node's props, so the zero count persists for later renders of this
            // node.
            sapNode.props["number"] = "0"
            view.appRender()?.refresh()
            return false
        }
    }

    override fun accepts(tag: String, sapNode: SapNode): Boolean {
        return tag == "reddot"
    }

    override fun update(
        dynamicContext: DynamicContext,
        view: androidx.appcompat.widget.AppCompatTextView,
        sapNode: SapNode,
        isInitial: Boolean
    ) {
        // Runs on every update, so the interceptor is set again each time with the current node
        // and view.
        findClickableRender(view)?.let {
            it.setInterceptor(ForceHidden(sapNode, view))
        }
        // Missing, non-numeric or non-positive values give null. For example, "" and "-3" give
        // null, "7" stays "7", and "150" becomes "99+".
        val text = sapNode.props.stringProp("number").orEmpty().toIntOrNull().let { number ->
            when {
                number == null || number <= 0 -> null
                number > 99 -> "99+"
                else -> number.toString()
            }
        }
        // With no text, the previous text is left in place, but the badge is made invisible below.
        if (!text.isNullOrEmpty()) {
            view.text = text
        }
        view.setBackgroundResource(R.drawable.dynamic_red_dot_bg)
        // INVISIBLE keeps the badge's layout space while hidden.
        view.visibility = if (text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }

    override fun create(
        dynamicContext: DynamicContext,
        context: Context
    ): androidx.appcompat.widget.AppCompatTextView {
        return androidx.appcompat.widget.AppCompatTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            setLines(1)
            setSingleLine()
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            textSize = 10f
            // Minimum 15dp in both directions, so even a single digit gets a badge at least that
            // size.
            minHeight = dpToPx(15f, context)
            minWidth = dpToPx(15f, context)
        }
    }

    override fun bind(
        dynamicContext: DynamicContext,
        view: androidx.appcompat.widget.AppCompatTextView,
        sapNode: SapNode
    ) {
        InterpreterDefaults.bindDefault(this, dynamicContext, view, sapNode)
    }
}
