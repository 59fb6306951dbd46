/*
 * Applies a SapNode's frame, styles, props and events to an Android view held inside a
 * NodeContainerLayout, and hands the widget-specific parts to a ViewInterpreter. createView must
 * run first: it builds the container and the interpreter's view once. bind then stores the node
 * and context and runs applyNode, which sets the common attributes and listeners before calling
 * the interpreter's update and bind. Event scripts from the node are wrapped in immediately
 * invoked JS functions and run through the context's jsRunner. Drawable state changes on the
 * container re-resolve visibility and bind the interpreter again.
 */
package app.core

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.net.toUri
import com.bilibili.app.comm.dynamicview.ClickEvent
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.interpreter.ViewInterpreter
import com.bilibili.app.comm.dynamicview.sapling.SapNode
import com.bilibili.app.comm.dynamicview.sapling.getBackground
import com.bilibili.app.comm.dynamicview.sapling.getBorderColor
import com.bilibili.app.comm.dynamicview.sapling.getBorderWidth
import com.bilibili.app.comm.dynamicview.sapling.getDuplicateParentState
import com.bilibili.app.comm.dynamicview.sapling.getFocusable
import com.bilibili.app.comm.dynamicview.sapling.getReportClickData
import com.bilibili.app.comm.dynamicview.sapling.getReportClickName
import com.bilibili.app.comm.dynamicview.sapling.getReportShowData
import com.bilibili.app.comm.dynamicview.sapling.getReportShowName
import com.bilibili.app.comm.dynamicview.sapling.getRequestFocus
import com.bilibili.app.comm.dynamicview.sapling.getTag
import com.bilibili.app.comm.dynamicview.sapling.propsOf
import com.bilibili.app.comm.dynamicview.sapling.stylesOf
import com.bilibili.app.comm.dynamicview.sapling.toBooleanOr
import com.bilibili.app.comm.dynamicview.widget.NodeContainerLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * State is held in lateinit fields, so getSapNode, refresh and the listeners throw
 * UninitializedPropertyAccessException if they run before createView and bind.
 */
class NodeViewBinder<T : View>(private val interpreter: ViewInterpreter<T>) {
    private lateinit var sapNode: SapNode
    /**
     * Snapshot of the environment variables from the last bind, compared in bind to skip redundant
     * rebinds.
     */
    private var environment: Map<String, Any?>? = null
    private lateinit var dynamicContext: DynamicContext
    /**
     * Passed through unchanged as the last argument of interpreter.update; defaults to true.
     */
    private var shouldRefresh = true
    private var interceptor: NodeInterceptor? = null

    private lateinit var container: NodeContainerLayout
    private lateinit var view: T

    fun getContainer(): View {
        return container
    }

    fun getSapNode(): SapNode {
        return sapNode
    }

    fun createView(dynamicContext: DynamicContext) {
        this.dynamicContext = dynamicContext
        val context = dynamicContext.context
        // The container and view are built only once, so later calls only replace the stored
        // context.
        if (!this::container.isInitialized) {
            container = NodeContainerLayout(context)
            view = interpreter.create(dynamicContext, context)
            // The inner view mirrors the container's pressed and focused states, so
            // state-dependent styles resolve against the same state.
            view.isDuplicateParentStateEnabled = true
            container.addView(view)
            attachNodeBinder(container, this)
            container.onDrawableStateChangedListener = onStateChanged@{
                // Drawable state can change before the first bind, when no node exists yet.
                if (!this::sapNode.isInitialized) return@onStateChanged
                applyVisibility()
                // Reads this.dynamicContext when the listener fires, so the most recently bound
                // context is used.
                interpreter.bind(this.dynamicContext, view, getSapNode())
            }
        }
    }

    fun setShouldRefresh(shouldRefresh: Boolean) {
        this.shouldRefresh = shouldRefresh
    }

    fun setInterceptor(interceptor: NodeInterceptor?) {
        this.interceptor = interceptor
    }

    /** Applies the bound node to the view again (after its props changed in place). */
    fun refresh() {
        // Goes straight to the interpreter, skipping both the equality check in bind and the
        // common attributes set by applyNode.
        bindInterpreter()
    }

    fun bindInterpreter() {
        // update always runs before bind, on every refresh and on every full apply.
        interpreter.update(dynamicContext, view, sapNode, shouldRefresh)
        interpreter.bind(dynamicContext, view, sapNode)
    }

