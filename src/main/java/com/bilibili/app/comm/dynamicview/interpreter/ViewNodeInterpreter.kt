package com.bilibili.app.comm.dynamicview.interpreter

import android.content.Context
import android.widget.FrameLayout
import app.core.NodeViewBinder
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.R
import com.bilibili.app.comm.dynamicview.sapling.SapNode

/**
 * A "view" node: a frame that holds its children's views at the frames the engine gave them. The
 * child views are kept while the children keep their tags, and made again when they change.
 */
class ViewNodeInterpreter : ViewInterpreter<FrameLayout> {
    override fun accepts(tag: String, sapNode: SapNode) = tag == "view"

    override fun create(dynamicContext: DynamicContext, context: Context) = FrameLayout(context)

    override fun update(dynamicContext: DynamicContext, view: FrameLayout, sapNode: SapNode, isInitial: Boolean) {
        @Suppress("UNCHECKED_CAST")
        var children = view.getTag(R.id.dynamic_child_binders) as? List<Pair<String, NodeViewBinder<*>>>
        if (children == null || children.map { it.first } != sapNode.children.map { it.tag }) {
            view.removeAllViews()
            children = sapNode.children.map { it.tag to dynamicContext.createSapNodeRender(it, false) }
            children.forEach { view.addView(it.second.getContainer()) }
            view.setTag(R.id.dynamic_child_binders, children)
        }
        children.zip(sapNode.children).forEach { (child, node) -> child.second.bind(dynamicContext, node) }
    }
}
