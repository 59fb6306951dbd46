/*
 * A leaf expression holding raw text, printed as ValueResourceExpression.
 */
package com.bilibili.app.comm.dynamicview.expression

data class ValueExpression(val text: String) : Expression() {
    override fun toString(): String = "ValueResourceExpression(text=$text)"
}
