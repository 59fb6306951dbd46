/*
 * Passes styles through richTextStyles and returns the same map.
 */
package com.bilibili.app.comm.dynamicview.interpreter

fun normalizeStyles(styles: Map<String, String?>): Map<String, String?> {
    richTextStyles(styles)
    return styles
}
