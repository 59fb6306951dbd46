/*
 * Maps a D-pad key event to the view that should take focus next inside a given container,
 * searching from the activity's currently focused view.
 */
package com.galrator.tv.yst.util

import android.app.Activity
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

// HINT findNextFocus 方法 arg.1=currentFocusedView
fun Activity.findNextFocusByKey(fromView: ViewGroup?, event: KeyEvent): View? {
    // Keys other than the four D-pad directions give null. FocusFinder also returns null when no
    // focusable view lies in that direction within fromView.
    return when (event.keyCode) {
        KeyEvent.KEYCODE_DPAD_UP -> FocusFinder.getInstance().findNextFocus(fromView, currentFocus, View.FOCUS_UP)
        KeyEvent.KEYCODE_DPAD_DOWN -> FocusFinder.getInstance().findNextFocus(fromView, currentFocus, View.FOCUS_DOWN)
        KeyEvent.KEYCODE_DPAD_LEFT -> FocusFinder.getInstance().findNextFocus(fromView, currentFocus, View.FOCUS_LEFT)
        KeyEvent.KEYCODE_DPAD_RIGHT -> FocusFinder.getInstance().findNextFocus(fromView, currentFocus, View.FOCUS_RIGHT)
        else -> null
    }
}
