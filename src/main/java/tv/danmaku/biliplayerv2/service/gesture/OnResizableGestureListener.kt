package tv.danmaku.biliplayerv2.service.gesture

import android.view.MotionEvent
import android.view.ScaleGestureDetector
import tv.danmaku.biliplayerv2.service.gesture.detector.RotateGestureDetector

/** Moving, scaling and turning the video with the fingers; true when the step was used. */
interface OnResizableGestureListener {
    fun onResizableGestureStart(ev: MotionEvent)

    fun onResizableGestureEnd(ev: MotionEvent)

    fun onDown(ev: MotionEvent?): Boolean

    fun onShowPress(ev: MotionEvent?)

    fun onSingleTapUp(ev: MotionEvent?): Boolean

    fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean

    fun onLongPress(ev: MotionEvent?)

    fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean

    fun onScale(detector: ScaleGestureDetector?): Boolean

    fun onScaleBegin(detector: ScaleGestureDetector?): Boolean

    fun onScaleEnd(detector: ScaleGestureDetector?)

    fun onRotate(detector: RotateGestureDetector?): Boolean

    fun onRotateBegin(detector: RotateGestureDetector?): Boolean

    fun onRotateEnd(detector: RotateGestureDetector?)
}
