package app.core

import android.content.Context
import android.graphics.Color
import com.bilibili.app.comm.dynamicview.DisplayConfig
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.expression.Expression
import com.bilibili.app.comm.dynamicview.expression.FunctionExpression
import com.bilibili.app.comm.dynamicview.expression.ValueExpression

/**
 * The template's own colour forms: `#rrggbb` / `#aarrggbb` (or a colour resource name of the app,
 * taken through the theme provider), `theme(0, day, night)` and `focus(a, b)` as the float and int
 * parsers read it. Bad text throws (the chain reports it).
 */
class DefaultColorParser(dynamicContext: DynamicContext) : ColorParser {

    override fun parse(context: Context, expression: Expression): StateResources<Int>? {
        return when (expression) {
            is ValueExpression -> StateResources.of(parseValue(context, expression.text))
            is FunctionExpression -> when (expression.name) {
                "theme" -> {
                    val args = expression.args
                    if ((args[0] as ValueExpression).text != "0") return null
                    val night = DisplayConfig.instance.themeProvider().isNightTheme(context)
                    parse(context, if (night) args[2] else args[1])
                }
                "focus" -> StateResources.combine(
                    android.R.attr.state_focused,
                    parse(context, expression.args[1])!!,
                    parse(context, expression.args[0])!!,
                )
                else -> null
            }
        }
    }

    private fun parseValue(context: Context, text: String): Int {
        if (text.startsWith("#")) return Color.parseColor(text)
        val id = context.resources.getIdentifier(text, "color", context.packageName)
        require(id != 0) { "unknown color $text" }
        return DisplayConfig.instance.themeProvider().getColor(context, id)
    }
}
