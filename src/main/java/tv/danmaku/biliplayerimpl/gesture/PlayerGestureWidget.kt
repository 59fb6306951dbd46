package tv.danmaku.biliplayerimpl.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import tv.danmaku.biliplayerv2.service.gesture.detector.RotateGestureDetector

/**
 * The player's touch layer: one-finger gestures (taps, drags on the left, right and across) go to the gesture
 * callback; with resizing on, two-finger moves, pinches and turns go to the resizable callback instead. A quick
 * second two-finger tap is a two-finger double tap.
 */
class PlayerGestureWidget(context: Context) : FrameLayout(context) {
    /** One-finger gestures; type 1 is a horizontal drag, 5 a drag on the left third, 6 on the right third. */
    interface GestureEventCallback {
        fun onScrollStart(type: Int, delta: Float, point: Pair<Float, Float>)
        fun onScroll(type: Int, delta: Float, distance: Int, point: Pair<Float, Float>)
        fun onScrollStop(type: Int, delta: Float, point: Pair<Float, Float>)
        fun onCancel()
        fun onSingleTapConfirmed(): Boolean
        fun onDoubleTap(event: MotionEvent): Boolean
        fun onDown(ev: MotionEvent)
        fun onLongPress(ev: MotionEvent)
        fun onTouch(ev: MotionEvent)
        fun onTwoFingerDoubleTap()
    }

    interface ResizableGestureCallback {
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
        fun onResizableGestureStart(ev: MotionEvent)
        fun onResizableGestureEnd(ev: MotionEvent)
    }

    private var gestureEnabled = true
    private var resizeEnabled = false
    private var movable = false
    private var rotatable = false
    private var scalable = false
    private var innerTouchForbidden = false
    private var touchCallback: GestureEventCallback? = null
    private var resizeCallback: ResizableGestureCallback? = null
    private var touchDetector: TouchGestureDetector? = null
    private var resizing = false
    private var lastTwoFingerTap = 0L

    private val resizeDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = resizeCallback?.onDown(e) ?: true
        override fun onShowPress(e: MotionEvent) { resizeCallback?.onShowPress(e) }
        override fun onSingleTapUp(e: MotionEvent): Boolean = resizeCallback?.onSingleTapUp(e) ?: false
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean =
            movable && resizeCallback?.onScroll(e1, e2, distanceX, distanceY) ?: false
        override fun onLongPress(e: MotionEvent) { resizeCallback?.onLongPress(e) }
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean =
            resizeCallback?.onFling(e1, e2, velocityX, velocityY) ?: false
    })

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScale(detector: ScaleGestureDetector): Boolean = scalable && resizeCallback?.onScale(detector) ?: false
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean = scalable && resizeCallback?.onScaleBegin(detector) ?: false
        override fun onScaleEnd(detector: ScaleGestureDetector) { resizeCallback?.onScaleEnd(detector) }
    })

    private val rotateDetector = RotateGestureDetector(object : RotateGestureDetector.OnRotateGestureListener {
        override fun onRotateBegin(detector: RotateGestureDetector): Boolean = rotatable && resizeCallback?.onRotateBegin(detector) ?: false
        override fun onRotate(detector: RotateGestureDetector): Boolean = resizeCallback?.onRotate(detector) ?: false
        override fun onRotateEnd(detector: RotateGestureDetector) { resizeCallback?.onRotateEnd(detector) }
    })

    fun setGestureEnabled(enabled: Boolean) {
        gestureEnabled = enabled
    }

    fun setMovable(movable: Boolean) {
        this.movable = movable
    }

    fun setRotatable(rotatable: Boolean) {
        this.rotatable = rotatable
    }

    fun setScalable(scalable: Boolean) {
        this.scalable = scalable
    }

    fun setTouchGestureListener(callback: GestureEventCallback?) {
        touchCallback = callback
        touchDetector = TouchGestureDetector(context, TouchGestureDetector.PlayerGestureListener(width, height), callback)
    }

    fun setResizableGestureListener(callback: ResizableGestureCallback?) {
        resizeCallback = callback
    }

    fun setResizeGestureEnabled(enabled: Boolean) {
        resizeEnabled = enabled
    }

    fun forbidInnerTouchEvent(forbidden: Boolean) {
        innerTouchForbidden = forbidden
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        touchDetector?.listener?.setViewSize(w, h)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = innerTouchForbidden || super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!gestureEnabled) return false
        if (event.actionMasked == MotionEvent.ACTION_POINTER_DOWN && event.pointerCount == 2) {
            val now = event.eventTime
            if (now - lastTwoFingerTap < TWO_FINGER_DOUBLE_TAP_TIMEOUT) {
                lastTwoFingerTap = 0L
                touchCallback?.onTwoFingerDoubleTap()
            } else {
                lastTwoFingerTap = now
            }
        }
        if (resizeEnabled && (event.pointerCount > 1 || resizing)) {
            if (!resizing) {
                resizing = true
                resizeCallback?.onResizableGestureStart(event)
            }
            scaleDetector.onTouchEvent(event)
            rotateDetector.onTouchEvent(event)
            resizeDetector.onTouchEvent(event)
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                resizing = false
                resizeCallback?.onResizableGestureEnd(event)
            }
            return true
        }
        return touchDetector?.onTouchEvent(event) ?: false
    }

    companion object {
        private const val TWO_FINGER_DOUBLE_TAP_TIMEOUT = 300L
    }
}
