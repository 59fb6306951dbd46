package tv.danmaku.biliplayerv2.service.gesture

import android.view.MotionEvent

/** Hears every touch on the player, after the gestures took what they needed of it. */
interface OnTouchListener {
    fun onTouch(event: MotionEvent)
}