    fun bind(
        dynamicContext: DynamicContext,
        sapNode: SapNode,
    ) {
        this.dynamicContext = dynamicContext
        val newEnv = dynamicContext.copyEnvironmentVariables()
        // Re-applies only when the node differs by equality or the environment copy changed, e.g.
        // the same node with identical variables returns early.
        if (this::sapNode.isInitialized && this.sapNode == sapNode && environment == newEnv) return
        environment = newEnv
        this.sapNode = sapNode
        applyNode()
    }

    /**
     * The script runs inside an anonymous function, so isFocused and any variables it declares
     * stay local to that call.
     */
    private fun wrapScript(eventCode: String): String {
        return """
            (
            function(){
            var isFocused = ${BooleanJsFormatter.boolToFlag(container.isFocused)};
            $eventCode
            }
            )()
        """.trimIndent()
    }

    private fun wrapEventScript(
        eventCode: String,
        eventObj: JsonObject,
    ): String {
        // eventObj's JSON text is inlined as an object literal, so the script reads
        // event.keyAction and event.keyCode directly.
        return """
            (
            function(){
            var isFocused = ${BooleanJsFormatter.boolToFlag(container.isFocused)};
            var event = $eventObj;
            $eventCode
            })()
        """.trimIndent()
    }

    private fun dispatchExternalClick(v: View): Boolean {
        // A node with a tag prop and a delegate on the context gets its click handled by the
        // delegate, and true from it skips all further click handling.
        val externalName = sapNode.propsOf.getTag()
        if (externalName != null) {
            val delegate = dynamicContext.externalClickDelegate
            if (delegate != null) {
                return delegate.onExternalClick(dynamicContext, v, externalName, sapNode.props)
            }
        }
        return false
    }

    private fun interceptClick(): Boolean {
        return interceptor?.onRender(this) ?: false
    }

    private fun applyNode() {
        // The frame and border go on the container, while padding and background go on the inner
        // view; bindInterpreter runs last, after every common attribute is set.
        applyLayoutFrame(container)
        applyPadding(view)
        applyBorder(container)
        applyOpacity()
        applyBackground(view)
        applyVisibility()
        bindExposure()
        bindClickListener()
        bindFocus()
        applyFocusRequest()
        bindKeyListener()
        bindInterpreter()
    }

    /**
     * Build a JsonObject representing a parsed key action, for use as `event` in JS.
     */
    private fun keyActionToJson(r: KeyShortcut): JsonObject {
        // Produces, for example, {"keyAction": <templateAction>, "keyCode": [<codes>]}, with the
        // codes kept in the order of templateKeyCodes.
        val obj = JsonObject()
        obj.addProperty("keyAction", r.templateAction)
        val arr = JsonArray()
        r.templateKeyCodes.forEach { arr.add(it) }
        obj.add("keyCode", arr)
        return obj
    }

    private fun bindKeyListener() {
        // Pre-build the list of (binding, script) pairs at bind time, not per event
        val entries =
            sapNode.events.mapNotNull { (key, value) ->
                val r = KeyShortcutParser.parse(dynamicContext, key) ?: return@mapNotNull null
                // Event keys that KeyShortcutParser cannot parse, such as "click", are dropped
                // here.
                r to value.toString()
            }
        // Clearing the listener stops a container reused for a node without key events from
        // keeping the previous node's handlers.
        if (entries.isEmpty()) {
            container.setOnKeyListener(null)
            return
        }
        // The first matching entry wins; returning false for unmatched keys lets the key event
        // propagate as usual.
        container.setOnKeyListener { _, _, event ->
            val match = entries.firstOrNull { (r, _) -> r.matches(event) } ?: return@setOnKeyListener false
            val (r, script) = match
            val eventObj = keyActionToJson(r)
            val fullScript = wrapEventScript(script, eventObj)
            dynamicContext.jsRunner.execute(fullScript)
            true
        }
    }

    private fun applyOpacity() {
        // When no opacity style is present, the previous statefulAlpha is left unchanged.
        sapNode.styles["opacity"]?.let { rawValue ->
            container.statefulAlpha = parseFloatExpression(dynamicContext, rawValue)
        }
    }

    private fun applyBackground(view: View) {
        // A missing background style sets null, which clears any background left from an earlier
        // node.
        view.background =
            sapNode.stylesOf.getBackground()?.trim()?.toString()?.let {
                dynamicContext.parseDrawable(it)
            }
    }

