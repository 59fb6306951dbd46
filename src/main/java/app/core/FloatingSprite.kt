package app.core

import android.graphics.Bitmap

class FloatingSprite(
    name: Int,
    val bitmap: Bitmap,
    text: String,
    val type: Int,
    var positionX: Float,
    val positionY: Float,
    val speed: Float,
    currentY: Float,
    val remainingTime: Long,
    val delay: Long,
    val layer: Int,
    val alpha: Float,
) {
    /**
     * Starts one bitmap width left of positionX. For example, positionX 300 and width 80 give offsetX 220.
     */
    val offsetX: Float = positionX - bitmap.width
    var started: Boolean = false
    var finished = false
    var lastFrameTime = 0L
    var fading = false
    /**
     * Starts at remainingTime.
     */
    var duration = remainingTime
    val startY = currentY
    var currentY = currentY
    var index = -1
}
