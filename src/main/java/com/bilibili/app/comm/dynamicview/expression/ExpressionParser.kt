package com.bilibili.app.comm.dynamicview.expression

/**
 * Parses a style value: `name(arg, arg, ...)` gives a [FunctionExpression] whose arguments are
 * parsed the same way (so calls nest, as in `focus(theme(0, #fff, #000), #f00)`); anything else is
 * a [ValueExpression] of the trimmed text. Unbalanced brackets or trailing text throw.
 */
fun parseExpression(text: String): Expression {
    val parser = ExpressionReader(text)
    val expression = parser.read()
    require(parser.atEnd()) { "unexpected text at ${parser.pos} in \"$text\"" }
    return expression
}

private class ExpressionReader(private val text: String) {
    var pos = 0

    fun atEnd(): Boolean {
        skipSpaces()
        return pos == text.length
    }

    fun read(): Expression {
        skipSpaces()
        val start = pos
        while (pos < text.length && text[pos] !in "(),") pos++
        val word = text.substring(start, pos).trim()
        if (pos < text.length && text[pos] == '(' && NAME.matches(word)) {
            pos++
            val args = ArrayList<Expression>()
            skipSpaces()
            if (pos < text.length && text[pos] == ')') {
                pos++
                return FunctionExpression(word, args)
            }
            while (true) {
                args += read()
                skipSpaces()
                require(pos < text.length) { "missing ')' in \"$text\"" }
                when (text[pos++]) {
                    ',' -> continue
                    ')' -> return FunctionExpression(word, args)
                    else -> throw IllegalArgumentException("unexpected '${text[pos - 1]}' in \"$text\"")
                }
            }
        }
        return ValueExpression(word)
    }

    private fun skipSpaces() {
        while (pos < text.length && text[pos].isWhitespace()) pos++
    }

    companion object {
        private val NAME = Regex("[A-Za-z_][A-Za-z0-9_]*")
    }
}
