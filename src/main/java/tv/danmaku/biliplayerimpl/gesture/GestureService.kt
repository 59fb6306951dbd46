/*
 * Builds the player's gesture view and routes its callbacks to listeners registered by other
 * player code. Taps, double taps, long presses, downs and two-finger double taps go through one
 * priority processor per gesture. Scrolls go to three single-slot listeners chosen by a type code,
 * and resize gestures are forwarded to one resizable listener. A copy of the last down event and a
 * long-press flag are shared between the raw touch callback and the tap and long-press callbacks.
 * bindPlayerContainer must run before createView.
 */
package tv.danmaku.biliplayerimpl.gesture

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.gesture.HorizontalScrollListener
import tv.danmaku.biliplayerv2.service.gesture.IGestureService
import tv.danmaku.biliplayerv2.service.gesture.OnDoubleTapListener
import tv.danmaku.biliplayerv2.service.gesture.OnDownListener
import tv.danmaku.biliplayerv2.service.gesture.OnLongPressListener
import tv.danmaku.biliplayerv2.service.gesture.OnResizableGestureListener
import tv.danmaku.biliplayerv2.service.gesture.OnSingleTapListener
import tv.danmaku.biliplayerv2.service.gesture.OnTouchListener
import tv.danmaku.biliplayerv2.service.gesture.OnTwoFingerDoubleTapListener
import tv.danmaku.biliplayerv2.service.gesture.PriorityGestureProcessor
import tv.danmaku.biliplayerv2.service.gesture.VerticalScrollLeftListener
import tv.danmaku.biliplayerv2.service.gesture.VerticalScrollRightListener
import tv.danmaku.biliplayerv2.service.gesture.detector.RotateGestureDetector

class GestureService : IGestureService {

    /**
     * Copy taken on ACTION_DOWN and given to single-tap listeners. It is recycled and nulled after
     * a confirmed single tap, a long press or ACTION_CANCEL, and recycled before each new down, so
     * at most one copy is held.
     */
    private var downEvent: MotionEvent? = null
    /**
     * Set when a long press fires and read-and-cleared on the next ACTION_UP or ACTION_CANCEL, so
     * onLongPressEnd is sent once per long press.
     */
    private var longPressTriggered = false
    /**
     * Null until createView runs; every widget call below uses ?., so setters called earlier only
     * record their value.
     */
    private var gestureWidget: PlayerGestureWidget? = null
    /**
     * Read in createView, so calling createView before bindPlayerContainer throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playerContainer: PlayerContainer

    /**
     * One processor per discrete gesture; each listener is registered with a priority and all of
     * them are reached through process.
     */
    private val singleTapProcessor = PriorityGestureProcessor<OnSingleTapListener>()
    private val doubleTapProcessor = PriorityGestureProcessor<OnDoubleTapListener>()
    private val longPressProcessor = PriorityGestureProcessor<OnLongPressListener>()
    private val downProcessor = PriorityGestureProcessor<OnDownListener>()
    private val twoFingerDoubleTapProcessor = PriorityGestureProcessor<OnTwoFingerDoubleTapListener>()

    /**
     * Single slots: setting a new scroll listener replaces the previous one, and passing null
     * removes it.
     */
    private var verticalScrollLeftListener: VerticalScrollLeftListener? = null
    private var verticalScrollRightListener: VerticalScrollRightListener? = null
    private var horizontalScrollListener: HorizontalScrollListener? = null

    private var resizableGestureListener: OnResizableGestureListener? = null
    /**
     * Stored separately from the listener; the widget's resize gesture is on only when this is
     * false and a resizable listener is set.
     */
    private var resizeForbidden = false
    private var touchListener: OnTouchListener? = null

    override fun onStart(bundle: PlayerSharingBundle?) {
    }

    override fun onStop() {
    }

    /**
     * Each call creates a new widget and overwrites gestureWidget, so later setters affect only
     * the newest view. Whether normal gestures are enabled comes from the container config;
     * moving, rotating and scaling are always enabled here.
     */
    override fun createView(context: Context): View {
        PlayerGestureWidget(context).apply {
            gestureWidget = this
            setGestureEnabled(playerContainer.playerParams.config.enableNormalGesture)
            setMovable(true)
            setRotatable(true)
            setScalable(true)
            setTouchGestureListener(touchGestureListener)
            setResizableGestureListener(resizableGestureCallback)
        }
        return gestureWidget!!
    }

    override fun setVerticalScrollLeftListener(listener: VerticalScrollLeftListener?) {
        verticalScrollLeftListener = listener
    }

    override fun setVerticalScrollRightListener(listener: VerticalScrollRightListener?) {
        verticalScrollRightListener = listener
    }

