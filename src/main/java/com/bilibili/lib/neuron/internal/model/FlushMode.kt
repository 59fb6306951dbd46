/*
 * Turns a numeric flush mode into its label; any value other than 1 or 2 gives "batch".
 */
package com.bilibili.lib.neuron.internal.model

internal fun modeName(mode: Int): String = when (mode) {
    1 -> "force"
    2 -> "timed"
    else -> "batch"
}
