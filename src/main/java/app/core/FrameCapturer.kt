/*
 * Declares one call that captures a single frame from filePath as a Bitmap, given a lifecycle, a
 * position and a size, and returns null when no frame is produced.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle

interface FrameCapturer {

    /**
     * 截取一帧画面输出为 Bitmap
     */
    fun captureFrame(
        context: Context,
        lifecycle: Lifecycle,
        filePath: String,
        x: Int,
        y: Int,
        width: Int,
        height: Int
    ): Bitmap?
}
