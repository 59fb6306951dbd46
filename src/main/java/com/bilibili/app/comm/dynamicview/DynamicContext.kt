package com.bilibili.app.comm.dynamicview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.lifecycle.Lifecycle
import app.core.ColorParserChain
import app.core.DynamicErrorReporter
import com.bilibili.app.comm.dynamicview.interpreter.ViewInterpreter

/**
 * One dynamic-view card's environment: its model, the interpreters (renders) that build its views,
 * the colour parser, saved view states and the template-unit scale.
 */
class DynamicContext(
    val context: Context,
    val lifecycle: Lifecycle,
    val dynamicModel: DynamicModel,
) {
    private val interpreters = ArrayList<ViewInterpreter<*>>()
    private val colorParser by lazy { ColorParserChain(this) }

    /** View states (such as a list's scroll position) kept across binds, by key. */
    val viewStates = HashMap<String, Any?>()

    /** Adds a render; one registered later is asked first for a tag. */
    fun registerDynamicViewFactory(interpreter: ViewInterpreter<*>) {
        interpreters.add(0, interpreter)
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
}
