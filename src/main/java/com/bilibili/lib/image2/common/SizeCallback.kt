package com.bilibili.lib.image2.common

/**
 * Called synchronously from getSize or later from a pre-draw pass. A size of 0 means no usable
 * size.
 */
interface SizeCallback {
    /**
     * Called with the resolved width and height.
     */
    fun onSizeReady(width: Int, height: Int)
}
