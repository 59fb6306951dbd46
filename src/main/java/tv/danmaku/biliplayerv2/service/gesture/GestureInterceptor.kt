/*
 * Single-method callback that is handed a touch event, possibly null.
 */
package tv.danmaku.biliplayerv2.service.gesture

import android.view.MotionEvent

interface GestureInterceptor {
    fun onIntercept(event: MotionEvent?)
}
