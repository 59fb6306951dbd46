/*
 * A mutable holder for width, height, left and top. Copying into it reuses one object instead of
 * making new ones, and all zeros counts as the unset state.
 */
package com.galrator.tv.yst.widget

class Frame {
    var width: Float = 0f
    var height: Float = 0f
    var left: Float = 0f
    var top: Float = 0f

    fun reset() {
        width = 0f
        height = 0f
        left = 0f
        top = 0f
    }

    fun copy(frame: Frame) {
        width = frame.width
        height = frame.height
        left = frame.left
        top = frame.top
    }

    /**
     * A real frame at 0,0 with zero size cannot be told apart from an unset one.
     */
    fun isInitState(): Boolean {
        return width == 0f && height == 0f && left == 0f && top == 0f
    }

    override fun toString(): String {
        return "Frame(width=$width, height=$height, left=$left, top=$top)"
    }

}
