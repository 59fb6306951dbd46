/*
 * Contract for handling a possibly null key event and returning a Boolean result.
 */
package com.galrator.tv.yst.ui.rank

import android.view.KeyEvent

interface KeyEventHandler {
    fun handleKeyEvent(keyEvent: KeyEvent?): Boolean
}
