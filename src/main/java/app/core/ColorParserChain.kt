/*
 * Turns a color string into an Android ColorStateList by parsing it into an expression and
 * offering that to a list of parsers, newest first. A default parser is added at construction, and
 * addParser appends more. Because evaluate walks the list in reverse, later additions take
 * priority over the default. The first non-null StateResources wins. A parser that throws is
 * reported through the context and skipped. Any other failure in parseColorStateList is reported
 * and yields null.
 */
package app.core

import android.content.res.ColorStateList
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.expression.Expression
import com.bilibili.app.comm.dynamicview.expression.parseExpression

class ColorParserChain(private val dynamicContext: DynamicContext) {

    private val colorParsers = ArrayList<ColorParser>()

    init {
        colorParsers.add(DefaultColorParser(dynamicContext))
    }

    private fun reportColorError(color: Any, e: Exception) {
        dynamicContext.reportError(
            mutableMapOf(
                "moduleId" to (dynamicContext.dynamicModel.moduleId ?: ""),
                "errorDomain" to "ColorParseException",
                "errorDescription" to "color = $color, message = ${e.message}"
            )
        )
    }

    private fun buildColorStateList(stateResources: StateResources<Int>): ColorStateList {
        // Each state row becomes its own int array, and row i pairs with colors[i], as
        // ColorStateList requires.
        val states = Array(stateResources.states.size) { index ->
            stateResources.states[index].toIntArray()
        }
        val colors = stateResources.resources.toIntArray()
        return ColorStateList(states, colors)
    }

    fun parseColorStateList(string: String): ColorStateList? {
        return try {
            evaluate(parseExpression(string))?.run {
                buildColorStateList(this)
            }
        } catch (e: Exception) {
            reportColorError(string, e)
            null
        }
    }

    fun evaluate(expression: Expression): StateResources<Int>? {
        var resources: StateResources<Int>?
        // 1. reverse 2. get non null
        colorParsers.asReversed().forEach { p ->
            try {
                resources = p.parse(dynamicContext.context, expression)
                if (resources != null) {
                    return resources
                }
            } catch (e: Exception) {
                reportColorError(expression, e)
            }
        }
        // Reached only when every parser returned null or threw.
        return null
    }


    fun addParser(colorParser: ColorParser) {
        colorParsers.add(colorParser)
    }
}
