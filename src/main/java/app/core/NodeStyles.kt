package app.core

import android.content.Context
import com.bilibili.app.comm.dynamicview.DisplayConfig
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.expression.Expression
import com.bilibili.app.comm.dynamicview.expression.FunctionExpression
import com.bilibili.app.comm.dynamicview.expression.ValueExpression
import com.bilibili.app.comm.dynamicview.expression.parseExpression
import com.bilibili.app.comm.dynamicview.sapling.SapNode
import com.bilibili.app.comm.dynamicview.sapling.getBorderBottomLeftRadius
import com.bilibili.app.comm.dynamicview.sapling.getBorderBottomRightRadius
import com.bilibili.app.comm.dynamicview.sapling.getBorderRadius
import com.bilibili.app.comm.dynamicview.sapling.getBorderTopLeftRadius
import com.bilibili.app.comm.dynamicview.sapling.getBorderTopRightRadius
import com.bilibili.app.comm.dynamicview.sapling.stylesOf
import kotlin.math.roundToInt

/** A node's event script by name ("click", "@click", "@focus"); null when it has none. */
fun getEventScript(events: Map<String, Any>, name: String): String? = events[name]?.toString()

/** Template units to pixels, at the display scale DisplayConfig gives. */
fun dpToPxFloat(value: Float, context: Context): Float =
    value * DisplayConfig.instance.scaleProvider().scaleFactor(context)

fun dpToPx(value: Float, context: Context): Int = dpToPxFloat(value, context).roundToInt()

/** A padding style in template units; text that is no number is reported under [errorDomain] and gives [default]. */
fun parsePaddingValue(
    value: String,
    dynamicContext: DynamicContext,
    default: Float,
    errorDomain: String,
    description: String,
): Float = value.trim().toFloatOrNull() ?: default.also {
    dynamicContext.reportError(errorDomain, "padding = $description")
}

/**
 * The node's corner radii in pixels (top-left, top-right, bottom-right, bottom-left): each corner's
 * own style, else border-radius, else 0.
 */
fun getBorderRadii(sapNode: SapNode, dynamicContext: DynamicContext): FloatArray {
    val styles = sapNode.stylesOf
    val all = styles.getBorderRadius()
    return arrayOf(
        styles.getBorderTopLeftRadius(),
        styles.getBorderTopRightRadius(),
        styles.getBorderBottomRightRadius(),
        styles.getBorderBottomLeftRadius(),
    ).map { corner ->
        val radius = (corner ?: all)?.let { parsePaddingValue(it, dynamicContext, 0f, "BorderRadiusFormatException", it) } ?: 0f
        dpToPxFloat(radius, dynamicContext.context)
    }.toFloatArray()
}

/**
 * A style's text by view state: a plain value, or `focus(a, b)` as the float and int parsers read
 * it. A bad expression is reported and gives null.
 */
fun parseStateSelector(dynamicContext: DynamicContext, string: String): StateResources<String>? {
    return try {
        parseExpression(string).toStateSelector()
    } catch (e: Exception) {
        dynamicContext.reportError("StateSelectorException", "expression = $string, message = ${e.message}")
        null
    }
}

private fun Expression.toStateSelector(): StateResources<String>? = when (this) {
    is ValueExpression -> StateResources.of(text)
    is FunctionExpression -> when (name) {
        "focus" -> StateResources.combine(
            android.R.attr.state_focused,
            args[1].toStateSelector()!!,
            args[0].toStateSelector()!!,
        )
        else -> null
    }
}

/** Template units to whole pixels (as [dpToPx]). */
fun Float.toPx(context: Context): Int = dpToPx(this, context)

/** A node prop as text; null when absent. */
fun Map<String, Any>.stringProp(key: String): String? = this[key]?.toString()
