/*
 * Optional hooks, all empty by default, for the start, progress and end of a frame move.
 */
package com.galrator.tv.yst.widget

interface FrameCallback {
    fun animationStart() {}

    fun animationEnd() {}

    fun animationUpdate(value: Float) {}
}
