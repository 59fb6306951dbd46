package com.bilibili.app.comm.dynamicview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import app.core.ExposureTracker
import androidx.lifecycle.Lifecycle
import app.core.ColorParserChain
import app.core.DynamicErrorReporter
import app.core.NodeViewBinder
import com.bilibili.app.comm.dynamicview.interpreter.ListNodeInterpreter
import com.bilibili.app.comm.dynamicview.interpreter.ProgressInterpreter
import com.bilibili.app.comm.dynamicview.interpreter.RedDotInterpreter
import com.bilibili.app.comm.dynamicview.interpreter.RichTextInterpreter
import com.bilibili.app.comm.dynamicview.interpreter.TextNodeInterpreter
import com.bilibili.app.comm.dynamicview.interpreter.ViewInterpreter
import com.bilibili.app.comm.dynamicview.interpreter.ViewNodeInterpreter
import com.bilibili.app.comm.dynamicview.js.DynamicJsRunner
import com.bilibili.app.comm.dynamicview.sapling.SapNode

/**
 * One dynamic-view card's environment: its model, the interpreters (renders) that build its views,
 * the colour parser, saved view states, the template-unit scale, its script runner, its environment
 * variables and where its clicks and show reports go.
 */
class DynamicContext(
    val context: Context,
    val lifecycle: Lifecycle,
    val dynamicModel: DynamicModel,
) {
    private val interpreters = arrayListOf<ViewInterpreter<*>>(
        ViewNodeInterpreter(), ListNodeInterpreter(), ProgressInterpreter(),
        TextNodeInterpreter(), RichTextInterpreter(), RedDotInterpreter(),
    )
    private val exposureTracker = ExposureTracker()
    private var rootBinder: NodeViewBinder<*>? = null
    private val colorParser by lazy { ColorParserChain(this) }
    private val eventProcessors = ArrayList<DynamicViewEventProcessor>()

    val jsRunner by lazy { DynamicJsRunner(this) }

    /** Values the card's nodes are bound against (such as the bridge settings); a node rebinds when they change. */
    val environmentVariables = HashMap<String, Any?>()

    var externalClickDelegate: ExternalClickDelegate? = null

    /** The view the card is shown in (reports sent by the script are dispatched on it). */
    var containerView: View? = null

    val needExposure: Boolean
        get() = dynamicModel.needExposure

    /** View states (such as a list's scroll position) kept across binds, by key. */
    val viewStates = HashMap<String, Any?>()

    /** Adds a render; one registered later is asked first for a tag (the SDK's own renders last). */
    fun registerDynamicViewFactory(interpreter: ViewInterpreter<*>) {
        interpreters.add(0, interpreter)
    }

    fun addViewEventProcessor(processor: DynamicViewEventProcessor) {
        eventProcessors.add(processor)
    }

    fun dispatchClickEvent(event: ClickEvent) {
        eventProcessors.forEach { it.onClick(this, event) }
    }

    fun dispatchExposureEvent(event: ExposureEvent) {
        eventProcessors.forEach { it.onExpose(this, event) }
    }

    fun copyEnvironmentVariables(): Map<String, Any?> = HashMap(environmentVariables)

    /**
     * The view binder of a node: the first registered render that accepts its tag builds the view
     * (bound at once when [preload]). A tag no render accepts is reported and shows an empty view.
     */
    fun createSapNodeRender(sapNode: SapNode, preload: Boolean): NodeViewBinder<*> {
        val interpreter = interpreters.firstOrNull { it.accepts(sapNode.tag, sapNode) }
            ?: EmptyViewInterpreter.also { reportError("UnknownTagException", "tag = ${sapNode.tag}") }
        return NodeViewBinder(interpreter).apply {
            createView(this@DynamicContext)
            if (preload) bind(this@DynamicContext, sapNode)
        }
    }

    /** The card's view: its rendered node tree (the model's last render job) in a frame. */
    fun createView(): FrameLayout = FrameLayout(context).also {
        containerView = it
        bindView(it)
    }

    /** Shows the model's current node tree in [view], keeping the node views made before. */
    fun bindView(view: FrameLayout) {
        val node = dynamicModel.rootNode ?: return
        val binder = rootBinder?.takeIf { it.getContainer().parent === view }
            ?: createSapNodeRender(node, false).also {
                view.removeAllViews()
                view.addView(it.getContainer())
                rootBinder = it
            }
        binder.bind(this, node)
    }

    /** Reports the show of the nodes that came into sight. */
    fun onVisibleAreaChanged() {
        containerView?.let { exposureTracker.trackExposures(this, it) }
    }

    fun parseColor(color: String): ColorStateList? = colorParser.parseColorStateList(color)

    /** A colour (or stateful colour) as a plain filled drawable. */
    fun parseDrawable(color: String): Drawable? =
        parseColor(color)?.let { GradientDrawable().apply { this.color = it } }

    fun templateDimensionToPx(value: Float): Float =
        value * DisplayConfig.instance.scaleProvider().scaleFactor(context)

    fun pxToTemplateDimension(px: Int): Float =
        px / DisplayConfig.instance.scaleProvider().scaleFactor(context)

    fun reportError(errorDomain: String, errorDescription: String) {
        reportError(
            mapOf(
                "moduleId" to (dynamicModel.moduleId ?: ""),
                "errorDomain" to errorDomain,
                "errorDescription" to errorDescription,
            )
        )
    }

    fun reportError(extras: Map<String, String>) {
        DynamicErrorReporter.reportDynamicError(extras)
    }

    private object EmptyViewInterpreter : ViewInterpreter<View> {
        override fun accepts(tag: String, sapNode: SapNode) = true
        override fun create(dynamicContext: DynamicContext, context: Context) = View(context)
        override fun update(dynamicContext: DynamicContext, view: View, sapNode: SapNode, isInitial: Boolean) {}
    }
}
