package tv.danmaku.biliplayerv2.service.gesture

import android.view.MotionEvent

interface OnDownListener {
    fun onDown(event: MotionEvent?)
}
