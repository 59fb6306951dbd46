package tv.danmaku.biliplayerv2.service

import android.graphics.Bitmap

/**
 * Receives a capture of the current video frame, or null when none could be taken.
 */
interface OnCaptureCallback {
    fun onCaptured(bitmap: Bitmap?)
}
