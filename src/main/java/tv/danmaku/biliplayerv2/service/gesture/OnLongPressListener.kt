package tv.danmaku.biliplayerv2.service.gesture

import android.view.MotionEvent

interface OnLongPressListener {
    fun onLongPress(event: MotionEvent?): Boolean

    /** The finger left after a long press. */
    fun onLongPressEnd(event: MotionEvent?) {}
}