    override fun setHorizontalScrollListener(listener: HorizontalScrollListener?) {
        horizontalScrollListener = listener
    }

    /**
     * Example: with resizeForbidden true, passing a listener still leaves resize off; passing null
     * always turns it off. The widget is updated before the field is stored.
     */
    override fun setResizableGestureListener(listener: OnResizableGestureListener?) {
        if (listener == null) {
            gestureWidget?.setResizeGestureEnabled(false)
        } else {
            gestureWidget?.setResizeGestureEnabled(!resizeForbidden)
        }
        this.resizableGestureListener = listener
    }

    override fun addOnSingleTapListener(listener: OnSingleTapListener, priority: Int) {
        singleTapProcessor.addProcessCallback(listener, priority)
    }

    override fun addOnDoubleTapListener(listener: OnDoubleTapListener, priority: Int) {
        doubleTapProcessor.addProcessCallback(listener, priority)
    }

    override fun addOnLongPressListener(listener: OnLongPressListener, priority: Int) {
        longPressProcessor.addProcessCallback(listener, priority)
    }

    override fun addOnDownListener(listener: OnDownListener, priority: Int) {
        downProcessor.addProcessCallback(listener, priority)
    }

    override fun addOnTwoFingerDoubleTapListener(listener: OnTwoFingerDoubleTapListener, priority: Int) {
        twoFingerDoubleTapProcessor.addProcessCallback(listener, priority)
    }

    override fun removeOnSingleTapListener(listener: OnSingleTapListener) {
        singleTapProcessor.removeProcessCallback(listener)
    }

    override fun removeOnDoubleTapListener(listener: OnDoubleTapListener) {
        doubleTapProcessor.removeProcessCallback(listener)
    }

    override fun removeOnLongPressListener(listener: OnLongPressListener) {
        longPressProcessor.removeProcessCallback(listener)
    }

    override fun removeOnDownListener(listener: OnDownListener) {
        downProcessor.removeProcessCallback(listener)
    }

    override fun removeOnTwoFingerDoubleTapListener(listener: OnTwoFingerDoubleTapListener) {
        twoFingerDoubleTapProcessor.removeProcessCallback(listener)
    }

    override fun setOnTouchListener(listener: OnTouchListener?) {
        touchListener = listener
    }

    /**
     * Returns 0 before createView, or before the widget has been measured.
     */
    override fun getGestureWidth(): Int = gestureWidget?.width ?: 0

    override fun getGestureHeight(): Int = gestureWidget?.height ?: 0

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun isResizeGestureForbidden(): Boolean = resizeForbidden

    /**
     * Example: forbidden false with no resizable listener set still disables resize; with a
     * listener set, it enables resize.
     */
    override fun forbiddenResizeGesture(forbidden: Boolean) {
        resizeForbidden = forbidden
        gestureWidget?.setResizeGestureEnabled(!forbidden && resizableGestureListener != null)
    }

    /**
     * Passed straight to the widget, so calling this before createView has no effect.
     */
    override fun forbiddenInnerTouchEvent(forbidden: Boolean) {
        gestureWidget?.forbidInnerTouchEvent(forbidden)
    }

