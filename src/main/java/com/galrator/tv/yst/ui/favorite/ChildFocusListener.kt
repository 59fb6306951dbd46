/*
 * Interface through which the title list reports which row view just gained focus.
 */
package com.galrator.tv.yst.ui.favorite

import android.view.View

interface ChildFocusListener {
    fun onChildFocusChange(view: View?)
}
