/*
 * A named call whose arguments are nested expressions, printed as FunctionResourceExpression.
 */
package com.bilibili.app.comm.dynamicview.expression

data class FunctionExpression(val name: String, val args: List<Expression>) : Expression() {
    override fun toString(): String = "FunctionResourceExpression(name=$name, args=$args)"
}
