/*
 * Single hook for passing a key event and its view to a handler.
 */
package app.core

import android.view.KeyEvent
import android.view.View

interface KeyEventHandler {
    fun dispatchKeyEvent(
        v: View?,
        keyCode: Int,
        event: KeyEvent
    ): Boolean
}
