/*
 * Forwards every touch event intercepted by the gesture shield, unchanged, to the bridge's
 * controller.
 */
package app.core

import android.view.MotionEvent
import tv.danmaku.biliplayerv2.service.gesture.GestureInterceptor

class GestureForwarder(private val chronosService: ChronosBridge) : GestureInterceptor {
    override fun onIntercept(event: MotionEvent?) {
        chronosService.chronosService.dispatchTouchEvent(event)
    }
}
