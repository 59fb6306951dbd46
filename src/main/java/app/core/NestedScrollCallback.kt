/*
 * Callback contract for a view's nested scrolling and touch handling. It covers fling, scroll and
 * scroll-done events, touch start, intercept and end, and attach and reset hooks. Each callback
 * gets the view involved, which may be null, and the Boolean methods pass the implementer's
 * decision back to the caller.
 */
package app.core

import android.view.MotionEvent
import android.view.View

interface NestedScrollCallback {
    fun onNestedFling(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int, maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean, view: View?): Boolean

    fun onNestedScrollDone(left: Int, top: Int, oldLeft: Int, oldTop: Int, view: View?)

    fun onTouchIntercept(event: MotionEvent?, view: View?): Boolean

    fun onReset()

    fun onAttach(view: View?)

    fun onNestedScroll(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean, view: View?)

    fun onTouchStart(event: MotionEvent?, view: View?): Boolean

    fun onTouchEnd(event: MotionEvent?, view: View?): Boolean
}
