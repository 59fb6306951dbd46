/*
 * A ViewPager that gives up its own key handling and reports that it cannot scroll horizontally.
 * Arrow keys therefore do not turn pages by themselves. Focus search is blocked here or passed up,
 * depending on the method and the device brand.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

class FixedViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    /**
     * ViewPager uses this for arrow and tab keys, so returning false leaves every key unhandled by
     * the pager and lets it travel on.
     */
    override fun executeKeyEvent(event: KeyEvent): Boolean {
        return false
    }

    override fun dispatchGenericFocusedEvent(event: MotionEvent): Boolean {
        return super.dispatchGenericFocusedEvent(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    /**
     * Returns null on every device, so a focus search started on the pager itself never finds a
     * target.
     */
    override fun focusSearch(direction: Int): View? {
        if ("tcl".equals(Build.BRAND, true)) {
            return null
        }
        return null
    }

    override fun focusableViewAvailable(v: View) {
        super.focusableViewAvailable(v)
    }

    override fun requestChildFocus(child: View, focused: View) {
        super.requestChildFocus(child, focused)
    }

    /**
     * When Build.BRAND matches "tcl" ignoring case, no search from a child finds a target; on
     * other brands the normal search runs.
     */
    override fun focusSearch(focused: View, direction: Int): View? {
        if ("tcl".equals(Build.BRAND, true)) {
            return null
        }
        return super.focusSearch(focused, direction)
    }

    /**
     * Returns false for both directions, so parents and touch code see the pager as unable to
     * scroll sideways.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }
}
