package com.bilibili.app.comm.dynamicview.sapling

import android.view.View
import androidx.annotation.Keep

/**
 * A laid-out node as the layout engine returns it: styles, props and events still as JSON text
 * ([toSapNode] parses them).
 */
@Keep
class SapNode2(
    val node: String,
    val tag: String,
    val nodeId: String,
    val frame: SapRect,
    val styles: String,
    val props: String,
    val events: String,
    val children: List<SapNode2>,
    val bindingView: View? = null,
)
