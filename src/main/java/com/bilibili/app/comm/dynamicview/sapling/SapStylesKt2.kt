/*
 * A zero-cost wrapper over the style map with five known keys read as raw strings; each getter
 * returns null when its key is absent.
 */
package com.bilibili.app.comm.dynamicview.sapling

// Typed read access to a node's style map
@JvmInline
value class SapStyles(val styles: Map<String, String>) {

    val alphaFactor: String?
        get() = styles["alphaFactor"]

    val autoPlay: String?
        get() = styles["autoPlay"]

    val canLoop: String?
        get() = styles["canLoop"]

    val loopInterval: String?
        get() = styles["loopInterval"]

    val scrollDuration: String?
        get() = styles["scrollDuration"]
}
