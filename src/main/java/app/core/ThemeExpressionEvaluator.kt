/*
 * Turns dynamic-view expressions into strings. A plain value gives its text, and the theme
 * function picks one of two values depending on whether the current theme is night. Any other
 * function name, or a first argument other than "0", yields null.
 */
package app.core

import android.content.Context
import com.bilibili.app.comm.dynamicview.DisplayConfig
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.expression.Expression
import com.bilibili.app.comm.dynamicview.expression.FunctionExpression
import com.bilibili.app.comm.dynamicview.expression.ValueExpression

class ThemeExpressionEvaluator(dynamicContext: DynamicContext) : ExpressionFormatter {

    override fun format(context: Context, expression: Expression): String? {
        return when (expression) {
            is ValueExpression -> expression.text
            is FunctionExpression -> resolveThemeExpression(context, expression)
        }
    }

    private fun resolveThemeExpression(context: Context, expression: FunctionExpression): String? {
        val args = expression.args
        return when (expression.name) {
            "theme" -> {
                val whichIndex = (args[0] as ValueExpression).text
                // Fewer than three args, or args that are not ValueExpression, throw
                // instead of returning null.
                when (whichIndex) {
                    "0" -> {
                        // args[1] is returned for a day theme and args[2] for night; for example,
                        // theme(0, a, b) returns b when isNightTheme is true.
                        if (DisplayConfig.instance.themeProvider().isNightTheme(context)) {
                            (args[2] as ValueExpression).text
                        } else {
                            (args[1] as ValueExpression).text
                        }
                    }
                    else -> null
                }
            }
            else -> null
        }
    }
}
