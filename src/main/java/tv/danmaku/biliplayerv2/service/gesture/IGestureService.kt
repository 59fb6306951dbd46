package tv.danmaku.biliplayerv2.service.gesture

import android.content.Context
import android.view.View
import tv.danmaku.biliplayerv2.service.IPlayerService

/**
 * The player's touch gestures: taps, drags and resizing, handed to the listeners by priority.
 */
interface IGestureService : IPlayerService {
    /** Makes the view that takes the touches, laid over the video. */
    fun createView(context: Context): View

    fun setVerticalScrollLeftListener(listener: VerticalScrollLeftListener?)

    fun setVerticalScrollRightListener(listener: VerticalScrollRightListener?)

    fun setHorizontalScrollListener(listener: HorizontalScrollListener?)

    fun setResizableGestureListener(listener: OnResizableGestureListener?)

    fun addOnSingleTapListener(listener: OnSingleTapListener, priority: Int)

    fun addOnDoubleTapListener(listener: OnDoubleTapListener, priority: Int)

    fun addOnLongPressListener(listener: OnLongPressListener, priority: Int)

    fun addOnDownListener(listener: OnDownListener, priority: Int)

    fun addOnTwoFingerDoubleTapListener(listener: OnTwoFingerDoubleTapListener, priority: Int)

    fun removeOnSingleTapListener(listener: OnSingleTapListener)

    fun removeOnDoubleTapListener(listener: OnDoubleTapListener)

    fun removeOnLongPressListener(listener: OnLongPressListener)

    fun removeOnDownListener(listener: OnDownListener)

    fun removeOnTwoFingerDoubleTapListener(listener: OnTwoFingerDoubleTapListener)

    fun setOnTouchListener(listener: OnTouchListener?)

    fun getGestureWidth(): Int

    fun getGestureHeight(): Int

    fun isResizeGestureForbidden(): Boolean

    fun forbiddenResizeGesture(forbidden: Boolean)

    fun forbiddenInnerTouchEvent(forbidden: Boolean)
}
