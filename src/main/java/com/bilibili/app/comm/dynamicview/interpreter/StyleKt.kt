/*
 * Style map helpers: richTextStyles returns its input as is, and the getters read raw left, top,
 * width and height strings, null when absent.
 */
package com.bilibili.app.comm.dynamicview.interpreter

fun richTextStyles(styles: Map<String, String?>): Map<String, String?> {
    return styles
}

fun Map<String, String?>.getLeft(): String? {
    return this["left"]
}

fun Map<String, String?>.getTop(): String? {
    return this["top"]
}

fun Map<String, String?>.getWidth(): String? {
    return this["width"]
}

fun Map<String, String?>.getHeight(): String? {
    return this["height"]
}
