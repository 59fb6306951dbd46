/*
 * Holds at most one listener for each of four gesture kinds, each replaced by its own setter.
 * Nothing in the class reads the listeners back, and reset has an empty body, so it leaves them as
 * they are.
 */
package app.core

import tv.danmaku.biliplayerv2.service.gesture.OnDoubleTapListener
import tv.danmaku.biliplayerv2.service.gesture.OnLongPressListener
import tv.danmaku.biliplayerv2.service.gesture.OnSingleTapListener
import tv.danmaku.biliplayerv2.service.gesture.OnTwoFingerDoubleTapListener

class GestureListeners {
    /**
     * Each listener stays null until its setter is called.
     */
    private var singleTapListener: OnSingleTapListener? = null
    private var doubleTapListener: OnDoubleTapListener? = null
    private var twoFingerDoubleTapListener: OnTwoFingerDoubleTapListener? = null
    private var longPressListener: OnLongPressListener? = null

    fun setDoubleTapListener(listener: OnDoubleTapListener) {
        doubleTapListener = listener
    }

    fun setLongPressListener(listener: OnLongPressListener) {
        longPressListener = listener
    }

    fun setSingleTapListener(listener: OnSingleTapListener) {
        singleTapListener = listener
    }

    fun setTwoFingerDoubleTapListener(listener: OnTwoFingerDoubleTapListener) {
        twoFingerDoubleTapListener = listener
    }

    fun reset() {
    }
}
