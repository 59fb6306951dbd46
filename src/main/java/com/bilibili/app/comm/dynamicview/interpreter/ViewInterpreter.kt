/*
 * Defines the contract every node interpreter implements. accepts selects an interpreter by tag
 * and node, create builds the view, and update applies node data with an initial-call flag. bind
 * defaults to InterpreterDefaults.bindDefault unless overridden.
 */
package com.bilibili.app.comm.dynamicview.interpreter

import android.content.Context
import android.view.View
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.sapling.SapNode

interface ViewInterpreter<T : View> {
    fun accepts(tag: String, sapNode: SapNode): Boolean
    fun create(dynamicContext: DynamicContext, context: Context): T
    fun update(dynamicContext: DynamicContext, view: T, sapNode: SapNode, isInitial: Boolean)
    fun bind(dynamicContext: DynamicContext, view: T, sapNode: SapNode) {
        InterpreterDefaults.bindDefault(this, dynamicContext, view, sapNode)
    }
}
