package tv.danmaku.biliplayerv2.service

import android.graphics.Bitmap

/**
 * Receives a capture of the current video frame (null when none could be taken) and its position in milliseconds.
 */
interface OnCaptureCallback {
    fun onCapture(bitmap: Bitmap?, timeStamp: Long)
}
