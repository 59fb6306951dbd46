package app.core

import android.content.Context
import com.bilibili.app.comm.dynamicview.expression.Expression

/**
 * Turns a parsed colour expression into colours by view state; null when it is not this parser's
 * kind of expression (ColorParserChain then asks the next one).
 */
interface ColorParser {
    fun parse(context: Context, expression: Expression): StateResources<Int>?
}
