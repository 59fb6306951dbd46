package app.core

import android.content.Context
import com.bilibili.app.comm.dynamicview.expression.Expression

/**
 * 动态卡片表达式处理类
 */
interface ExpressionFormatter {
    /**
     * 计算表达式的文本结果
     */
    fun format(context: Context, expression: Expression): String?
}
