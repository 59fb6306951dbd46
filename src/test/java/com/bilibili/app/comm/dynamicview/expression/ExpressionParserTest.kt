package com.bilibili.app.comm.dynamicview.expression

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExpressionParserTest {
    @Test
    fun nestedCallsAndPlainValues() {
        assertEquals(ValueExpression("#ff0000"), parseExpression(" #ff0000 "))
        assertEquals(
            FunctionExpression(
                "focus",
                listOf(FunctionExpression("theme", listOf(ValueExpression("0"), ValueExpression("#fff"), ValueExpression("#000"))), ValueExpression("0.5"))
            ),
            parseExpression("focus(theme(0, #fff, #000), 0.5)")
        )
    }

    @Test
    fun unbalancedTextThrows() {
        assertThrows(IllegalArgumentException::class.java) { parseExpression("focus(1, 2") }
        assertThrows(IllegalArgumentException::class.java) { parseExpression("focus(1) 2") }
    }
}
