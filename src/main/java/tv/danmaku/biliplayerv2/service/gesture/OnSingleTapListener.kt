package tv.danmaku.biliplayerv2.service.gesture

import android.view.MotionEvent

/** A tap on the player; true when the listener used it (lower priorities then don't hear it). */
interface OnSingleTapListener {
    fun onTap(event: MotionEvent?): Boolean
}
