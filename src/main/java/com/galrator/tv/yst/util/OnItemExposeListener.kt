package com.galrator.tv.yst.util

/**
 * Told once per item when it is really on screen (shown for the first time).
 */
fun interface OnItemExposeListener {
    fun onItemViewRealVisible(position: Int)
}
