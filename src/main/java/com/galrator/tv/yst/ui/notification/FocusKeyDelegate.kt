/*
 * Contract for requesting default focus and passing along a nullable key event.
 */
package com.galrator.tv.yst.ui.notification

import android.view.KeyEvent

interface FocusKeyDelegate {
    fun requestDefaultFocus(): Boolean
    fun delegateKeyEvent(event: KeyEvent?): Boolean
}
