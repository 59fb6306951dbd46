/*
 * Turns an expression string into an Int StateResources, or null on failure. parseIntExpression
 * parses the string and hands the tree to toIntResult. Any exception along the way is reported
 * through the context with the module id (empty if absent) and the failing text.
 */
package app.core

import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.expression.Expression
import com.bilibili.app.comm.dynamicview.expression.FunctionExpression
import com.bilibili.app.comm.dynamicview.expression.ValueExpression
import com.bilibili.app.comm.dynamicview.expression.parseExpression

fun parseIntExpression(
    dynamicContext: DynamicContext,
    string: String,
): StateResources<Int>? {
    try {
        return parseExpression(string).toIntResult()
    } catch (t: Exception) {
        dynamicContext.reportError(mutableMapOf<String, String>().apply {
            val moduleId = dynamicContext.dynamicModel.moduleId
            put("moduleId", moduleId ?: "")
            put("errorDomain", "IntParseException")
            put("errorDescription", "expression = $string, message = ${t.message}")
        })
    }
    return null
}

private fun Expression.toIntResult(): StateResources<Int>? {
    return when (this) {
        is ValueExpression -> StateResources.of(text.toInt())
        is FunctionExpression -> when (name) {
            "focus" -> {
                // For a focus call with arguments 4 and 8, args[0]=4 is the focused result and
                // args[1]=8 the other. A nested null, such as an unsupported function name, makes
                // !! throw, and parseIntExpression catches and reports that.
                val falseResult = args[1].toIntResult()!!
                val trueResult = args[0].toIntResult()!!
                StateResources.combine(android.R.attr.state_focused, falseResult, trueResult)
            }
            else -> null
        }
    }
}
