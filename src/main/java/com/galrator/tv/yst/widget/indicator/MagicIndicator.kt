/*
 * A FrameLayout that holds one IPagerNavigator view and passes pager scroll and selection
 * callbacks on to it. It also handles D-pad left and right itself to move focus between the
 * navigator's title views. It finds the focused title by walking the focus chain down to a direct
 * child of titleContainer. Presses are throttled by consume(), onPreFocus is called on the
 * navigator before focus moves, and the title and indicator container shake at either end.
 */
package com.galrator.tv.yst.widget.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.widget.indicator.abs.IPagerNavigator

class MagicIndicator : FrameLayout {
    private val TAG = "MagicIndicator"
    /**
     * Assigning this directly skips the detach, view replacement and attach steps that
     * setNavigator performs.
     */
    var mNavigator: IPagerNavigator? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * While no navigator is set, pager callbacks are silently dropped.
     */
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        mNavigator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    fun onPageSelected(position: Int) {
        mNavigator?.onPageSelected(position)
    }

    fun onPageScrollStateChanged(state: Int) {
        mNavigator?.onPageScrollStateChanged(state)
    }

    /**
     * Setting the current navigator again does nothing. Otherwise the old navigator is detached,
     * all child views are removed, and the new one is added full-size and attached only if it is a
     * View. A non-View navigator still gets pager callbacks but shows nothing.
     */
    fun setNavigator(navigator: IPagerNavigator) {
        if (mNavigator == navigator) {
            return
        }
        if (mNavigator != null) {
            mNavigator!!.onDetachFromMagicIndicator()
        }
        mNavigator = navigator
        removeAllViews()
        if (mNavigator is View) {
            val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            addView(mNavigator as View?, lp)
            mNavigator!!.onAttachToMagicIndicator()
        }
    }

    val indicatorContainer: LinearLayout?
        get() = mNavigator?.indicatorContainer
    val titleContainer: LinearLayout?
        get() = mNavigator?.titleContainer
    /**
     * The margins are the focused title's x and y, which are relative to the title container, and
     * both are 0 when no title has focus.
     */
    val currentFocusChildParams: LinearLayout.LayoutParams
        get() {
            val focusView = findFocusChild(focusedChild)
            val layoutParams = LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT)
            layoutParams.leftMargin = focusView?.x?.toInt() ?: 0
            layoutParams.topMargin = focusView?.y?.toInt() ?: 0
            return layoutParams
        }
    var magicIndicatorLeftListner: MagicIndicatorLeftListner? = null

    var lastConsumeEventTime: Long = 0L
    /**
     * Minimum gap in milliseconds between two accepted left or right presses.
     */
    val CONSUME_EVENT_MIN_DURATION = 80

    /**
     * 是否可以消耗这次点击
     */
    private fun consume(): Boolean {
        val now = System.currentTimeMillis()
        // Because the stored time starts at 0, the first press is always accepted. For presses at
        // 1000 ms and 1050 ms, the gap of 50 is below 80, so the second is rejected and the stored
        // time stays 1000.
        return if (now - lastConsumeEventTime >= CONSUME_EVENT_MIN_DURATION) {
            lastConsumeEventTime = now
            true
        } else {
            false
        }
    }

    /**
     * Follows focusedChild downward from catchView and returns the first view whose direct parent
     * is titleContainer. It returns null when there is no title container or the chain reaches a
     * non-ViewGroup first.
     */
    private fun findFocusChild(catchView: View?): View? {
        if (catchView == null) {
            return null
        }
        val containLayout = titleContainer
        if (containLayout == null) {
            return null
        }
        return if (catchView.parent == containLayout) {
            catchView
        } else {
            if (catchView is ViewGroup) {
                findFocusChild(catchView.focusedChild)
            } else {
                null
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            val code = event.keyCode
            if (code == KeyEvent.KEYCODE_DPAD_LEFT) {
                val focusChild = findFocusChild(focusedChild)
                // With no focused title, false is returned without passing the key to the
                // superclass.
                val container = focusChild?.parent as? ViewGroup?: return false

                // A press inside the throttle window still returns true, so it is swallowed
                // instead of moving focus elsewhere.
                if (!consume()) {
                    return true
                }
                val index = container.indexOfChild(focusChild)
                // At the first title the listener may take the key by returning true; otherwise
                // the title and the indicator container shake to show the edge.
                if (index <= 0) {
                    if (magicIndicatorLeftListner?.onMagicIndicatorLeft() != true) {
                        ViewUtils.startShakeByPropertyAnim(focusChild, 7f, 250)
                        ViewUtils.startShakeByPropertyAnim(indicatorContainer, 7f, 250)
                    }
                } else {
                    // The navigator is told the target index before focus moves to that title.
                    mNavigator?.onPreFocus(index - 1)
                    container.getChildAt(index - 1).requestFocus()
                }
                return true
            } else if (code == KeyEvent.KEYCODE_DPAD_RIGHT) {
                val focusChild = findFocusChild(focusedChild)
                val container = focusChild?.parent as? ViewGroup?: return false
                if (!consume()) {
                    return true
                }
                val index = container.indexOfChild(focusChild)
                // At the last title there is no listener to ask, only the shake.
                if (index >= container.childCount - 1) {
                    ViewUtils.startShakeByPropertyAnim(focusChild, 7f, 250)
                    ViewUtils.startShakeByPropertyAnim(indicatorContainer, 7f, 250)

                } else {
                    mNavigator?.onPreFocus(index + 1)
                    container.getChildAt(index + 1).requestFocus()
                }
                return true
            }
        }
        // Other keys, and key-up events for left and right, go through normal dispatch.
        return super.dispatchKeyEvent(event)
    }

}
