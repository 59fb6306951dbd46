/*
 * Turns a "tvlist" node into a TV RecyclerView and keeps it in step with the node tree and with
 * script calls. On each update the view's orientation, scroll bars, focus hooks, cells, scroll
 * listener, spacing, saved scroll state and script bridge are applied, in that order. Cells come
 * from the node's children, with one view type for each distinct cellId. Script "refresh" and
 * "preload" calls fetch a new subtree off the main thread, store it in a cache keyed by view tag
 * and key, and refresh swaps it into the existing adapter. Exposure tracking runs when scrolling
 * stops and after a refresh, and focus leaving or entering the list runs the node's focus script.
 */
package com.galrator.tv.ystdynamicview.render

import android.content.Context
import android.graphics.Rect
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ExposureTracker
import app.core.NodeViewBinder
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.interpreter.ViewInterpreter
import com.bilibili.app.comm.dynamicview.sapling.SapNode
import com.bilibili.app.comm.dynamicview.sapling.SapRect
import com.bilibili.base.BiliContext
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.ystdynamicview.RecyclerViewKeys
import com.galrator.tv.ystdynamicview.getGainFocusCustom
import com.galrator.tv.ystdynamicview.getHasFocusChange
import com.galrator.tv.ystdynamicview.getKeepState
import com.galrator.tv.ystdynamicview.getViewTag
import com.galrator.tv.ystdynamicview.util.dpToPxRounded
import java.util.LinkedList
import java.util.WeakHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TvListNodeInterpreter : ViewInterpreter<TvRecyclerView> {

    /**
     * One tracker serves every list this interpreter updates; it is called when scrolling goes
     * idle and after a refresh that asks for exposure.
     */
    private val exposureManager = ExposureTracker()

    /**
     * Holds, per view, the current global focus listener and its detach cleanup, so the next
     * update can remove them first; keys are held weakly.
     */
    private val focusBindings =
            WeakHashMap<View, Pair<ViewTreeObserver.OnGlobalFocusChangeListener, View.OnAttachStateChangeListener>>()

    /**
     * The LinearLayoutManager set here is required, because applyOrientation casts the layout
     * manager to that type.
     */
    override fun create(dynamicContext: DynamicContext, context: Context): TvRecyclerView {
        val recyclerView = TvRecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // The listener returns 2 for every key event, whatever the key or the focused view.
        recyclerView.onInterceptListener =
                object : TvRecyclerView.OnInterceptListener {
                    override fun onIntercept(event: KeyEvent, recyclerView: TvRecyclerView, focused: View): Int = 2
                }
        return recyclerView
    }

    /**
     * Only horizontal lists are accepted, although applyOrientation also handles "vertical".
     */
    override fun accepts(tag: String, sapNode: SapNode): Boolean =
            tag == "tvlist" && sapNode.styles["scrollDirection"] == "horizontal"

    /**
     * Each call builds a new adapter through updateCells, because refresh is false here; only
     * script refreshes reuse the adapter.
     */
    override fun update(
            dynamicContext: DynamicContext,
            view: TvRecyclerView,
            sapNode: SapNode,
            exposure: Boolean
    ) {
        applyOrientation(view, sapNode)
        applyScrollBarVisibility(view, sapNode)

        bindGlobalFocus(dynamicContext, view, sapNode)

        updateCells(dynamicContext, view, sapNode, exposure)

        val viewStatesKey = RecyclerViewKeys.viewStatesKey
        // A value of 1 turns on saving and restoring of the scroll position; any other value, text
        // or absence leaves both off.
        val keepState = sapNode.getKeepState()?.toIntOrNull()

        // Replacing the listener, not adding another, keeps repeated updates from stacking scroll
        // callbacks on the same view.
        replaceScrollListener(
                view,
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (keepState == 1) {
                                // The state is saved only when scrolling stops, so the stored
                                // position is a settled one.
                                dynamicContext.viewStates.put(
                                        viewStatesKey,
                                        recyclerView.layoutManager?.onSaveInstanceState()
                                )
                            }
                            exposureManager.trackExposures(dynamicContext, recyclerView)
                        }
                    }
                }
        )

        applyItemSpacing(view, sapNode)

        // Restoring after updateCells has set the new adapter lets the saved position apply to the
        // new items on the next layout pass.
        if (keepState == 1) {
            val state = dynamicContext.viewStates.get(viewStatesKey) as? Parcelable
            if (state != null) {
                view.layoutManager?.onRestoreInstanceState(state)
            }
        }
        view.gainFocusCustom = sapNode.getGainFocusCustom()
        registerJsBridge(dynamicContext, view, sapNode)
    }

    /**
     * Nodes without a view tag get no script bridge, so refresh and preload calls cannot reach
     * them.
     */
    private fun registerJsBridge(context: DynamicContext, view: TvRecyclerView, node: SapNode) {
        val viewTag = node.getViewTag() ?: return
        val runner = context.jsRunner
        runner.registerJsBridgeDelegate(viewTag) { module, method, params, callbackId ->
            handleJsBridgeCall(viewTag, context, view, module, method, params, callbackId)
        }
    }

    /**
     * Script calls are handled only when the module equals this list's view tag; any other method
     * name does nothing.
     */
    private fun handleJsBridgeCall(
            viewTag: String,
            context: DynamicContext,
            view: TvRecyclerView,
            module: String,
            method: String,
            params: JsonObject,
            callbackId: String,
    ) {
        if (module == viewTag && method == "refresh") {
            // The "api" value is itself the JSON payload that fetchNode parses, not an address;
            // without it the call stops.
            val api = params.get("api")?.asString ?: return
            // JsonElement.toString keeps the quotes of a JSON string, so a key "home" gives a
            // cache key of tag_"home"; refresh and preload build it the same way, so both match.
            val key = params.get("key")?.toString()
            // A numeric 0 disables the cache; a JSON string such as "0" keeps its quotes under
            // toString, so toIntOrNull gives null and the default applies.
            val useCache = params.get("useCache")?.toString()?.toIntOrNull() ?: 1
            val needExposure = params.get("needExposure")?.toString()?.toIntOrNull() ?: 0
            val keepState = params.get("keepState")?.toString()?.toIntOrNull() ?: 0

            val cacheKey = "${viewTag}_${key}"
            val cached = nodeCache[cacheKey]
            // The cache is used only with a non-empty key, a cached node and useCache of 1;
            // otherwise the subtree is fetched again.
            if (!key.isNullOrEmpty() && cached != null && useCache == 1) {
                updateCells(context, view, cached, needExposure == 1, true, keepState)
                return
            }

            // The coroutine starts on the main thread, and fetchNode moves parsing and rendering
            // to the IO dispatcher before updateCells runs back on main.
            GlobalScope.launch(Dispatchers.Main) {
                val node = fetchNode(context, api, viewTag) ?: return@launch
                updateCells(context, view, node, needExposure == 1, true, keepState)
                // The fresh node is cached only after it is shown, so a later refresh with the
                // same key can skip fetching.
                nodeCache[cacheKey] = node
            }
        }

        // Preload only fills the cache and leaves the view untouched; a later refresh with the
        // same key and useCache 1 shows it.
        if (module == viewTag && method == "preload") {
            val api = params.get("api")?.asString ?: return
            val key = params.get("key")?.toString()
            GlobalScope.launch(Dispatchers.Main) {
                val node = fetchNode(context, api, viewTag) ?: return@launch
                nodeCache["${viewTag}_${key}"] = node
            }
        }
    }

    /**
     * Depth-first walk that resets the first exposed node on each path and does not descend below
     * it, so any exposed nodes under it keep their flag.
     */
    private fun clearExposure(node: SapNode): SapNode {
        val stack = LinkedList<SapNode>()
        stack.push(node)

        while (stack.isNotEmpty()) {
            val cur = stack.pop()
            val exposureInfo = cur.exposureInfo
            if (exposureInfo != null && exposureInfo.exposed) {
                exposureInfo.exposed = false
                continue
            }
            cur.children.forEach(stack::push)
        }
        return node
    }

    /**
     * Same walk as clearExposure, but for nodes styled requestFocus "1": their focusRequested flag
     * is reset and their children are skipped.
     */
    private fun clearRequestFocus(node: SapNode): SapNode {
        val stack = LinkedList<SapNode>()
        stack.push(node)

        while (stack.isNotEmpty()) {
            val cur = stack.pop()
            if (cur.styles["requestFocus"] == "1") {
                cur.focusRequested = false
                continue
            }
            cur.children.forEach(stack::push)
        }
        return node
    }

    private fun replaceScrollListener(
            view: RecyclerView,
            listener: RecyclerView.OnScrollListener?,
    ) {
        // The current listener lives in a view tag, which is how the next call finds and removes
        // it.
        val key = RecyclerViewKeys.scrollListenerKey
        val existing = view.getTag(key) as? RecyclerView.OnScrollListener
        if (existing != null) {
            view.removeOnScrollListener(existing)
        }
        view.setTag(key, listener)
        if (listener != null) {
            view.addOnScrollListener(listener)
        }
    }

    private fun updateCells(
            context: DynamicContext,
            view: RecyclerView,
            node: SapNode,
            exposure: Boolean,
            refresh: Boolean = false,
            keepState: Int = 0,
    ) {
        // View types are numbered in order of first appearance; cells with ids A, B, A and none
        // get types 0, 1, 0 and 2.
        val typeMap = mutableMapOf<String, Int>()
        val cellNodes =
                node.children
                        .mapNotNull { child ->
                            if (child.props["cellId"]?.toString() == null) {
                                // A child without a cellId is treated as a wrapper and its first
                                // child becomes the cell; a wrapper with no children is dropped.
                                child.children.firstOrNull()
                            } else {
                                child
                            }
                        }
                        .also {
                            it.forEachIndexed { _, cellNode ->
                                val cellId =
                                        cellNode.props["cellId"]?.toString()
                                                ?: "defaultCellId"
                                typeMap.getOrPut(cellId) { typeMap.size }
                                // The frame is moved to the origin and keeps its size, since the
                                // RecyclerView places each cell itself.
                                cellNode.frame =
                                        SapRect(
                                                0F,
                                                0F,
                                                cellNode.frame.width,
                                                cellNode.frame.height
                                        )
                            }
                        }

        val adapterItems =
                cellNodes.map { cellNode ->
                    val cellId = cellNode.props["cellId"]?.toString() ?: "defaultCellId"
                    // The lookup cannot miss, because the loop above registered every cellId with
                    // this same fallback.
                    SapNodeItem(cellNode, typeMap[cellId]!!)
                }
        // Cells share objects with node, so clearing flags on node also resets a cached subtree
        // being shown again.
        if (refresh) {
            clearRequestFocus(node)
            clearExposure(node)
        }
        val adapter = view.adapter
        // A refresh keeps the existing adapter and swaps its items in place; that adapter keeps
        // the exposure flag it was built with.
        if (refresh && adapter is SapNodeViewAdapter) {
            (adapter.items as ArrayList<SapNodeItem>).clear()
            (adapter.items as ArrayList<SapNodeItem>).addAll(adapterItems)
            adapter.notifyDataSetChanged()
            // Without keepState 1 the list returns to the first item, because the new items may
            // not line up with the old offset.
            if (keepState != 1) {
                // 重置ScrollOffset
                view.scrollToPosition(0)
            }
        } else {
            view.adapter = SapNodeViewAdapter(adapterItems, context, exposure)
        }
        // Posting lets the new items lay out before exposure is measured.
        if (refresh && exposure) {
            view.post { exposureManager.trackExposures(context, view) }
        }
    }

    /**
     * Any earlier binding for this view is removed first, so an update whose node has no focus
     * script leaves no listener behind.
     */
    private fun bindGlobalFocus(context: DynamicContext, view: RecyclerView, node: SapNode) {
        focusBindings.remove(view)?.let { (oldListener, oldDetachListener) ->
            view.viewTreeObserver.removeOnGlobalFocusChangeListener(oldListener)
            view.removeOnAttachStateChangeListener(oldDetachListener)
        }
        val focusChange = node.getHasFocusChange()
        if (focusChange.isNullOrEmpty()) {
            return
        }
        val listener =
                ViewTreeObserver.OnGlobalFocusChangeListener { oldFocus, newFocus ->
                    if (oldFocus == null || newFocus == null) return@OnGlobalFocusChangeListener
                    // Focus moving out of the list's subtree runs the script with hasFocus 0, and
                    // moving in runs it with 1, each 100 ms later on the main handler.
                    if (isDescendantOf(oldFocus, view) && !isDescendantOf(newFocus, view)) {
                        BiliContext.mainHandler
                                .postDelayed(
                                        { dispatchFocusLost(context, focusChange) },
                                        100,
                                )
                    }
                    if (!isDescendantOf(oldFocus, view) && isDescendantOf(newFocus, view)) {
                        BiliContext.mainHandler
                                .postDelayed(
                                        { dispatchFocusGained(context, focusChange) },
                                        100,
                                )
                    }
                }
        val detachListener =
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(attachedView: View) = Unit
                    // On detach the focus listener is removed and the entry is dropped, so a
                    // detached list runs no more focus scripts.
                    override fun onViewDetachedFromWindow(attachedView: View) {
                        attachedView.removeOnAttachStateChangeListener(this)
                        view.viewTreeObserver.removeOnGlobalFocusChangeListener(listener)
                        focusBindings.remove(view)
                    }
                }
        focusBindings[view] = listener to detachListener
        if (view.isAttachedToWindow) {
            view.viewTreeObserver.addOnGlobalFocusChangeListener(listener)
            // If the view is already detached here, the listener is removed at once instead of
            // waiting for a detach callback.
            if (!view.isAttachedToWindow) {
                view.viewTreeObserver.removeOnGlobalFocusChangeListener(listener)
            } else {
                view.addOnAttachStateChangeListener(detachListener)
            }
        } else {
            view.addOnAttachStateChangeListener(
                    object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(attachedView: View) {
                            attachedView.removeOnAttachStateChangeListener(this)
                            // A later update may have replaced or removed the binding before
                            // attach; the identity check keeps this stale listener from being
                            // added.
                            if (focusBindings[view]?.first !== listener) return
                            view.viewTreeObserver.addOnGlobalFocusChangeListener(listener)
                            if (!view.isAttachedToWindow) {
                                view.viewTreeObserver.removeOnGlobalFocusChangeListener(listener)
                            } else {
                                view.addOnAttachStateChangeListener(detachListener)
                            }
                        }
                        override fun onViewDetachedFromWindow(attachedView: View) = Unit
                    }
            )
        }
    }

    private fun dispatchFocusLost(context: DynamicContext, focusChange: String) {
        val jsRunner = context.jsRunner
        jsRunner.execute(buildFocusScript(focusChange, 0))
    }

    private fun dispatchFocusGained(context: DynamicContext, focusChange: String) {
        val jsRunner = context.jsRunner
        jsRunner.execute(buildFocusScript(focusChange, 1))
    }

    /**
     * The focus script is pasted unchanged into a function that first defines hasFocus as 0 or 1,
     * so the script can read which way focus moved.
     */
    private fun buildFocusScript(focusChange: String, hasFocus: Int): String =
            """
            (
            function(){
            var hasFocus = $hasFocus;
            $focusChange
            }
            )()
        """.trimIndent()

    /**
     * Walks up the parent chain; a view counts as its own descendant, and the walk stops with
     * false at the first parent that is not a View.
     */
    private fun isDescendantOf(
            child: View?,
            parent: View?,
    ): Boolean {
        if (child == null) return false
        if (parent == null) return false
        if (child === parent) return true
        val parentView = child.parent as? View
        return isDescendantOf(parentView, parent)
    }

    private fun applyItemSpacing(
            view: RecyclerView,
            node: SapNode,
    ) {
        val itemDecorationCount = view.itemDecorationCount
        for (i in 0 until itemDecorationCount) {
            view.removeItemDecorationAt(i)
        }
        val styles = node.styles
        // Spacing values are in dp; missing or non-numeric values count as 0, and when all three
        // are 0 no decoration is added.
        val lineSpacing = styles["lineSpacing"]?.toFloatOrNull() ?: 0F
        val leftSpacing = styles["leftSpacing"]?.toFloatOrNull() ?: 0F
        val rightSpacing = styles["rightSpacing"]?.toFloatOrNull() ?: 0F
        if (lineSpacing != 0F || leftSpacing != 0F || rightSpacing != 0F) {
            val lineSpacingPx = dpToPxRounded(lineSpacing, view.context)
            val dpLeftSpacing = dpToPxRounded(leftSpacing, view.context)
            val dpRightSpacing = dpToPxRounded(rightSpacing, view.context)
            view.addItemDecoration(
                    SpacingItemDecoration(lineSpacingPx, dpLeftSpacing, dpRightSpacing),
            )
        }
    }

    private fun applyOrientation(
            view: RecyclerView,
            node: SapNode,
    ) {
        // The cast relies on the LinearLayoutManager set in create; any direction other than
        // "vertical", absence included, gives horizontal.
        val layoutManager = view.layoutManager as LinearLayoutManager
        val direction = node.styles["scrollDirection"]
        if (direction == "vertical") {
            layoutManager.orientation = LinearLayoutManager.VERTICAL
        } else {
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        }
    }

    private fun applyScrollBarVisibility(
            view: RecyclerView,
            node: SapNode,
    ) {
        // Only a value equal to the string "1" shows both scroll bars; anything else hides both.
        val show = node.props["showScrollBar"] == "1"
        view.isVerticalScrollBarEnabled = show
        view.isHorizontalScrollBarEnabled = show
    }

    private class SapNodeViewAdapter(
            val items: List<SapNodeItem>,
            val dynamicContext: DynamicContext,
            val needExposure: Boolean,
    ) : RecyclerView.Adapter<SapNodeViewHolder>() {

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int,
        ): SapNodeViewHolder {
            // The view is built from the first item of the requested type and then bound to each
            // item's own node in onBindViewHolder.
            val node = items.first { it.itemType == viewType }.sapNode
            val viewHolder =
                    SapNodeViewHolder(dynamicContext.createSapNodeRender(node, needExposure))
            return viewHolder
        }

        override fun onBindViewHolder(holder: SapNodeViewHolder, position: Int) {
            val node = items[position].sapNode
            holder.bindNode(dynamicContext, node)
        }

        override fun getItemViewType(position: Int): Int = items[position].itemType

        override fun getItemCount(): Int = items.size
    }

    private class SapNodeViewHolder(
            val render: NodeViewBinder<*>,
    ) : RecyclerView.ViewHolder(render.getContainer()) {

        fun bindNode(context: DynamicContext, node: SapNode) {
            render.bind(context, node)
        }
    }

    /**
     * Pairs a cell node with its view type from updateCells.
     */
    private data class SapNodeItem(val sapNode: SapNode, val itemType: Int)

    private class SpacingItemDecoration(
            private val spacing: Int,
            private val leftSpacing: Int,
            private val rightSpacing: Int,
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // A view without an adapter position gets -1, which falls to the middle case and gets
            // half spacing on both sides.
            val position = parent.getChildAdapterPosition(view)
            // This holds the last index, not the count.
            val itemCount = state.itemCount - 1
            // A single item is both first and last, so it gets leftSpacing and rightSpacing.
            if (position == 0) {
                // With three items and spacing 10, item 0 gets leftSpacing and 5, item 1 gets 5
                // and 5, and item 2 gets 5 and rightSpacing; each gap is 10 px, and an odd spacing
                // of 5 gives 2 + 2 = 4.
                outRect.set(leftSpacing, 0, if (position == itemCount) rightSpacing else spacing / 2, 0)
            } else if (position == itemCount) {
                outRect.set(spacing / 2, 0, rightSpacing, 0)
            } else {
                outRect.set(spacing / 2, 0, spacing / 2, 0)
            }
        }
    }

    /**
     * Fetched subtrees keyed by view tag and key, shared by every list this interpreter instance
     * handles.
     */
    private val nodeCache = hashMapOf<String, SapNode>()
    private val gson = Gson()

    /**
     * Depth-first search that returns the first node with the tag; the root is checked first, and
     * since children are pushed in order, later siblings are visited before earlier ones.
     */
    private fun findNodeByTag(node: SapNode, viewTag: String): SapNode? {
        val stack = LinkedList<SapNode>()
        stack.push(node)

        while (stack.isNotEmpty()) {
            val cur = stack.pop()
            if (cur.getViewTag() == viewTag) return cur
            cur.children.forEach(stack::push)
        }
        return null
    }

    /**
     * Returns null when the payload is not a JSON object, the render gives no root, or no node
     * carries the list's view tag; callers then stop quietly.
     */
    private suspend fun fetchNode(
            context: DynamicContext,
            api: String,
            viewTag: String,
    ): SapNode? {
        return withContext(Dispatchers.IO) {
            val data =
                    try {
                        gson.fromJson(api, JsonObject::class.java)
                    } catch (e: JsonParseException) {
                        return@withContext null
                    } catch (e: ClassCastException) {
                        return@withContext null
                    }
            // The payload replaces the model's data, then a full render is made and only the
            // subtree with this list's tag is kept as the source of new cells.
            context.dynamicModel.updateData(data)
            val root =
                    context.dynamicModel.render(context.context, context.lifecycle) ?: return@withContext null
            findNodeByTag(root, viewTag)
        }
    }
}
