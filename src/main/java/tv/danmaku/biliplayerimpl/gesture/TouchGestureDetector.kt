/*
 * Turns raw player touch events into seek, edge-swipe, tap, long-press and cancel callbacks.
 * TouchGestureDetector forwards every event to its PlayerGestureListener before the base
 * GestureDetector sees it, which lets the listener close a gesture on up or cancel. The listener
 * keeps two flags, scrollActive for horizontal seeking (type 1) and swipeActive for vertical drags
 * in the left or right third (types 5 and 6). Only one of these can start per gesture, and both
 * are cleared on up or cancel. setViewSize must supply real dimensions, because every threshold
 * and ratio is scaled by them.
 */
package tv.danmaku.biliplayerimpl.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs
import kotlin.math.max

internal class TouchGestureDetector(
    context: Context,
    mGestureListener: PlayerGestureListener,
    callback: PlayerGestureWidget.GestureEventCallback?
) :
    GestureDetector(context, mGestureListener) {

    val listener: PlayerGestureListener = mGestureListener
    var moveEnabled = true

    init {
        // The callback is installed on the listener here, so events are reported from the first
        // touch.
        mGestureListener.setCallback(callback)
    }

    fun setSwipeEnabled(enabled: Boolean) {
        listener.setSwipeEnabled(enabled)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // A cancel clears both gesture flags and sends onCancel, but sends no onScrollStop.
        if (ev.action == MotionEvent.ACTION_CANCEL) {
            listener.reset()
        }
        listener.forwardTouch(ev)
        // onTouchUp reports onScrollStop for an active gesture, then returns false, so the up
        // event still reaches the base detector for tap handling.
        if (ev.action == MotionEvent.ACTION_UP && listener.onTouchUp(ev)) {
            return true
        }
        // Move events are swallowed while moving is disabled
        if (ev.action == MotionEvent.ACTION_MOVE && !moveEnabled) {
            return false
        }
        return super.onTouchEvent(ev)
    }

    /**
     * All scroll decisions measure from the gesture's down event. The width and height passed here
     * must be refreshed through setViewSize when the view resizes.
     */
    class PlayerGestureListener(
        private var viewWidth: Int,
        private var viewHeight: Int
    ) :
        SimpleOnGestureListener() {

        private var swipeActive = false

        private var scrollActive = false

        private var callback: PlayerGestureWidget.GestureEventCallback? = null

        private var lastDelta = 0.0f

        /**
         * Written only by notifySeek, and read by endScroll to label onScrollStop. It stays -1
         * until a first seek or swipe is reported.
         */
        private var lastGestureType = -1

        private var swipeEnabled = true

        private fun beginScroll(delta: Float, pair: Pair<Float, Float>) {
            lastDelta = delta
            notifyEvent(1, delta, pair)
        }

        private fun endScroll(pair: Pair<Float, Float>) {
            if (scrollActive || swipeActive) {
                notifyEnd(lastGestureType, lastDelta, pair)
            }
        }

        /**
         * Gives the total horizontal travel since the down event as a fraction of the width. For
         * example, with width 1000, down x 200 and current x 450, the result is 0.25. Zero or
         * negative widths give 0.
         */
        private fun horizontalRatio(event: MotionEvent, event1: MotionEvent) =
            if (viewWidth <= 0) 0.0f else (event1.x - event.x) / viewWidth

        private fun verticalRatio(event: MotionEvent, event1: MotionEvent) =
            if (viewHeight <= 0) 0.0f else (event1.y - event.y) / viewHeight

        private fun handleScroll(
            event: MotionEvent?,
            event1: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            var result = true
            // With no down event, false is returned and onScroll falls back to the base
            // implementation.
            if (event == null || event1 == null) {
                return false
            }
            val x = event.x
            val viewWidth = viewWidth.toFloat()
            // Drags starting within the outer 1% of the left edge or the outer 5% of the right
            // edge are consumed but ignored. With width 1000, this covers x below 10 or above 950.
            // A width of 0 makes both bounds 0, so any positive x ends up here.
            if (x < viewWidth * 0.01f || x > viewWidth * 0.95f) {
                return true
            }
            val y = event.y
            val viewHeight = viewHeight.toFloat()
            // Only drags starting between 10% and 95% of the height are classified. Drags starting
            // above or below that band are consumed with no callback.
            if (y >= 0.1f * viewHeight && y <= 0.95f * viewHeight) {
                // The axis is picked from this step's distances, not from total travel.
                // Vertical-dominant steps go to the edge swipe, horizontal-dominant steps go to
                // seek, and equal steps report nothing.
                return if (abs(distanceY) - abs(distanceX) > 0.0f) {
                    this.handleEdgeSwipe(event, event1, distanceX, distanceY)
                } else {
                    if (compareValues(abs(distanceY) - abs(distanceX), 0.0f) < 0) {
                        this.handleSeek(event, event1, distanceX, distanceY)
                    } else {
                        result = false
                    }
                    result
                }
            }
            return true
        }

        private fun startSeek(delta: Float, count: Int, pair: Pair<Float, Float>) {
            lastDelta = delta
            notifySeek(1, delta, count, pair)
        }

        private fun handleSeek(
            event: MotionEvent,
            event1: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            val swipeActive = this.swipeActive
            val scrollActive = this.scrollActive
            if (swipeActive) {
                return false
            }
            // A false swipeEnabled blocks horizontal seeking only. Edge swipes are unaffected.
            if (!swipeEnabled) return false
            val delta = horizontalRatio(event, event1)
            // A seek starts only after 2% of the width has been travelled, which is 20 px at width
            // 1000. Once started, it keeps reporting even for smaller deltas.
            if (abs(delta) < 0.02f && !scrollActive) {
                return false
            }
            val count = max(event.pointerCount, event1.pointerCount)
            if (!scrollActive) {
                // onScrollStart carries the down point. Every later onScroll carries the current
                // point and the largest pointer count of the two events.
                beginScroll(delta, Pair(event.x, event.y))
            }
            startSeek(delta, count, Pair(event1.x, event1.y))
            if (!scrollActive) {
                this.scrollActive = true
            }
            return false
        }

        private fun notifySeek(type: Int, ratio: Float, count: Int, pair: Pair<Float, Float>) {
            lastGestureType = type
            lastDelta = ratio
            callback?.onScroll(type, ratio, count, pair)
        }

        private fun notifyEvent(type: Int, ratio: Float, pair: Pair<Float, Float>) {
            callback?.onScrollStart(type, ratio, pair)
        }

        private fun notifyEnd(type: Int, ratio: Float, pair: Pair<Float, Float>) {
            callback?.onScrollStop(type, ratio, pair)
        }

        private fun handleEdgeSwipe(
            event: MotionEvent,
            event1: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // Once a seek has started, vertical motion in the same gesture cannot turn into a
            // swipe.
            val scrollActive = scrollActive
            if (scrollActive) {
                return false
            }
            val count = max(event.pointerCount, event1.pointerCount)
            val x = event.x
            val x1 = event1.x
            // The width is split into integer thirds. With width 900, a drag stays type 5 while
            // both x values are below 300, and type 6 while both are above 600. Drags in the
            // middle, or ones crossing a boundary, report nothing.
            val viewWidth = (viewWidth / 3).toFloat()
            val total = viewWidth * 2.0f
            if (x < viewWidth && x1 < viewWidth) {
                // The ratio is negative for upward drags because it is the current y minus the
                // down y.
                val delta = verticalRatio(event, event1)
                if (!swipeActive) {
                    swipeActive = true
                    notifyEvent(5, delta, Pair(event.x, event.y))
                }
                notifySeek(5, delta, count, Pair(event1.x, event1.y))
            } else if (x > total && x1 > total) {
                val delta = verticalRatio(event, event1)
                if (!swipeActive) {
                    swipeActive = true
                    notifyEvent(6, delta, Pair(event.x, event.y))
                }
                notifySeek(6, delta, count, Pair(event1.x, event1.y))
            }
            return false
        }

        fun reset() {
            // Calls onCancel even when no gesture was active.
            callback?.onCancel()
            scrollActive = false
            swipeActive = false
        }

        fun forwardTouch(ev: MotionEvent) {
            callback?.onTouch(ev)
        }

        fun onTouchUp(e: MotionEvent): Boolean {
            endScroll(Pair(e.x, e.y))
            if (scrollActive) {
                scrollActive = false
            }
            if (swipeActive) {
                swipeActive = false
            }
            return false
        }

        fun setViewSize(width: Int, height: Int) {
            viewWidth = width
            viewHeight = height
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            callback?.let {
                return it.onSingleTapConfirmed()
            }
            return super.onSingleTapConfirmed(e)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            callback?.let {
                return it.onDoubleTap(e)
            }
            return super.onDoubleTap(e)
        }

        override fun onDown(e: MotionEvent): Boolean {
            // Returning true claims the down event, so the base detector keeps delivering the rest
            // of the gesture to this listener.
            callback?.onDown(e)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            callback?.onLongPress(e)
        }

        override fun onScroll(
            event: MotionEvent?,
            event1: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // A true result stops the base call for handled edge or out-of-band drags. Seek and
            // swipe steps return false, so the base implementation still runs.
            if (handleScroll(event, event1, distanceX, distanceY)) {
                return true
            }
            return super.onScroll(event, event1, distanceX, distanceY)
        }

        fun setSwipeEnabled(enabled: Boolean) {
            swipeEnabled = enabled
        }

        fun setCallback(c: PlayerGestureWidget.GestureEventCallback?) {
            callback = c
        }
    }

}
