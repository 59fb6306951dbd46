/*
 * Provides the shared default bind step that interpreters fall back on; bindDefault receives the
 * interpreter, context, view and node and performs no work.
 */
package com.bilibili.app.comm.dynamicview.interpreter

import android.view.View
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.sapling.SapNode

object InterpreterDefaults {
    fun bindDefault(
        interpreter: ViewInterpreter<*>,
        dynamicContext: DynamicContext,
        view: View,
        sapNode: SapNode
    ) {
    }
}
