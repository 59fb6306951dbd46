package com.galrator.tv.yst.util

import android.app.Activity
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

object KeyFocusUtil {
    /**
     * The view that a D-pad key would move focus to inside container, or null when focus would
     * leave it (or the key is not a D-pad direction).
     */
    @JvmStatic
    fun findNextFocusByKey(activity: Activity, container: View?, event: KeyEvent): View? {
        val group = container as? ViewGroup ?: return null
        val direction = when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            else -> return null
        }
        val focused = activity.currentFocus ?: return null
        return FocusFinder.getInstance().findNextFocus(group, focused, direction)
    }
}
