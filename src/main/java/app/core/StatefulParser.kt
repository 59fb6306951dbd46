/*
 * Parses an expression string into StateResources of Float: a plain number becomes a single value,
 * and focus(a, b) becomes a value that is combined on the focused state. parseFloatExpression
 * catches any exception thrown by parsing or evaluating. It reports the module id, the expression
 * and the message through the dynamic context, then returns null. evaluateFloat walks the
 * expression tree recursively.
 */
@file:JvmName("StatefulParser")

package app.core

import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.expression.Expression
import com.bilibili.app.comm.dynamicview.expression.FunctionExpression
import com.bilibili.app.comm.dynamicview.expression.ValueExpression
import com.bilibili.app.comm.dynamicview.expression.parseExpression

fun parseFloatExpression(
    dynamicContext: DynamicContext,
    string: String
): StateResources<Float>? {
    return try {
        evaluateFloat(parseExpression(string))
    } catch (e: Exception) {
        dynamicContext.reportError(
            mutableMapOf<String, String>(
                "moduleId" to (dynamicContext.dynamicModel.moduleId ?: ""),
                "errorDomain" to "FloatParseException",
                "errorDescription" to "expression = $string, message = ${e.message}"
            )
        )
        null
    }
}

private fun evaluateFloat(expression: Expression): StateResources<Float>? {
    return when (expression) {
        is ValueExpression -> {
            // Non-numeric text throws NumberFormatException, which parseFloatExpression reports.
            StateResources.FACTORY.of(expression.text.toFloat())
        }
        is FunctionExpression -> {
            when (expression.name) {
                "focus" -> {
                    // args[1] is passed to combine before args[0]. A nested unknown function
                    // yields null, so !! throws and the caller reports it, whereas an unknown
                    // top-level function returns null without any report.
                    val t = evaluateFloat(expression.args[1])!!
                    val f = evaluateFloat(expression.args[0])!!
                    StateResources.FACTORY.combine(android.R.attr.state_focused, t, f)
                }

                else -> null
            }
        }
    }
}
