package tv.danmaku.biliplayerv2.service.gesture

import android.view.MotionEvent

interface OnDoubleTapListener {
    fun onDoubleTap(event: MotionEvent?): Boolean
}
