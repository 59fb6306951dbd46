/*
 * Declares a fragment base whose subclasses must report whether they consumed each key event.
 */
package com.galrator.tv.yst.ui.continuous.fragment

import android.view.KeyEvent

import com.galrator.tv.yst.ui.base.BaseFragment

abstract class ICtsFragment : BaseFragment() {
    abstract fun dispatchKeyEvent(event: KeyEvent): Boolean
}