    private fun bindClickListener() {
        val events = sapNode.events
        val onClick = getEventScript(events, "click")
        val onActionClick = getEventScript(events, "@click")
        // With neither script present, the container is only made non-clickable; otherwise
        // setOnClickListener also makes it clickable.
        if (onClick.isNullOrEmpty() && onActionClick.isNullOrEmpty()) {
            if (container.isClickable) {
                container.isClickable = false
            }
        } else {
            container.setOnClickListener { v ->
                if (dispatchExternalClick(v)) return@setOnClickListener
                if (interceptClick()) return@setOnClickListener
                // Report data is read from the node bound at click time, while both scripts are
                // captured when the listener was set.
                val clickId = getSapNode().propsOf.getTag()
                val name = getSapNode().propsOf.getReportClickName()
                val values = mutableMapOf<String, String>()
                getSapNode().propsOf.getReportClickData()?.also { copyProps(it, values) }
                val props = getSapNode().props
                val event =
                    ClickEvent(
                        v,
                        clickId,
                        props,
                        onClick?.toUri(),
                        dynamicContext.dynamicModel.extraUriParams ?: emptyMap(),
                        name,
                        values,
                    )
                dynamicContext.dispatchClickEvent(event)
                // The @click script runs after the ClickEvent dispatch.
                if (!onActionClick.isNullOrEmpty()) {
                    val script = wrapScript(onActionClick)
                    dynamicContext.jsRunner.execute(script)
                }
            }
        }
    }

    private fun bindExposure() {
        // Exposure info is cached on the node, so it is built only when the node has none and a
        // report-show name exists.
        var exposureInfo = sapNode.exposureInfo
        if (exposureInfo == null) {
            val name = sapNode.propsOf.getReportShowName()
            if (name != null) {
                var values = mutableMapOf<String, String>()
                sapNode.propsOf.getReportShowData()?.also { copyProps(it, values) }
                exposureInfo = ExposureInfo(name, values)
                exposureInfo.needExposure = dynamicContext.needExposure
                sapNode.exposureInfo = exposureInfo
                exposureInfo = sapNode.exposureInfo
            }
        }
        // Null is passed when the node has neither cached info nor a report-show name.
        view.setExposureInfo(exposureInfo)
    }

    private fun bindFocus() {
        // Focusable changes only when the prop is present, while duplicate parent state falls back
        // to false.
        sapNode.propsOf.getFocusable()?.also { container.isFocusable = it }
        container.isDuplicateParentStateEnabled =
            sapNode.propsOf.getDuplicateParentState() ?: false
        val onFocus = getEventScript(sapNode.events, "@focus")
        if (onFocus.isNullOrEmpty()) {
            // Without an @focus script, the listener under the FocusStateFactory key is removed so
            // an old script no longer fires.
            container.removeOnFocusChangeListener(FocusStateFactory.create())
        } else {
            container.replaceOnFocusChangeListener(
                FocusStateFactory.create(),
                View.OnFocusChangeListener { _: View?, _: Boolean ->
                    val script = wrapScript(onFocus)
                    dynamicContext.jsRunner.execute(script)
                },
            )
        }
    }

    private fun applyLayoutFrame(layout: NodeContainerLayout) {
        val context = getContext()
        val frame = sapNode.frame
        // NaN marks an unset size, e.g. width 100 goes through dpToPx while NaN gives
        // WRAP_CONTENT.
        val width =
            if (!frame.width.isNaN()) {
                dpToPx(
                    frame.width,
                    context,
                )
            } else { ViewGroup.LayoutParams.WRAP_CONTENT }
        val height =
            if (!frame.height.isNaN()) {
                dpToPx(
                    frame.height,
                    context,
                )
            } else { ViewGroup.LayoutParams.WRAP_CONTENT }
        val layoutParams =
            FrameLayout.LayoutParams(
                width,
                height,
            ).apply {
                // The frame's x and y become the left and top margins within the parent.
                leftMargin = dpToPx(frame.x, context)
                topMargin = dpToPx(frame.y, context)
            }
        layout.layoutParams = layoutParams
    }

