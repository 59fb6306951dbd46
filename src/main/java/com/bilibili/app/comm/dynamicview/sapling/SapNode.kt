/*
 * Mutable node of a layout tree that holds its children, tag, id, frame, props, styles and events,
 * plus focus and exposure state and the View created for it. Each lateinit field must be assigned
 * before it is read, or the read throws.
 */
package com.bilibili.app.comm.dynamicview.sapling

import android.view.View
import androidx.annotation.Keep
import app.core.ExposureInfo

@Keep
class SapNode {
    var children = arrayListOf<SapNode>()
    lateinit var events: HashMap<String, Any>
    lateinit var frame: SapRect
    lateinit var nodeId: String
    lateinit var props: HashMap<String, Any>
    lateinit var styles: HashMap<String, String>
    lateinit var tag: String

    var focusRequested = false

    var exposureInfo: ExposureInfo? = null

    val node: String
    //store android view to the native node
    var bindingView: View? = null

    /**
     * This string is the key that bindView passes to SaplingEngine along with the view.
     */
    constructor(node: String) {
        this.node = node
    }

    fun bindView(view: View) {
        val engine = SaplingEngine
        engine.bindView(node, view)
    }
}
