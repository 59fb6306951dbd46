/*
 * Contract for a fragment that reports whether its data has loaded, handles key events and takes
 * default focus.
 */
package com.galrator.tv.yst.ui.setting

import android.view.KeyEvent

interface KeyEventFragment {

    fun isDataLoaded(): Boolean

    fun dispatchKeyEvent(event : KeyEvent?) : Boolean

    fun requestDefaultFocus(): Boolean
}