    /**
     * 手势事件
     */
    private val touchGestureListener = object : PlayerGestureWidget.GestureEventCallback {
        // scroll types: 1 = horizontal, 5 = vertical left, 6 = vertical right
        override fun onScrollStop(type: Int, delta: Float, point: Pair<Float, Float>) {
            // Any type other than 1, 5 or 6 is ignored; only the horizontal listener receives the
            // touch point.
            when (type) {
                1 -> horizontalScrollListener?.onScrollStop(delta, point)
                5 -> verticalScrollLeftListener?.onScrollStop(delta)
                6 -> verticalScrollRightListener?.onScrollStop(delta)
            }
        }

        override fun onScroll(type: Int, delta: Float, distance: Int, point: Pair<Float, Float>) {
            when (type) {
                1 -> horizontalScrollListener?.onScroll(delta, point)
                5 -> verticalScrollLeftListener?.onScroll(delta)
                6 -> verticalScrollRightListener?.onScroll(delta)
            }
        }

        // Hands the saved down event to single-tap listeners; it is null if a long press or cancel
        // already cleared it. The copy is then recycled and the tap is always reported as handled.
        override fun onSingleTapConfirmed(): Boolean {
            singleTapProcessor.process { it.onTap(downEvent) }
            downEvent?.recycle()
            downEvent = null
            return true
        }

        // All three scroll listeners are told to cancel, whichever scroll was active.
        override fun onCancel() {
            verticalScrollLeftListener?.onCancel()
            verticalScrollRightListener?.onCancel()
            horizontalScrollListener?.onCancel()
        }

        override fun onScrollStart(type: Int, delta: Float, point: Pair<Float, Float>) {
            when (type) {
                1 -> horizontalScrollListener?.onScrollStart()
                5 -> verticalScrollLeftListener?.onScrollStart()
                6 -> verticalScrollRightListener?.onScrollStart()
            }
        }

        // Unlike the other discrete gestures, the processor's result is returned to the widget.
        override fun onDoubleTap(event: MotionEvent): Boolean {
            return doubleTapProcessor.process { it.onDoubleTap(event) }
        }

        override fun onDown(ev: MotionEvent) {
            // The block always yields false, so nothing onDown returns reaches the processor.
            downProcessor.process {
                it.onDown(ev)
                false
            }
        }

        // Clearing downEvent here means a later single-tap confirmation passes null to its
        // listeners.
        override fun onLongPress(ev: MotionEvent) {
            longPressProcessor.process { it.onLongPress(ev) }
            longPressTriggered = true
            downEvent?.recycle()
            downEvent = null
        }

        // Sees every raw event. The order matters: the down copy is saved first, then cancel
        // cleanup, then the long-press end, and the raw touch listener is called last with the
        // same event.
        override fun onTouch(ev: MotionEvent) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                downEvent?.recycle()
                // A copy is needed because the framework may recycle the dispatched event after
                // this call returns.
                downEvent = MotionEvent.obtain(ev)
            }
            // Cancel is handled twice: scroll listeners and the saved down event are cleared here,
            // and the long-press end is sent below.
            if (ev.action == MotionEvent.ACTION_CANCEL) {
                downEvent?.recycle()
                downEvent = null
                verticalScrollLeftListener?.onCancel()
                verticalScrollRightListener?.onCancel()
                horizontalScrollListener?.onCancel()
            }
            if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
                // also returns the old value and resets the flag in one step, so the flag is
                // cleared even when no long press listener exists.
                val longPress = longPressTriggered.also { longPressTriggered = false }
                if (longPress) {
                    // The block yields false for each listener, so onLongPressEnd results are not
                    // passed on.
                    longPressProcessor.process {
                        it.onLongPressEnd(ev)
                        false
                    }
                }
            }
            touchListener?.onTouch(ev)
        }

        override fun onTwoFingerDoubleTap() {
            // The lambda result is whatever onTwoFingerDoubleTap returns, handed to the processor.
            twoFingerDoubleTapProcessor.process { it.onTwoFingerDoubleTap() }
        }
    }

    /**
     * Forwards every widget resize callback to the single resizable listener. With no listener
     * set, down, scroll, fling, scale and rotate callbacks return true, onSingleTapUp returns
     * false, and the void callbacks do nothing.
     */
    private val resizableGestureCallback = object : PlayerGestureWidget.ResizableGestureCallback {
        override fun onDown(ev: MotionEvent?): Boolean {
            // Defaults to true so the widget's detector keeps receiving the rest of the gesture
            // when no listener is set.
            return resizableGestureListener?.onDown(ev) ?: true
        }

        override fun onShowPress(ev: MotionEvent?) {
            resizableGestureListener?.onShowPress(ev)
        }

        override fun onSingleTapUp(ev: MotionEvent?): Boolean {
            // Only this callback defaults to false, so an unhandled tap-up is not claimed.
            return resizableGestureListener?.onSingleTapUp(ev) ?: false
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            return resizableGestureListener?.onScroll(e1, e2, distanceX, distanceY) ?: true
        }

        override fun onLongPress(ev: MotionEvent?) {
            resizableGestureListener?.onLongPress(ev)
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            return resizableGestureListener?.onFling(e1, e2, velocityX, velocityY) ?: true
        }

        override fun onScale(detector: ScaleGestureDetector?): Boolean {
            return resizableGestureListener?.onScale(detector) ?: true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
            return resizableGestureListener?.onScaleBegin(detector) ?: true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector?) {
            resizableGestureListener?.onScaleEnd(detector)
        }

        override fun onRotate(detector: RotateGestureDetector?): Boolean {
            return resizableGestureListener?.onRotate(detector) ?: true
        }

        override fun onRotateBegin(detector: RotateGestureDetector?): Boolean {
            return resizableGestureListener?.onRotateBegin(detector) ?: true
        }

        override fun onRotateEnd(detector: RotateGestureDetector?) {
            resizableGestureListener?.onRotateEnd(detector)
        }

        override fun onResizableGestureStart(ev: MotionEvent) {
            resizableGestureListener?.onResizableGestureStart(ev)
        }

        override fun onResizableGestureEnd(ev: MotionEvent) {
            resizableGestureListener?.onResizableGestureEnd(ev)
        }
    }
}
