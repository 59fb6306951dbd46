/*
 * Renders a "list" node as a RecyclerView with a linear layout manager. update sets orientation
 * and scroll bars, rebuilds the adapter from the node's children, swaps in a scroll listener that
 * saves the scroll position and tracks exposures when scrolling stops, replaces spacing
 * decorations, then restores any saved position. Cells are grouped into view types by cell id;
 * each type's holder is created from the first node of that type and then bound to whichever node
 * sits at its position. Scroll state lives in the DynamicContext's viewStates, so a later update
 * can restore it.
 */
package com.bilibili.app.comm.dynamicview.interpreter

import android.content.Context
import android.graphics.Rect
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ExposureTracker
import app.core.NodeViewBinder
import app.core.toPx
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.ViewBindingDefaults
import com.bilibili.app.comm.dynamicview.sapling.SapNode
import com.bilibili.app.comm.dynamicview.sapling.SapRect
import com.bilibili.app.comm.dynamicview.sapling.getCellId
import com.bilibili.app.comm.dynamicview.sapling.propsOf

class ListNodeInterpreter : ViewInterpreter<RecyclerView> {

    /**
     * LinearLayoutManager starts vertical; update sets the real orientation.
     */
    override fun create(dynamicContext: DynamicContext, context: Context): RecyclerView {
        return RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    private fun buildAdapter(
        context: DynamicContext,
        view: RecyclerView,
        node: SapNode,
        preload: Boolean
    ) {
        // A child without a cell id stands in for its first child, and a child with neither is
        // dropped.
        val children = node.children
            .mapNotNull { if (it.propsOf.getCellId() != null) it else it.children.firstOrNull() }
        // View types follow the first appearance of each cell id, with missing ids pooled under
        // "defaultCellId". Example: ids a, b, a, none give types 0, 1, 0, 2.
        val cellIdMap = LinkedHashMap<String, Int>()
        var i = 0
        for (child in children) {
            val cellId = child.propsOf.getCellId() ?: "defaultCellId"
            if (!cellIdMap.containsKey(cellId)) {
                cellIdMap[cellId] = i
                i += 1
            }
            // Each cell is moved to the origin with its size kept, since the RecyclerView places
            // the cell itself.
            child.frame = SapRect(0f, 0f, child.frame.width, child.frame.height)
        }
        val items = children.map {
            SapNodeItem(
                it,
                cellIdMap.get(it.propsOf.getCellId() ?: "defaultCellId")!!
            )
        }

        // A new adapter replaces the old one on every update.
        view.adapter = NodeAdapter(items, context, preload)
    }

    private fun addSpacingDecoration(view: RecyclerView, node: SapNode) {
        // Clear existing decorations
        for (i in 0 until view.itemDecorationCount) {
            view.removeItemDecorationAt(i)
        }

        val styles = node.styles
        // Missing or unparsable values count as 0; all three are converted with toPx before use.
        val lineSpacing = styles["lineSpacing"]?.toFloatOrNull() ?: 0f
        val leftSpacing = styles["leftSpacing"]?.toFloatOrNull() ?: 0f
        val rightSpacing = styles["rightSpacing"]?.toFloatOrNull() ?: 0f

        // No decoration is added when all three are 0.
        if (lineSpacing != 0f || leftSpacing != 0f || rightSpacing != 0f) {
            view.addItemDecoration(
                SpacingDecoration(
                    lineSpacing.toPx(view.context),
                    leftSpacing.toPx(view.context),
                    rightSpacing.toPx(view.context)
                )
            )
        }
    }

    private fun applyLayoutDirection(view: RecyclerView, node: SapNode) {
        val layoutManager = view.layoutManager as LinearLayoutManager
        val direction = node.styles["scrollDirection"]

        // Any value other than "vertical", including a missing one, gives a horizontal list.
        if (direction == "vertical") {
            layoutManager.orientation = LinearLayoutManager.VERTICAL
        } else {
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        }
    }

    private fun applyScrollBarVisibility(view: RecyclerView, node: SapNode): Unit {
        // Only the string "1" turns scroll bars on, for both axes.
        val scrollBarEnabled = node.props["showScrollBar"] == "1"
        view.isVerticalScrollBarEnabled = scrollBarEnabled
        view.isHorizontalScrollBarEnabled = scrollBarEnabled
    }

    /**
     * One tracker per interpreter instance, shared by every list this instance updates.
     */
    private val scrollHandler = ExposureTracker()

    private fun setScrollListener(
        view: RecyclerView,
        listener: RecyclerView.OnScrollListener?
    ) {
        // The listener is kept in a view tag so the next update can remove it; without this, each
        // update would stack another listener on the same view.
        val oldListener =
            view.getTag(ViewBindingDefaults.scrollListenerTagKey) as RecyclerView.OnScrollListener?
        if (oldListener != null) {
            view.removeOnScrollListener(oldListener)
        }
        view.setTag(ViewBindingDefaults.scrollListenerTagKey, listener)
        if (listener != null) {
            view.addOnScrollListener(listener)
        }
    }

    override fun accepts(tag: String, sapNode: SapNode): Boolean {
        // A missing scrollDirection is not accepted.
        return tag == "list" && sapNode.styles["scrollDirection"] == "horizontal"
    }

    override fun update(
        dynamicContext: DynamicContext,
        view: RecyclerView,
        sapNode: SapNode,
        cacheRender: Boolean
    ) {
        // The adapter and decorations are set up before the saved scroll state is restored at the
        // end.
        applyLayoutDirection(view, sapNode)
        applyScrollBarVisibility(view, sapNode)
        buildAdapter(dynamicContext, view, sapNode, cacheRender)
        setScrollListener(view, object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Saving only on idle records where scrolling settled; each save overwrites the
                // same key.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // save state
                    dynamicContext.viewStates.put(
                        ViewBindingDefaults.viewStateKey,
                        recyclerView.layoutManager?.onSaveInstanceState()
                    )
                    scrollHandler.trackExposures(dynamicContext, recyclerView)
                }
            }
        })
        addSpacingDecoration(view, sapNode)
        // restore state
        val oldState =
            dynamicContext.viewStates.get(ViewBindingDefaults.viewStateKey) as Parcelable?
        if (oldState != null) {
            view.layoutManager?.onRestoreInstanceState(oldState)
        }
    }

    /**
     * itemType is the view type index assigned in buildAdapter.
     */
    private data class SapNodeItem(val sapNode: SapNode, val itemType: Int)

    /**
     * The binder's container is the item view; bind forwards each position's node to the same
     * binder.
     */
    private class CellViewHolder(private val renderView: NodeViewBinder<*>) :
        RecyclerView.ViewHolder(renderView.getContainer()) {

        fun bind(dynamicContext: DynamicContext, sapNode: SapNode) {
            renderView.bind(dynamicContext, sapNode)
        }
    }

    private class NodeAdapter(
        private val items: List<SapNodeItem>,
        private val dynamicContext: DynamicContext,
        private val preload: Boolean
    ) :
        RecyclerView.Adapter<CellViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CellViewHolder {
            // Every holder of a view type is built from the first node with that type, then
            // rebound per position in onBindViewHolder.
            val item = items.first { it.itemType == viewType }
            val render = dynamicContext.createSapNodeRender(item.sapNode, preload)
            return CellViewHolder(render)
        }

        override fun onBindViewHolder(holder: CellViewHolder, position: Int) {
            val item = items[position]
            holder.bind(dynamicContext, item.sapNode)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            return items[position].itemType
        }
    }

    /**
     * Adds only horizontal insets: leftSpacing before the first item, rightSpacing after the last,
     * and spacing/2 on each side between items, so neighbours sit spacing apart. Example: spacing
     * 9 gives 4 on each side, an 8 pixel gap, from integer division.
     */
    private class SpacingDecoration(
        private val spacing: Int,
        private val leftSpacing: Int,
        private val rightSpacing: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            val position = parent.getChildAdapterPosition(view)
            val itemCount = state.itemCount

            // First item
            if (position == 0) {
                // A single item is both first and last, so it gets leftSpacing and rightSpacing.
                outRect.set(leftSpacing, 0, if (position == itemCount - 1) rightSpacing else spacing / 2, 0)
            }
            // Last item
            else if (position == itemCount - 1) {
                outRect.set(spacing / 2, 0, rightSpacing, 0)
            }
            // Middle items
            else {
                outRect.set(spacing / 2, 0, spacing / 2, 0)
            }
        }
    }
}
