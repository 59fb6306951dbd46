/*
 * Shorthand properties that pass a node's styles or props, or a style map, through their
 * normalizers on every read.
 */
package com.bilibili.app.comm.dynamicview.sapling

val SapNode.stylesOf: Map<String, String>
    get() = styles.normalizeStyles()

val SapNode.propsOf: Map<String, Any>
    get() = props.normalizeProps()

val Map<String, String>.viewPagerOf: Map<String, String>
    get() = normalizeViewPagerStyles()
