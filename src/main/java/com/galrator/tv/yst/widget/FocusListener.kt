/*
 * Declares one callback for a view whose focus move in a direction failed.
 */
package com.galrator.tv.yst.widget

import android.view.View

interface FocusListener {
    fun onFocusFailed(view: View, direction: Int)
}
