/*
 * Declares a focus-control contract with force, selected, lock and clear operations.
 */
package com.galrator.tv.yst.video.unite.ui

interface CustomFocusRequester {
    fun requestCustomFocus(force: Boolean, selected: Boolean = false)
    fun setFocusLocked(locked: Boolean)
    fun clearCustomFocus()
}