    private fun applyPadding(view: View) {
        // Padding is reset to zero first, so values from a previously bound node do not carry
        // over.
        view.setPadding(0, 0, 0, 0)
        // A "view" node that is a ViewGroup with children gets no padding at all.
        if (sapNode.tag == "view" && view is ViewGroup) {
            val children = sapNode.children
            if (children.size > 0) {
                return
            }
        }

        val styles = sapNode.styles
        // The shorthand sets all four sides, and the per-side styles then override it, e.g.
        // padding 8 with padding-left 4 gives 4dp left and 8dp elsewhere.
        styles["padding"]?.let {
            // Each call gets a fallback of 0.0f and a label naming the padding property being
            // parsed.
            val value = parsePaddingValue(it, dynamicContext, 0.0f, "PaddingFormatException", it)
            val padding = dpToPx(value, view.context)
            view.setPadding(padding, padding, padding, padding)
        }

        // 左边
        styles["padding-left"]?.let {
            val value = parsePaddingValue(it, dynamicContext, 0.0f, "PaddingLeftFormatException", it)
            val padding = dpToPx(value, view.context)
            view.setPadding(padding, view.paddingTop, view.paddingRight, view.paddingBottom)
        }

        // 右边
        styles["padding-right"]?.let {
            val value = parsePaddingValue(it, dynamicContext, 0.0f, "PaddingRightFormatException", it)
            val padding = dpToPx(value, view.context)
            view.setPadding(view.paddingLeft, view.paddingTop, padding, view.paddingBottom)
        }

        // 上边
        styles["padding-top"]?.let {
            val value = parsePaddingValue(it, dynamicContext, 0.0f, "PaddingTopFormatException", it)
            val padding = dpToPx(value, view.context)
            view.setPadding(view.paddingLeft, padding, view.paddingRight, view.paddingBottom)
        }

        // 下边
        styles["padding-bottom"]?.let {
            val value = parsePaddingValue(it, dynamicContext, 0.0f, "PaddingBottomFormatException", it)
            val padding = dpToPx(value, view.context)
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, padding)
        }
    }

    private fun applyBorder(layout: NodeContainerLayout) {
        val radii = getBorderRadii(sapNode, dynamicContext)
        // The four radii from getBorderRadii are passed in the order they are returned.
        layout.setCornerRadii(radii[0], radii[1], radii[2], radii[3])

        val stateFloat =
            sapNode.stylesOf.getBorderWidth()?.let {
                val floatValue = parseFloatExpression(dynamicContext, it)
                floatValue?.let { f ->
                    val states = f.states
                    // Each state's width is converted from dp to float pixels, keeping the values
                    // aligned with their states.
                    val values = f.resources.map { dpToPxFloat(it, getContext()) }
                    StateResources(states, values)
                }
            }
        // A missing or unparsable width sets null, which clears any earlier border width.
        layout.borderWidth = stateFloat

        val color = sapNode.stylesOf.getBorderColor()?.let { dynamicContext.parseColor(it) }
        layout.borderColor = color
    }

    private fun applyFocusRequest() {
        val requestFocus: Boolean? = sapNode.stylesOf.getRequestFocus()
        if (requestFocus == true) {
            // Focus is requested only once per node, so rebinding the same node does not take
            // focus back.
            if (!sapNode.focusRequested) {
                container.requestFocus()
                sapNode.focusRequested = true
            }
        }
    }

    private fun applyVisibility() {
        // A null result leaves the current visibility untouched.
        resolveVisibility()?.let { v -> container.visibility = v }
    }

    private fun copyProps(
        obj: Any,
        target: MutableMap<String, String>,
    ) {
        // Objects of any other type add nothing.
        when (obj) {
            is JsonObject -> {
                obj.entrySet().forEach { entry ->
                    val e = entry.value
                    val s = entry.key
                    // Primitives are stored as plain strings, e.g. 3 becomes "3", while objects
                    // and arrays are stored as JSON text.
                    target[s] = if (e.isJsonPrimitive) e.asString else e.toString()
                }
            }
            is Map<*, *> -> {
                @Suppress("UNCHECKED_CAST")
                val codeTagMap = obj as Map<String, String?>
                for (entry in codeTagMap.entries) {
                    // Entries with null values are skipped rather than stored.
                    entry.value?.also { target[entry.key] = it }
                }
            }
        }
    }

    private fun getContext(): Context = dynamicContext.context

    private fun resolveVisibility(): Int? {
        val visibilityStr = sapNode.styles["visibility"] ?: return null
        // The selector is resolved for the view's current drawable state and converted with
        // toBooleanOr(true); false maps to INVISIBLE, which keeps the layout space.
        return parseStateSelector(dynamicContext, visibilityStr)
            ?.resourceFor(view.drawableState)
            ?.toBooleanOr(true)
            ?.let { if (it) View.VISIBLE else View.INVISIBLE }
    }
}
