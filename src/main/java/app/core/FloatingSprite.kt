package app.core

import android.graphics.Bitmap

class FloatingSprite(
    name: Int,
    val bitmap: Bitmap,
    text: String,
    val type: Int,
    var x: Float,
    val targetX: Float,
    val targetY: Float,
    startY: Float,
    val delay: Long,
    val interval: Long,
    val layer: Int,
    val alpha: Float,
) {
    /**
     * Starts one bitmap width left of x. For example, x 300 and width 80 give sx 220.
     */
    val sx: Float = x - bitmap.width
    var started: Boolean = false
    var finished = false
    var lastTime = 0L
    var fading = false
    /**
     * Starts at delay.
     */
    var duration = delay
    val startY = startY
    var y = startY
    var index = -1
}
